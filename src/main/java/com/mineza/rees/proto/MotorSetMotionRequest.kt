/*
 * Defines a protobuf message, via pbandk, with one enum field, direction, as field number 1.
 * Decoding and merging go through the companion object, whose descriptor is built lazily.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * direction defaults to the enum entry for 0, the protobuf default. unknownFields holds any
 * decoded fields that the descriptor does not list.
 */
data class MotorSetMotionRequest(val direction: MotorDirection = MotorDirection.fromValue(0), override val unknownFields: Map<Int, UnknownField> = mapOf()): Message {
    override operator fun plus(other: Message?): MotorSetMotionRequest = protoMergeImpl(other)
    /**
     * Computed once per instance. Both properties are vals, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<MotorSetMotionRequest> get() = Companion.descriptor
    companion object: Message.Companion<MotorSetMotionRequest> {
        val defaultInstance by lazy { MotorSetMotionRequest() }
        override fun decodeWith(u: MessageDecoder): MotorSetMotionRequest = MotorSetMotionRequest.decodeWithImpl(u)

        /**
         * Built lazily, with the field pointing back through this::descriptor, so the descriptor
         * can refer to itself during construction.
         */
        override val descriptor: MessageDescriptor<MotorSetMotionRequest> by lazy {
            MessageDescriptor(
                messageClass = MotorSetMotionRequest::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "direction",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = MotorDirection),
                        jsonName = "direction",
                        value = MotorSetMotionRequest::direction
                    )
                )
            )
        }
    }
}
