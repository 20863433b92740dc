/*
 * Request to read the device configuration, with no parameters, so data is always null.
 */
package com.mineza.rees.library.communication.commands.config

import com.mineza.rees.library.communication.commands.Command

class DownloadConfigCommand : Command<Any?> {
    override val data: Any? = null

    override fun toString(): String = "DownloadConfigCommand(data=$data)"
}
