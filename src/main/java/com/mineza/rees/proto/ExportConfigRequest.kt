/*
 * Defines a protobuf message type with no declared fields, so it carries only unknown fields, and
 * wires it into pbandk through a companion that supplies its descriptor, decoder and a shared
 * default instance.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ExportConfigRequest(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ExportConfigRequest = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ExportConfigRequest> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ExportConfigRequest> {
        /**
         * Created lazily on first use and then reused, so every access returns the same empty
         * instance.
         */
        public val defaultInstance: ExportConfigRequest by lazy { ExportConfigRequest() }
        override fun decodeWith(u: MessageDecoder): ExportConfigRequest = decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ExportConfigRequest> by lazy {
            // This message declares no fields.
            MessageDescriptor(
                ExportConfigRequest::class,
                this,
                ArrayList<FieldDescriptor<ExportConfigRequest, *>>(0)
            )
        }
    }
}
