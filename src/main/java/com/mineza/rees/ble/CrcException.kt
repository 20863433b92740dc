/*
 * Error given to a pending request whose reply frame fails the CRC check.
 */
package com.mineza.rees.ble

class CrcException(message: String? = null) : ReesException(message)
