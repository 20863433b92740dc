/*
 * Holds a byte array behind a coroutine Mutex so set, get and add never interleave; add builds a
 * new concatenated array, and get returns the stored array itself.
 */
package com.mineza.rees.ble

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ByteArrayBuffer {
    private val mutex = Mutex()
    private var value: ByteArray = byteArrayOf()

    suspend fun set(value: ByteArray) {
        mutex.withLock {
            this.value = value
        }
    }

    suspend fun get(): ByteArray {
        mutex.withLock {
            return value
        }
    }

    suspend fun add(value: ByteArray) {
        mutex.withLock {
            this.value += value
        }
    }
}
