/*
 * Common type for requests the service can serialize, each exposing its parameters as data.
 */
package com.mineza.rees.library.communication.commands

interface Command<T> {
    val data: T
}
