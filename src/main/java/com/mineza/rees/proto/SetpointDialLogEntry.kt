/*
 * Defines an immutable protobuf message that pairs a setpoint dial percentage with a timestamp, as
 * uint32 fields 1 and 2. The companion's lazily built descriptor lists both fields, and pbandk's
 * generic encode, decode, merge and size code reads it. defaultInstance is the all-defaults entry
 * with both values at zero.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class SetpointDialLogEntry(
    val percentage: Int = 0,
    val timestamp: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): SetpointDialLogEntry = protoMergeImpl(other)
    /**
     * The size is computed once, on first access; this holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<SetpointDialLogEntry> get() = Companion.descriptor
    companion object : Message.Companion<SetpointDialLogEntry> {
        val defaultInstance: SetpointDialLogEntry by lazy { SetpointDialLogEntry() }
        override fun decodeWith(u: MessageDecoder): SetpointDialLogEntry = SetpointDialLogEntry.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<SetpointDialLogEntry> by lazy {
            // Because hasPresence is false, a zero is not written on encode, so a decoded zero
            // cannot be told apart from an absent field.
            MessageDescriptor<SetpointDialLogEntry>(
                messageClass = SetpointDialLogEntry::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "percentage",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "percentage",
                        value = SetpointDialLogEntry::percentage
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "timestamp",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "timestamp",
                        value = SetpointDialLogEntry::timestamp
                    )
                )
            )
        }
    }
}
