/*
 * Defines a five-field protobuf message of feedback settings and connects it to the pbandk runtime
 * for binary and JSON encoding. The companion's lazily built descriptor gives each field's wire
 * number, proto name, JSON name, type and property getter. Decoding, merging and size calculation
 * are handed to pbandk helpers that work from that descriptor. Instances are immutable, so plus
 * returns a new object.
 */
package com.mineza.rees.proto

/**
 * Every default equals the proto3 zero value, so a field left at false or 0 looks the same as one
 * that was never sent.
 */
public data class FeedbackConfig(
    val feedbackIsInverted: Boolean = false,
    val feedbackIsParabolic: Boolean = false,
    val feedbackCurvatureIndex: Int = 0,
    val feedbackPartialSetpointPcmConfigured: Boolean = false,
    val feedbackPartialSetpointPcm: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = mapOf()
) : pbandk.Message {
    /**
     * Merging is delegated to protoMergeImpl and yields a new FeedbackConfig, leaving both
     * operands unchanged.
     */
    override operator fun plus(other: pbandk.Message?): FeedbackConfig = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<FeedbackConfig> get() = Companion.descriptor
    /**
     * Computed on first access and cached per instance, which holds only because every property is
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    public companion object : pbandk.Message.Companion<FeedbackConfig> {
        /**
         * A shared instance with all fields at their defaults and no unknown fields.
         */
        val defaultInstance: FeedbackConfig by lazy { FeedbackConfig() }
        /**
         * Reads from the decoder through decodeWithImpl, which builds the instance from the fields
         * listed in the descriptor.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): FeedbackConfig = decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<FeedbackConfig> by lazy {
            pbandk.MessageDescriptor(
                messageClass = FeedbackConfig::class,
                messageCompanion = this,
                fields = ArrayList<pbandk.FieldDescriptor<FeedbackConfig, *>>(5).apply {
                    // The number and proto name form the wire identity, so changing them breaks
                    // compatibility with data already encoded.
                    add(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "feedback_is_inverted",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.Bool(),
                            jsonName = "feedbackIsInverted",
                            value = FeedbackConfig::feedbackIsInverted
                        )
                    )
                    add(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "feedback_is_parabolic",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Primitive.Bool(),
                            jsonName = "feedbackIsParabolic",
                            value = FeedbackConfig::feedbackIsParabolic
                        )
                    )
                    // The proto type is uint32 but the property is a signed Int, so wire values
                    // above 2147483647 read back negative; for example, 4294967295 becomes -1.
                    add(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "feedback_curvature_index",
                            number = 3,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "feedbackCurvatureIndex",
                            value = FeedbackConfig::feedbackCurvatureIndex
                        )
                    )
                    add(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "feedback_partial_setpoint_pcm_configured",
                            number = 4,
                            type = pbandk.FieldDescriptor.Type.Primitive.Bool(),
                            jsonName = "feedbackPartialSetpointPcmConfigured",
                            value = FeedbackConfig::feedbackPartialSetpointPcmConfigured
                        )
                    )
                    // The same uint32-to-Int range rule applies to this field.
                    add(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this@Companion::descriptor,
                            name = "feedback_partial_setpoint_pcm",
                            number = 5,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "feedbackPartialSetpointPcm",
                            value = FeedbackConfig::feedbackPartialSetpointPcm
                        )
                    )
                }
            )
        }
    }
}
