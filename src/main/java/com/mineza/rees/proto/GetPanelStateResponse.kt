/*
 * Models a protobuf message with one boolean field, is_present, as an immutable pbandk data class.
 * Encoding, decoding and merging rely on the companion's descriptor, which binds field number 1 to
 * isPresent. Fields read from the wire that the descriptor does not declare are kept in
 * unknownFields.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GetPanelStateResponse(
    val isPresent: Boolean = false,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GetPanelStateResponse = protoMergeImpl(other)
    /**
     * Computed on first access and then reused, which stays valid because every property is a
     * read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<GetPanelStateResponse> get() = Companion.descriptor

    companion object : Message.Companion<GetPanelStateResponse> {
        val defaultInstance by lazy { GetPanelStateResponse() }

        override fun decodeWith(u: MessageDecoder): GetPanelStateResponse = GetPanelStateResponse.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GetPanelStateResponse> by lazy {
            // Field is_present has no presence tracking, so a false value cannot be told apart
            // from an absent one.
            MessageDescriptor(
                messageClass = GetPanelStateResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_present",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.Bool(hasPresence = false),
                        jsonName = "isPresent",
                        value = GetPanelStateResponse::isPresent
                    )
                )
            )
        }
    }
}
