/*
 * Protobuf enum for motor direction, with three named values plus a class that keeps any number
 * not among them. Equality and hashing use only the numeric value.
 */
package com.mineza.rees.proto

public sealed class MotorDirection(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Because only value is compared, UNRECOGNIZED(1) equals DIRECTION_0PCT.
     */
    override fun equals(other: Any?): Boolean = other is MotorDirection && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "MotorDirection.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object DIRECTION_STOP : MotorDirection(0, "DIRECTION_STOP")
    public object DIRECTION_0PCT : MotorDirection(1, "DIRECTION_0PCT")
    public object DIRECTION_100PCT : MotorDirection(2, "DIRECTION_100PCT")
    /**
     * Has a null name, so toString prints it as UNRECOGNIZED.
     */
    public class UNRECOGNIZED(value: Int) : MotorDirection(value)

    public companion object : pbandk.Message.Enum.Companion<MotorDirection> {
        public val values: List<MotorDirection> by lazy { listOf(DIRECTION_STOP, DIRECTION_0PCT, DIRECTION_100PCT) }
        /**
         * Unknown numbers are kept rather than rejected: fromValue(5) yields UNRECOGNIZED(5).
         */
        override fun fromValue(value: Int): MotorDirection = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Unlike fromValue, an unmatched name throws instead of giving an UNRECOGNIZED value.
         */
        override fun fromName(name: String): MotorDirection = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MotorDirection with name: $name")
    }
}
