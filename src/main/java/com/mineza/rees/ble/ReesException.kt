/*
 * Base exception for this package, left open so specific errors can extend it.
 */
package com.mineza.rees.ble

open class ReesException(message: String?) : Exception(message)
