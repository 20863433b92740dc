/*
 * Defines an immutable protobuf message returned when a configuration is exported, carrying a
 * success flag, an unsigned endstop distance and two optional nested configs. The companion's
 * lazily built descriptor ties each property to its field number, wire type and JSON name.
 * Decoding enters through decodeWith and merging through plus, and both hand off to helper
 * functions. Tags that match no descriptor entry are held in unknownFields.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.FieldDescriptor.Type
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults are the protobuf zero values, so ExportConfigResponse() equals defaultInstance.
 * endstopDistance holds a wire uint32 in a signed Int, so 3000000000 on the wire reads back as
 * -1294967296.
 */
data class ExportConfigResponse(
    val ok: Boolean = false,
    val endstopDistance: Int = 0,
    val feedbackConfig: FeedbackConfig? = null,
    val extraOutputsConfig: ExtraOutputsConfig? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once on first access and then reused, which relies on every property
     * being a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ExportConfigResponse> {
        val defaultInstance by lazy { ExportConfigResponse() }
        override fun decodeWith(u: MessageDecoder) = ExportConfigResponse.decodeWithImpl(u)

        /**
         * Each field gets the property reference this::descriptor rather than a value, so it can
         * point back to the descriptor that is still being built inside this lazy block.
         */
        override val descriptor: MessageDescriptor<ExportConfigResponse> by lazy {
            MessageDescriptor<ExportConfigResponse>(
                messageClass = ExportConfigResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "ok",
                        number = 1,
                        type = Type.Primitive.Bool(),
                        jsonName = "ok",
                        value = ExportConfigResponse::ok
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "endstop_distance",
                        number = 2,
                        type = Type.Primitive.UInt32(),
                        jsonName = "endstopDistance",
                        value = ExportConfigResponse::endstopDistance
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "feedback_config",
                        number = 3,
                        type = Type.Message<FeedbackConfig>(FeedbackConfig),
                        jsonName = "feedbackConfig",
                        value = ExportConfigResponse::feedbackConfig
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "extra_outputs_config",
                        number = 4,
                        type = Type.Message<ExtraOutputsConfig>(ExtraOutputsConfig),
                        jsonName = "extraOutputsConfig",
                        value = ExportConfigResponse::extraOutputsConfig
                    )
                )
            )
        }
    }
}
