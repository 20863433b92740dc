/*
 * Request to write an endstop distance and two optional config blocks. The constructor packs its
 * arguments into a Data value. Equality and hashing delegate to that value, so two commands with
 * equal settings compare equal.
 */
package com.mineza.rees.library.communication.commands.config

import com.mineza.rees.library.communication.commands.Command
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig

class UploadConfigCommand(
    endstopDistance: Int = 0,
    feedbackConfig: FeedbackConfig? = null,
    extraOutputsConfig: ExtraOutputsConfig? = null
) : Command<UploadConfigCommand.Data> {
    override val data: Data = Data(endstopDistance, feedbackConfig, extraOutputsConfig)

    override fun toString(): String = "UploadConfigCommand(data=$data)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadConfigCommand) return false
        return data == other.data
    }

    override fun hashCode(): Int = data.hashCode()

    /**
     * The defaults match the constructor's, so a command built with no arguments sends zero
     * distance and no config blocks.
     */
    data class Data(
        val endstopDistance: Int = 0,
        val feedbackConfig: FeedbackConfig? = null,
        val extraOutputsConfig: ExtraOutputsConfig? = null
    )
}
