/*
 * Models the panel's operating mode as a protobuf enum, using a pbandk sealed class with three
 * named constants. A number outside them becomes an UNRECOGNIZED instance that keeps the value.
 */
package com.mineza.rees.proto

import pbandk.Message

sealed class PanelMode(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Equality compares only the number, so UNRECOGNIZED(2) equals AUTO_MODE.
     */
    override fun equals(other: Any?) = other is PanelMode && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "PanelMode.${name ?: "UNRECOGNIZED"}(value=$value)"

    object STOP_MODE : PanelMode(0, "STOP_MODE")
    object MANUAL_MODE : PanelMode(1, "MANUAL_MODE")
    object AUTO_MODE : PanelMode(2, "AUTO_MODE")
    class UNRECOGNIZED(value: Int) : PanelMode(value)

    companion object : Message.Enum.Companion<PanelMode> {
        val values: List<PanelMode> by lazy { listOf(STOP_MODE, MANUAL_MODE, AUTO_MODE) }
        /**
         * For example, fromValue(7) gives UNRECOGNIZED(7), while fromName throws.
         */
        override fun fromValue(value: Int) = values.find { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.find { it.name == name } ?: throw IllegalArgumentException("No PanelMode with name: $name")
    }
}
