package com.mineza.rees.library.communication.commands.status

import com.mineza.rees.library.communication.commands.Command

/**
 * Carries no data and serializes to an empty GetStatisticsRequest.
 */
class StatisticsCommand : Command<Any?> {
    override val data: Any? = null

    override fun toString(): String = "StatisticsCommand(data=$data)"
}
