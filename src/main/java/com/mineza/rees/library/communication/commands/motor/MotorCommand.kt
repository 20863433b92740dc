/*
 * Wraps one motor direction as a command whose equality and hash depend only on that direction, so
 * two commands with the same direction compare equal.
 */
package com.mineza.rees.library.communication.commands.motor

import com.mineza.rees.library.communication.commands.Command
import com.mineza.rees.proto.MotorDirection

/**
 * Serializes to a MotorSetMotionRequest with this direction.
 */
class MotorCommand(
    direction: MotorDirection
) : Command<MotorCommand.Data> {
    /**
     * Data is a data class, so its generated equals and hashCode carry the comparison below.
     */
    override val data: Data = Data(direction)

    override fun toString(): String = "MotorCommand(data=$data)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotorCommand) return false
        return data == other.data
    }

    override fun hashCode(): Int = data.hashCode()

    data class Data(
        val direction: MotorDirection
    )
}
