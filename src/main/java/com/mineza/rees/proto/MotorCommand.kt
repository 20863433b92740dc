/*
 * Protobuf message whose only content is a oneof holding either a motor set-motion request or a
 * set-motion response, built on the pbandk runtime. The two typed getters unwrap whichever variant
 * is held and return null for the other. The companion supplies the decoder entry point and a
 * descriptor that names both fields, gives their wire numbers and marks them as oneof members.
 */
package com.mineza.rees.proto

public data class MotorCommand(
    public val command: Command<*>? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): MotorCommand = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then reused, which relies on every property of this class being
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Returns null when no command is set or when the command holds the response variant.
     */
    public val setMotionRequest: MotorSetMotionRequest?
        get() = (command as? Command.SetMotionRequest)?.value

    public val setMotionResponse: MotorSetMotionResponse?
        get() = (command as? Command.SetMotionResponse)?.value

    /**
     * The held variant is the subclass itself, so a message can carry at most one of the two
     * payloads at a time.
     */
    public sealed class Command<V> constructor(value: V) : pbandk.Message.OneOf<V>(value) {
        public class SetMotionRequest(setMotionRequest: MotorSetMotionRequest) : MotorCommand.Command<MotorSetMotionRequest>(setMotionRequest)
        public class SetMotionResponse(setMotionResponse: MotorSetMotionResponse) : MotorCommand.Command<MotorSetMotionResponse>(setMotionResponse)
    }

    public companion object : pbandk.Message.Companion<MotorCommand> {
        /**
         * Has no command set and an empty unknown-field map.
         */
        public val defaultInstance: MotorCommand by lazy { MotorCommand() }
        override fun decodeWith(u: pbandk.MessageDecoder): MotorCommand = MotorCommand.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * this@Companion::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<MotorCommand> by lazy {
            val fields = ArrayList<pbandk.FieldDescriptor<MotorCommand, *>>(2).apply {
                // Wire number 1 here and 2 below identify the variant in encoded data, and both
                // fields are flagged as oneof members.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "set_motion_request",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message<MotorSetMotionRequest>(messageCompanion = MotorSetMotionRequest),
                        jsonName = "setMotionRequest",
                        value = MotorCommand::setMotionRequest,
                        oneofMember = true
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "set_motion_response",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message<MotorSetMotionResponse>(messageCompanion = MotorSetMotionResponse),
                        jsonName = "setMotionResponse",
                        value = MotorCommand::setMotionResponse,
                        oneofMember = true
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = MotorCommand::class,
                messageCompanion = this,
                fields = fields
            )
        }
    }
}
