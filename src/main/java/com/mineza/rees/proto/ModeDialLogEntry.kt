/*
 * Models one protobuf log record that pairs a PanelMode with a timestamp, for the pbandk runtime.
 * The companion's lazy descriptor binds field 1 to mode and field 2 to timestamp. The mode field
 * is an enum resolved through PanelMode.Companion, and timestamp is a uint32. Decoding enters
 * through decodeWith, and merging through plus.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ModeDialLogEntry(
    val mode: PanelMode = PanelMode.fromValue(0),
    val timestamp: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ModeDialLogEntry> get() = Companion.descriptor
    /**
     * The size is cached on first access, because the immutable properties fix the encoded size.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ModeDialLogEntry> {
        val defaultInstance: ModeDialLogEntry by lazy { ModeDialLogEntry() }
        override fun decodeWith(u: MessageDecoder): ModeDialLogEntry = ModeDialLogEntry.decodeWithImpl(u)
        /**
         * The list order does not set field identity; the number values 1 and 2 decide which bytes
         * map to mode and timestamp.
         */
        override val descriptor: MessageDescriptor<ModeDialLogEntry> by lazy {
            MessageDescriptor(
                messageClass = ModeDialLogEntry::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mode",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(PanelMode.Companion),
                        jsonName = "mode",
                        value = ModeDialLogEntry::mode
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "timestamp",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "timestamp",
                        value = ModeDialLogEntry::timestamp
                    )
                )
            )
        }
    }
}
