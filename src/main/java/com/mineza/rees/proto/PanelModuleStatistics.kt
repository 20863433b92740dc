/*
 * Defines a protobuf message, built on the pbandk runtime, that carries eleven unsigned 32-bit
 * counters and durations for a panel module plus two lists of dial log entries. Every property has
 * the proto3 default, zero or an empty list, so a field missing from the wire reads as that
 * default. The companion's descriptor maps each property to its field number, wire type and JSON
 * name, and pbandk drives encoding, decoding, size computation and JSON through that table.
 * Decoding enters through the companion's decodeWith, merging through plus, and fields this schema
 * does not know are carried in unknownFields rather than dropped.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.wkt.FieldOptions

/**
 * Panel module statistics.
 */
data class PanelModuleStatistics(
    /**
     * Total power cycles.
     */
    val powerCycleCount: Int = 0,
    /**
     * Total powered time, in seconds.
     */
    val poweredTimeSeconds: Int = 0,
    /**
     * Motor power commanded to 0%, in seconds.
     */
    val motorCommanded0pctSeconds: Int = 0,
    /**
     * Motor power commanded to 100%, in seconds.
     */
    val motorCommanded100pctSeconds: Int = 0,
    val relay0pctSwitchCount: Int = 0,
    val relay100pctSwitchCount: Int = 0,
    val relaySafetySwitchCount: Int = 0,
    val relayExtra3SwitchCount: Int = 0,
    val relayExtra4SwitchCount: Int = 0,
    /**
     * The panel detected climate power commanded to 0% for this number of seconds.
     */
    val climatePc0pctActiveSeconds: Int = 0,
    /**
     * The panel detected climate power commanded to 100% for this number of seconds.
     */
    val climatePc100pctActiveSeconds: Int = 0,
    /**
     * Mode dial position log entries.
     */
    val modeDialPositions: List<ModeDialLogEntry> = emptyList(),
    /**
     * Setpoint dial position log entries.
     */
    val setpointDialPositions: List<SetpointDialLogEntry> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merges another message into this one and returns a new PanelModuleStatistics without
     * changing either input; the field-by-field rules live in protoMergeImpl, and a null argument
     * is accepted by the signature.
     */
    override operator fun plus(other: Message?): PanelModuleStatistics = protoMergeImpl(other)
    /**
     * Forwards to the companion's descriptor so every instance shares one lazily built table
     * instead of building its own.
     */
    override val descriptor: MessageDescriptor<PanelModuleStatistics> get() = PanelModuleStatistics.descriptor
    /**
     * The encoded size is computed once per instance from the descriptor and then cached. The
     * cache stays correct because every property is a val, and copy() yields a fresh instance with
     * its own cache. The eleven scalar fields are Kotlin Int holding uint32 values, so a stored
     * 3,000,000,000 reads here as -1,294,967,296 while still encoding as the original unsigned
     * number.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Implementing Message.Companion lets pbandk's generic decode entry points reach decodeWith
     * and the descriptor through the class itself.
     */
    companion object : Message.Companion<PanelModuleStatistics> {
        /**
         * Built on first access: all counters zero and both lists empty, the same as the
         * constructor with no arguments.
         */
        val defaultInstance: PanelModuleStatistics by lazy { PanelModuleStatistics() }

        override fun decodeWith(u: MessageDecoder): PanelModuleStatistics = PanelModuleStatistics.decodeWithImpl(u)

        /**
         * Built lazily on first use. Each FieldDescriptor gets this@Companion::descriptor as a
         * property reference, not its value, so the descriptor is not read back while its own
         * field list is still being built. Fields 1 to 11 are UInt32 with hasPresence = false,
         * which means a zero is not written and cannot be told apart from an absent field. Fields
         * 12 and 13 are repeated messages decoded through ModeDialLogEntry and
         * SetpointDialLogEntry. Both carry an option numbered 1010 that is kept only as a raw
         * unknown field with an empty payload. Field numbers and names here must match the
         * sender's schema, or values land in the wrong property or in unknownFields.
         */
        override val descriptor: MessageDescriptor<PanelModuleStatistics> by lazy { MessageDescriptor(
            messageClass = PanelModuleStatistics::class,
            messageCompanion = this,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "power_cycle_count",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "powerCycleCount",
                    value = PanelModuleStatistics::powerCycleCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "powered_time_seconds",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "poweredTimeSeconds",
                    value = PanelModuleStatistics::poweredTimeSeconds
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "motor_commanded_0pct_seconds",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "motorCommanded0pctSeconds",
                    value = PanelModuleStatistics::motorCommanded0pctSeconds
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "motor_commanded_100pct_seconds",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "motorCommanded100pctSeconds",
                    value = PanelModuleStatistics::motorCommanded100pctSeconds
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "relay_0pct_switch_count",
                    number = 5,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "relay0pctSwitchCount",
                    value = PanelModuleStatistics::relay0pctSwitchCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "relay_100pct_switch_count",
                    number = 6,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "relay100pctSwitchCount",
                    value = PanelModuleStatistics::relay100pctSwitchCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "relay_safety_switch_count",
                    number = 7,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "relaySafetySwitchCount",
                    value = PanelModuleStatistics::relaySafetySwitchCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "relay_extra_3_switch_count",
                    number = 8,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "relayExtra3SwitchCount",
                    value = PanelModuleStatistics::relayExtra3SwitchCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "relay_extra_4_switch_count",
                    number = 9,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "relayExtra4SwitchCount",
                    value = PanelModuleStatistics::relayExtra4SwitchCount
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "climate_pc_0pct_active_seconds",
                    number = 10,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "climatePc0pctActiveSeconds",
                    value = PanelModuleStatistics::climatePc0pctActiveSeconds
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "climate_pc_100pct_active_seconds",
                    number = 11,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "climatePc100pctActiveSeconds",
                    value = PanelModuleStatistics::climatePc100pctActiveSeconds
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "mode_dial_positions",
                    number = 12,
                    type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(ModeDialLogEntry.Companion)),
                    jsonName = "modeDialPositions",
                    options = FieldOptions(
                        unknownFields = mapOf(1010 to UnknownField(1010, listOf(UnknownField.Value(2, byteArrayOf()))))
                    ),
                    value = PanelModuleStatistics::modeDialPositions
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "setpoint_dial_positions",
                    number = 13,
                    type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(SetpointDialLogEntry.Companion)),
                    jsonName = "setpointDialPositions",
                    options = FieldOptions(
                        unknownFields = mapOf(1010 to UnknownField(1010, listOf(UnknownField.Value(2, byteArrayOf()))))
                    ),
                    value = PanelModuleStatistics::setpointDialPositions
                )
            )
        ) }
    }
}
