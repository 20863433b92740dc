/*
 * Defines an immutable protobuf message for the pbandk runtime that carries a validity flag plus a
 * current and a maximum position as 32-bit integers. Decoding and merging are passed to
 * decodeWithImpl and protoMergeImpl. The runtime encodes and decodes the properties through the
 * lazily built descriptor, which maps field numbers 1 to 3 to them. Wire fields it does not
 * recognize are kept in unknownFields.
 */
package com.mineza.rees.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The defaults match proto3 defaults, so a message decoded from empty bytes equals
 * defaultInstance. Because presence is not tracked, a position of 0 cannot be told apart from one
 * that was never sent.
 */
data class GetPositionResponse(
    val `isValid`: Boolean = false,
    val currentPosition: Int = 0,
    val maxPosition: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The size is computed once per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<GetPositionResponse> {
        override fun decodeWith(u: MessageDecoder) = GetPositionResponse.decodeWithImpl(u)

        val defaultInstance by lazy { GetPositionResponse() }

        /**
         * Each field refers back through the reference this::descriptor rather than through a
         * value, so building the list never needs the lazy result it is part of.
         */
        override val descriptor: MessageDescriptor<GetPositionResponse> by lazy {
            MessageDescriptor(
                messageClass = GetPositionResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_valid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.Bool(hasPresence = false),
                        jsonName = "isValid",
                        value = GetPositionResponse::`isValid`
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "current_position",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false),
                        jsonName = "currentPosition",
                        value = GetPositionResponse::currentPosition
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "max_position",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false),
                        jsonName = "maxPosition",
                        value = GetPositionResponse::maxPosition
                    )
                )
            )
        }
    }

    override val descriptor
        get() = GetPositionResponse.descriptor
}
