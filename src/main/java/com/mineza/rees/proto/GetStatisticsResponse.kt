/*
 * Defines a protobuf message for pbandk carrying two optional nested statistics messages, basic
 * and panel, plus any unknown fields kept from decoding. The companion builds the descriptor that
 * ties each property to its field number, type and JSON name; decoding and merging call the
 * decodeWithImpl and protoMergeImpl helpers.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetStatisticsResponse(
    val basic: BasicModuleStatistics? = null,
    val panel: PanelModuleStatistics? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GetStatisticsResponse = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once, on first access; this holds only because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetStatisticsResponse> {
        /**
         * Instance with both fields null and no unknown fields.
         */
        val defaultInstance by lazy { GetStatisticsResponse() }

        override fun decodeWith(u: MessageDecoder): GetStatisticsResponse = decodeWithImpl(u)

        /**
         * Each field points back through the property reference this::descriptor, so it can name
         * this descriptor without forcing it during construction.
         */
        override val descriptor: MessageDescriptor<GetStatisticsResponse> by lazy {
            // Numbers 1 and 2 are the wire tags, and changing them breaks reading of already
            // encoded data.
            MessageDescriptor(
                messageClass = GetStatisticsResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "basic",
                        number = 1,
                        type = FieldDescriptor.Type.Message(BasicModuleStatistics),
                        jsonName = "basic",
                        value = GetStatisticsResponse::basic
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "panel",
                        number = 2,
                        type = FieldDescriptor.Type.Message(PanelModuleStatistics),
                        jsonName = "panel",
                        value = GetStatisticsResponse::panel
                    )
                )
            )
        }
    }
}
