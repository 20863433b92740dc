package com.mineza.rees.library.communication.commands.status

import com.mineza.rees.library.communication.commands.Command

/**
 * Carries no data and serializes to an empty GetPanelStateRequest.
 */
class PanelStateCommand : Command<Any?> {
    override val data: Any? = null

    override fun toString(): String = "PanelStateCommand(data=$data)"
}
