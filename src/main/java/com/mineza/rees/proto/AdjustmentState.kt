/*
 * Maps the wire integer of an adjustment-state enum field to two named values, and keeps any other
 * integer as UNRECOGNIZED instead of failing.
 */
package com.mineza.rees.proto

/**
 * No file gives the numbers: 0 is the proto3 default (an absent field must not read as adjusted),
 * so ADJUSTMENT_VALID is taken as 1.
 */
public sealed class AdjustmentState(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Equality goes by value only, so UNRECOGNIZED(1) equals ADJUSTMENT_VALID.
     */
    override fun equals(other: Any?): Boolean = other is AdjustmentState && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "AdjustmentState.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object ADJUSTMENT_INVALID : AdjustmentState(0, "ADJUSTMENT_INVALID")
    public object ADJUSTMENT_VALID : AdjustmentState(1, "ADJUSTMENT_VALID")
    public class UNRECOGNIZED(value: Int) : AdjustmentState(value)

    public companion object : pbandk.Message.Enum.Companion<AdjustmentState> {
        public val values: List<AdjustmentState> by lazy { listOf(ADJUSTMENT_INVALID, ADJUSTMENT_VALID) }
        /**
         * Unknown numbers decode without error: 5 gives UNRECOGNIZED(5). fromName, by contrast,
         * throws for an unknown name.
         */
        override fun fromValue(value: Int): AdjustmentState = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): AdjustmentState = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No AdjustmentState with name: $name")
    }
}
