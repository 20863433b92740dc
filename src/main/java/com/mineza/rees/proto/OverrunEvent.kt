/*
 * Holds an immutable overrun event message with two uint32 fields, counts (field 1) and timestamp
 * (field 2), kept as Int. It implements pbandk.Message by delegating merge and decode to
 * protoMergeImpl and decodeWithImpl. It reports encoded size and field layout through a lazily
 * built descriptor.
 */
package com.mineza.rees.proto

data class OverrunEvent(
    val counts: Int = 0,
    val timestamp: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): OverrunEvent = protoMergeImpl(plus = other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access, which works because all fields are read-only vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<OverrunEvent> {
        /**
         * Shared instance with both fields zero and no unknown fields.
         */
        val defaultInstance: OverrunEvent by lazy { OverrunEvent() }
        override fun decodeWith(u: pbandk.MessageDecoder): OverrunEvent = decodeWithImpl(u)

        /**
         * Each field refers back through this::descriptor rather than the value itself, so
         * building the list does not need the descriptor to exist yet.
         */
        override val descriptor: pbandk.MessageDescriptor<OverrunEvent> by lazy {
            pbandk.MessageDescriptor(
                messageClass = OverrunEvent::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "counts",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "counts",
                        value = OverrunEvent::counts
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "timestamp",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "timestamp",
                        value = OverrunEvent::timestamp
                    )
                )
            )
        }
    }
}
