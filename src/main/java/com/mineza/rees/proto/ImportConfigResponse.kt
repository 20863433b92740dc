/*
 * Models a protobuf reply that carries one boolean flag, for the pbandk runtime. The companion's
 * lazily built descriptor binds field number 1 to the ok property. Decoding enters through the
 * companion's decodeWith, and merging enters through plus.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImportConfigResponse(
    val ok: Boolean = false,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ImportConfigResponse> get() = Companion.descriptor
    /**
     * The size is computed once, on first use; this holds because every property is a val, so the
     * encoded size cannot change later.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ImportConfigResponse> {
        val defaultInstance: ImportConfigResponse by lazy { ImportConfigResponse() }
        override fun decodeWith(u: MessageDecoder): ImportConfigResponse = ImportConfigResponse.decodeWithImpl(u)
        /**
         * Field descriptors point back through the property reference this::descriptor, so they
         * can name this descriptor while it is still being built.
         */
        override val descriptor: MessageDescriptor<ImportConfigResponse> by lazy {
            MessageDescriptor(
                messageClass = ImportConfigResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "ok",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.Bool(hasPresence = false),
                        jsonName = "ok",
                        value = ImportConfigResponse::ok
                    )
                )
            )
        }
    }
}
