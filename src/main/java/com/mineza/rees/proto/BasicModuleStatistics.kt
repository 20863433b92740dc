/*
 * Defines an immutable protobuf message for the pbandk runtime that holds fifteen uint32 fields
 * and two optional nested OverrunEvent messages. The companion's lazily built descriptor maps each
 * property to its field number and wire type. The runtime uses that table to encode instances and,
 * through decodeWith, to build them from bytes. The + operator merges another message into this
 * one, and protoSize is cached per instance.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every property defaults to zero or null, which fits protobuf's rule that a scalar equal to zero
 * need not be written, so a counter missing from the bytes reads back as 0. unknownFields holds
 * entries keyed by field numbers this class does not declare. Being a data class, it gets equals,
 * hashCode and copy from these constructor properties.
 */
data class BasicModuleStatistics(
    val powerCycleCount: Int = 0,
    val motion0pctStartCount: Int = 0,
    val motion100pctStartCount: Int = 0,
    val poweredTimeSeconds: Int = 0,
    val motorRunning0pctSeconds: Int = 0,
    val motorRunning100pctSeconds: Int = 0,
    val relay0pctSwitchCount: Int = 0,
    val relay100pctSwitchCount: Int = 0,
    val relaySafetySwitchCount: Int = 0,
    val relayExtra1SwitchCount: Int = 0,
    val relayExtra2SwitchCount: Int = 0,
    val adjusted0pctCount: Int = 0,
    val adjusted100pctCount: Int = 0,
    val adjusted0pctLastTimestamp: Int = 0,
    val adjusted100pctLastTimestamp: Int = 0,
    val last0pctOverrun: OverrunEvent? = null,
    val last100pctOverrun: OverrunEvent? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Lets two messages be combined with the + operator. other is nullable, so a caller may add
     * null, and the merge itself is carried out by protoMergeImpl.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The instance-level descriptor returns the shared companion one, so every instance uses a
     * single field table.
     */
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached, so repeated size queries walk the fields at most
     * once per instance.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * Passed as this to MessageDescriptor below, making this companion the factory the runtime
     * uses when it needs to decode this type.
     */
    companion object : Message.Companion<BasicModuleStatistics> {
        /**
         * Holds every number at 0, both overruns null and no unknown fields, and is built once on
         * first use.
         */
        val defaultInstance by lazy { BasicModuleStatistics() }
        override fun decodeWith(u: MessageDecoder): BasicModuleStatistics = BasicModuleStatistics.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor receives this::descriptor as a property
         * reference rather than a value, so fields can point back at the descriptor while it is
         * still being created.
         */
        override val descriptor: MessageDescriptor<BasicModuleStatistics> by lazy {
            // Fields 1 to 15 are uint32 on the wire but Int in Kotlin, so a wire value above
            // 2147483647 shows up negative; for example, 4294967295 reads as -1. Fields 16 and 17
            // are decoded through OverrunEvent.Companion and keep their null default when absent.
            MessageDescriptor(
                BasicModuleStatistics::class, this, listOf(
                FieldDescriptor(
                    this::descriptor, "power_cycle_count", 1, FieldDescriptor.Type.Primitive.UInt32(), BasicModuleStatistics::powerCycleCount,
                    false, BasicModuleStatistics::powerCycleCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "motion_0pct_start_count", 2, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::motion0pctStartCount, false, BasicModuleStatistics::motion0pctStartCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "motion_100pct_start_count", 3, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::motion100pctStartCount, false, BasicModuleStatistics::motion100pctStartCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "powered_time_seconds", 4, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::poweredTimeSeconds, false, BasicModuleStatistics::poweredTimeSeconds.name
                ),
                FieldDescriptor(
                    this::descriptor, "motor_running_0pct_seconds", 5, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::motorRunning0pctSeconds, false, BasicModuleStatistics::motorRunning0pctSeconds.name
                ),
                FieldDescriptor(
                    this::descriptor, "motor_running_100pct_seconds", 6, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::motorRunning100pctSeconds, false, BasicModuleStatistics::motorRunning100pctSeconds.name
                ),
                FieldDescriptor(
                    this::descriptor, "relay_0pct_switch_count", 7, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::relay0pctSwitchCount, false, BasicModuleStatistics::relay0pctSwitchCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "relay_100pct_switch_count", 8, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::relay100pctSwitchCount, false, BasicModuleStatistics::relay100pctSwitchCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "relay_safety_switch_count", 9, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::relaySafetySwitchCount, false, BasicModuleStatistics::relaySafetySwitchCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "relay_extra_1_switch_count", 10, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::relayExtra1SwitchCount, false, BasicModuleStatistics::relayExtra1SwitchCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "relay_extra_2_switch_count", 11, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::relayExtra2SwitchCount, false, BasicModuleStatistics::relayExtra2SwitchCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "adjusted_0pct_count", 12, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::adjusted0pctCount, false, BasicModuleStatistics::adjusted0pctCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "adjusted_100pct_count", 13, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::adjusted100pctCount, false, BasicModuleStatistics::adjusted100pctCount.name
                ),
                FieldDescriptor(
                    this::descriptor, "adjusted_0pct_last_timestamp", 14, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::adjusted0pctLastTimestamp, false, BasicModuleStatistics::adjusted0pctLastTimestamp.name
                ),
                FieldDescriptor(
                    this::descriptor, "adjusted_100pct_last_timestamp", 15, FieldDescriptor.Type.Primitive.UInt32(),
                    BasicModuleStatistics::adjusted100pctLastTimestamp, false, BasicModuleStatistics::adjusted100pctLastTimestamp.name
                ),
                FieldDescriptor(
                    this::descriptor, "last_0pct_overrun", 16, FieldDescriptor.Type.Message(OverrunEvent.Companion),
                    BasicModuleStatistics::last0pctOverrun, false, BasicModuleStatistics::last0pctOverrun.name
                ),
                FieldDescriptor(
                    this::descriptor, "last_100pct_overrun", 17, FieldDescriptor.Type.Message(OverrunEvent.Companion),
                    BasicModuleStatistics::last100pctOverrun, false, BasicModuleStatistics::last100pctOverrun.name
                )
            )
            )
        }
    }
}
