/*
 * Defines an immutable protobuf message holding a list of extra output types, two frequency limits
 * and a setpoint, with a Boolean flag beside the limits and another beside the setpoint. The data
 * class holds the values, and its companion builds a lazily created descriptor that maps each
 * property to its field number, wire type and JSON name. pbandk uses that descriptor to encode,
 * decode and merge instances.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.wkt.FieldOptions

/**
 * Every default is the proto3 zero value, so `ExtraOutputsConfig()` equals a decoded empty
 * message. The three pcm values are uint32 on the wire but held as Kotlin `Int`, so a wire value
 * of 4294967295 reads back as -1.
 */
public data class ExtraOutputsConfig(
    val extraOutputTypes: List<ExtraOutputType> = emptyList(),
    val extraOutputFrequencyLimitsConfigured: Boolean = false,
    val extraOutputFrequencyLimitLowPcm: Int = 0,
    val extraOutputFrequencyLimitHighPcm: Int = 0,
    val extraOutputSetpointPcmConfigured: Boolean = false,
    val extraOutputSetpointPcm: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Returns a new merged instance built by `protoMergeImpl`, and the receiver is left unchanged.
     */
    override operator fun plus(other: Message?): ExtraOutputsConfig = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ExtraOutputsConfig> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached per instance. This is sound only
     * because every property is a `val`, and `copy()` yields a new instance with its own cache.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ExtraOutputsConfig> {
        /**
         * Built on first access and then shared, so compare it by value rather than by identity.
         */
        public val defaultInstance: ExtraOutputsConfig by lazy { ExtraOutputsConfig() }
        /**
         * This is the entry point pbandk calls when decoding this type, and it hands the work to
         * `decodeWithImpl`.
         */
        override fun decodeWith(u: MessageDecoder): ExtraOutputsConfig = ExtraOutputsConfig.decodeWithImpl(u)

        /**
         * Lazy because each field's `messageDescriptor` points back to this property by reference.
         * That reference is resolved later, so building the list does not re-enter its own
         * initializer.
         */
        override val descriptor: MessageDescriptor<com.mineza.rees.proto.ExtraOutputsConfig> by lazy {
            // Field numbers 1 to 6 identify values on the wire, so renumbering breaks
            // compatibility with existing data. Field 1 is packed, so its enums are written as one
            // length-delimited run, and its options keep option 1010 as raw unknown-field bytes.
            MessageDescriptor(
                messageClass = ExtraOutputsConfig::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_types",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated<ExtraOutputType>(
                            valueType = FieldDescriptor.Type.Enum(enumCompanion = ExtraOutputType.Companion),
                            packed = true
                        ),
                        jsonName = "extraOutputTypes",
                        value = ExtraOutputsConfig::extraOutputTypes,
                        options = FieldOptions(unknownFields = mapOf(1010 to UnknownField(1010, listOf(
                            UnknownField.Value(2, byteArrayOf(2, 16, 2)))))),
                    ),

                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_frequency_limits_configured",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Bool(),
                        jsonName = "extraOutputFrequencyLimitsConfigured",
                        value = ExtraOutputsConfig::extraOutputFrequencyLimitsConfigured,
                    ),

                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_frequency_limit_low_pcm",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "extraOutputFrequencyLimitLowPcm",
                        value = ExtraOutputsConfig::extraOutputFrequencyLimitLowPcm,
                    ),

                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_frequency_limit_high_pcm",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "extraOutputFrequencyLimitHighPcm",
                        value = ExtraOutputsConfig::extraOutputFrequencyLimitHighPcm,
                    ),

                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_setpoint_pcm_configured",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.Bool(),
                        jsonName = "extraOutputSetpointPcmConfigured",
                        value = ExtraOutputsConfig::extraOutputSetpointPcmConfigured,
                    ),

                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "extra_output_setpoint_pcm",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "extraOutputSetpointPcm",
                        value = ExtraOutputsConfig::extraOutputSetpointPcm,
                    ),
                ),
            )
        }
    }
}
