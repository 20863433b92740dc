/*
 * Defines a protobuf message in pbandk's form that holds at most one of three command kinds in a
 * oneof, with decoding, merging and a field descriptor. The descriptor's field numbers 1 to 3 tie
 * each oneof member to its type, and decodeWithImpl relies on the same numbers. protoMergeImpl
 * combines two messages member by member. Readers use the clone, status and motor getters, each
 * null unless that member is set.
 */
package com.mineza.rees.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The envelope of every frame's payload: one oneof `command` of the three categories.
 */
data class BLECommand(
    val command: BLECommand.Command<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merged unknown fields are joined with Map plus, so for an equal field number the other
     * message's entry wins.
     */
    override operator fun plus(other: Message?): BLECommand = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first read and cached for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * Each getter is non-null only for its own member, so at most one of the three is non-null.
     */
    val clone get() = (command as? Command.Clone)?.value
    val status get() = (command as? Command.Status)?.value
    val motor get() = (command as? Command.Motor)?.value

    sealed class Command<V : Any>(value: V) : Message.OneOf<V>(value) {
        class Clone(clone: CloneCommand) : Command<CloneCommand>(clone)
        class Status(status: StatusCommand) : Command<StatusCommand>(status)
        class Motor(motor: MotorCommand) : Command<MotorCommand>(motor)
    }

    companion object : Message.Companion<BLECommand> {
        /**
         * A message with no command set; orDefault returns it in place of null.
         */
        val defaultInstance by lazy { BLECommand() }
        override fun decodeWith(u: MessageDecoder): BLECommand = BLECommand.decodeWithImpl(u)

        /**
         * No file gives these field numbers: 1, 2, 3 follow the order in which toBleCommand builds
         * the categories (Clone, Status, Motor).
         */
        override val descriptor: MessageDescriptor<BLECommand> by lazy {
            MessageDescriptor(
                messageClass = BLECommand::class, messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "clone",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = CloneCommand),
                        jsonName = "clone",
                        value = BLECommand::clone,
                        oneofMember = true
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "status",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = StatusCommand),
                        jsonName = "status",
                        value = BLECommand::status,
                        oneofMember = true
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "motor",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = MotorCommand),
                        jsonName = "motor",
                        value = BLECommand::motor,
                        oneofMember = true
                    )
                )
            )
        }
    }
}

fun BLECommand?.orDefault() = this ?: BLECommand.defaultInstance

/**
 * When both sides hold the same kind, the two sub-messages are merged with their own plus.
 * Otherwise the other side's command wins, and this side's is kept only if the other has none:
 * this Motor plus another Status gives Status. A null or non-BLECommand argument returns this
 * unchanged.
 */
private fun BLECommand.protoMergeImpl(plus: Message?): BLECommand = (plus as? BLECommand)?.let {
    it.copy(
        command = when {
            command is BLECommand.Command.Clone && it.command is BLECommand.Command.Clone ->
                BLECommand.Command.Clone(command.value + it.command.value)
            command is BLECommand.Command.Status && it.command is BLECommand.Command.Status ->
                BLECommand.Command.Status(command.value + it.command.value)
            command is BLECommand.Command.Motor && it.command is BLECommand.Command.Motor ->
                BLECommand.Command.Motor(command.value + it.command.value)
            else ->
                it.command ?: command
        },
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Fields are handled in the order they are read, and each one overwrites command. If several oneof
 * members appear, the last one read wins. Numbers other than 1 to 3 are not handled here;
 * readMessage returns the unknown fields it collected.
 */
private fun BLECommand.Companion.decodeWithImpl(u: MessageDecoder): BLECommand {
    var command: BLECommand.Command<*>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> command = BLECommand.Command.Clone(_fieldValue as CloneCommand)
            2 -> command = BLECommand.Command.Status(_fieldValue as StatusCommand)
            3 -> command = BLECommand.Command.Motor(_fieldValue as MotorCommand)
        }
    }
    return BLECommand(command, unknownFields)
}
