/*
 * Sends raw bytes out and passes received bytes to a Receiver.
 */
package com.mineza.rees.library.communication

interface Connection {
    fun send(data: ByteArray)
    fun setReceiver(receiver: Receiver)

    interface Receiver {
        fun onReceive(data: ByteArray)
    }
}
