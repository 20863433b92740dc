/*
 * Defines a protobuf message for the pbandk runtime that carries a single enum field, result, at
 * field number 1, along with that enum's type. Decoding is handed to decodeWithImpl and merging to
 * protoMergeImpl. The companion lazily builds the descriptor that exposes the field. Enum numbers
 * map to fixed Result objects, and any other number becomes an UNRECOGNIZED instance instead of an
 * error.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

@Suppress("RedundantVisibilityModifier")
public data class MotorSetMotionResponse(
    val result: Result = Result.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MotorSetMotionResponse = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MotorSetMotionResponse>
        get() = Companion.descriptor

    /**
     * Computed on first access and then reused for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<MotorSetMotionResponse> {
        /**
         * Lazy, so the field descriptor can hold a reference to this::descriptor before the value
         * is built.
         */
        override val descriptor: MessageDescriptor<MotorSetMotionResponse> by lazy {
            MessageDescriptor(
                messageClass = MotorSetMotionResponse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "result",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(Result.Companion),
                        jsonName = "result",
                        value = MotorSetMotionResponse::result
                    )
                )
            )
        }

        /**
         * Has result STOPPED and no unknown fields.
         */
        public val defaultInstance: MotorSetMotionResponse by lazy { MotorSetMotionResponse() }

        override fun decodeWith(u: MessageDecoder): MotorSetMotionResponse = MotorSetMotionResponse.decodeWithImpl(u)
    }

    @Suppress("UNCHECKED_CAST", "RESERVED_MEMBER_INSIDE_DATA_CLASS")
    public sealed class Result private constructor(
        override val `value`: Int,
        override val name: String? = null
    ) : Message.Enum {
        /**
         * Compares only the number, so UNRECOGNIZED(3) equals REACHED_0PCT and two UNRECOGNIZED(9)
         * instances are equal.
         */
        public override fun equals(other: Any?): Boolean = other is Result && other.value == value

        public override fun hashCode(): Int = value.hashCode()

        /**
         * A null name prints as UNRECOGNIZED, e.g. "...Result.UNRECOGNIZED(value=9)".
         */
        public override fun toString(): String =
            "com.mineza.rees.proto.MotorSetMotionResponse.Result.${name ?: "UNRECOGNIZED"}(value=$value)"

        public object STOPPED : Result(0, "STOPPED")

        public object RUNNING_TO_0PCT : Result(1, "RUNNING_TO_0PCT")

        public object RUNNING_TO_100PCT : Result(2, "RUNNING_TO_100PCT")

        public object REACHED_0PCT : Result(3, "REACHED_0PCT")

        public object REACHED_100PCT : Result(4, "REACHED_100PCT")

        public object SAFETY_STOP : Result(5, "SAFETY_STOP")

        public object UI_BUSY : Result(6, "UI_BUSY")

        public object NOT_CONFIGURED : Result(7, "NOT_CONFIGURED")

        public object NO_PANEL_PRESENT : Result(8, "NO_PANEL_PRESENT")

        /**
         * Passes no name, so name stays null.
         */
        public class UNRECOGNIZED(`value`: Int) : Result(value)

        public companion object : Message.Enum.Companion<Result> {
            /**
             * Holds every named object but not UNRECOGNIZED, and both lookups scan it in this
             * order.
             */
            public val values: List<Result> by lazy {
                listOf(
                    STOPPED,
                    RUNNING_TO_0PCT,
                    RUNNING_TO_100PCT,
                    REACHED_0PCT,
                    REACHED_100PCT,
                    SAFETY_STOP,
                    UI_BUSY,
                    NOT_CONFIGURED,
                    NO_PANEL_PRESENT
                )
            }

            /**
             * Example: 5 gives SAFETY_STOP, while 12 gives a new UNRECOGNIZED(12).
             */
            override fun fromValue(`value`: Int): Result = values.firstOrNull { it.value == value } ?:
                UNRECOGNIZED(value)

            /**
             * Matching is exact and case-sensitive, and "UNRECOGNIZED" throws because it is not in
             * values.
             */
            override fun fromName(name: String): Result = values.firstOrNull { it.name == name } ?:
                throw IllegalArgumentException("No Result with name: $name")
        }
    }
}
