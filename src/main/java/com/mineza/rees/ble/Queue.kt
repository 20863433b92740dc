/*
 * A first-in, first-out list whose operations all run under one coroutine mutex, so concurrent
 * callers never see a half-done change.
 */
package com.mineza.rees.ble

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class Queue<T> {
    private val queue: MutableList<T> = mutableListOf()
    private val mutex: Mutex = Mutex()

    suspend fun add(item: T): Boolean {
        mutex.withLock {
            return queue.add(item)
        }
    }

    suspend fun pop(): T? {
        mutex.withLock {
            return if (queue.isNotEmpty()) {
                // Removes the oldest item; an empty queue yields null instead of throwing.
                queue.removeAt(0)
            } else {
                null
            }
        }
    }

    suspend fun clear() {
        mutex.withLock {
            queue.clear()
        }
    }

    suspend fun forEach(block: (T) -> Unit) {
        // The block runs while the lock is held, so other coroutines' add, pop and clear wait
        // until it returns.
        mutex.withLock {
            queue.forEach(block)
        }
    }
}
