/*
 * A protobuf message, built on pbandk, that carries an unsigned endstop distance and two optional
 * nested config messages. The companion's descriptor ties wire field numbers 1 to 3 to the
 * properties, and decoding and merging are handed to decodeWithImpl and protoMergeImpl. Wire
 * fields not listed in the descriptor are kept in unknownFields.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The defaults of 0 and null stand for unset fields. endstopDistance is a uint32 on the wire held
 * in a signed Int, so a wire value of 4294967295 reads here as -1.
 */
public data class ImportConfigRequest(
    public val endstopDistance: Int = 0,
    public val feedbackConfig: FeedbackConfig? = null,
    public val extraOutputsConfig: ExtraOutputsConfig? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ImportConfigRequest = protoMergeImpl(plus = other)

    override val descriptor: MessageDescriptor<ImportConfigRequest>
        get() = ImportConfigRequest.descriptor

    /**
     * Caching the size is sound because every property is a val, so the size cannot change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ImportConfigRequest> {
        public val defaultInstance: ImportConfigRequest by lazy { ImportConfigRequest() }

        override fun decodeWith(u: MessageDecoder): ImportConfigRequest = ImportConfigRequest.decodeWithImpl(u)

        /**
         * This is lazy because each field descriptor refers back to this::descriptor. Field
         * numbers are the wire tags, so renumbering breaks existing encoded data.
         */
        override val descriptor: MessageDescriptor<ImportConfigRequest> by lazy {
            MessageDescriptor(
                messageClass = ImportConfigRequest::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "endstop_distance",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "endstopDistance",
                        value = ImportConfigRequest::endstopDistance
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "feedback_config",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = FeedbackConfig.Companion),
                        jsonName = "feedbackConfig",
                        value = ImportConfigRequest::feedbackConfig
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "extra_outputs_config",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = ExtraOutputsConfig.Companion),
                        jsonName = "extraOutputsConfig",
                        value = ImportConfigRequest::extraOutputsConfig
                    )
                )
            )
        }
    }
}
