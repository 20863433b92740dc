/*
 * Pairs a sent command with a one-slot channel that carries its reply to the waiting caller.
 * receive() suspends until a reply or error arrives. An Empty reply becomes null, a converter
 * reshapes the value, and returnError closes the channel so receive() throws that exception.
 */
package com.mineza.rees.ble

import com.mineza.rees.library.communication.Empty
import com.mineza.rees.library.communication.commands.Command
import kotlinx.coroutines.channels.Channel
import timber.log.Timber

internal data class Request<Result>(val command: Command<*>, val converter: Converter<*>? = null) {
    /**
     * Conflated, so a send never suspends and a newer reply replaces one not yet received.
     */
    private val responseChannel: Channel<Result> = Channel(Channel.CONFLATED)

    suspend fun receive(): Result {
        return responseChannel.receive()
    }

    suspend fun returnResponse(value: Any?) {
        if (value is Empty) {
            Timber.w("Received empty response. Returning null")
            returnNull()
            return
        }

        returnValue(value)
    }

    suspend fun returnNull() {
        returnValue(null)
    }

    private suspend fun returnValue(value: Any?) {
        var result = value;
        if (converter != null) {
            result = converter.convert(result)
        }

        Timber.i("{\n\tCommand: $command\n\tResponse:$result\n}")

        @Suppress("UNCHECKED_CAST")
        responseChannel.send(result as Result)
    }

    fun returnError(value: Exception) {
        responseChannel.close(value)
    }
}
