/*
 * Maps the integers of an extra-output kind to four named singletons. Any other integer is wrapped
 * in UNRECOGNIZED, so unknown values survive decoding instead of failing.
 */
package com.mineza.rees.proto

import pbandk.Message

sealed class ExtraOutputType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality and hashing look only at the number, so UNRECOGNIZED(2) equals SETPOINT.
     */
    override fun equals(other: Any?) = other is ExtraOutputType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "ExtraOutputType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object NONE : ExtraOutputType(0, "NONE")
    object FREQUENCY : ExtraOutputType(1, "FREQUENCY")
    object SETPOINT : ExtraOutputType(2, "SETPOINT")
    object FAULT : ExtraOutputType(3, "FAULT")
    class UNRECOGNIZED(value: Int) : ExtraOutputType(value)

    companion object : Message.Enum.Companion<ExtraOutputType> {
        val values: List<ExtraOutputType> by lazy { listOf(NONE, FREQUENCY, SETPOINT, FAULT) }
        override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Unlike fromValue, this throws for any name outside values, including "UNRECOGNIZED",
         * whose name is null.
         */
        override fun fromName(name: String) =
            values.find { it.name == name } ?: throw IllegalArgumentException("No ExtraOutputType with name: $name")
    }
}
