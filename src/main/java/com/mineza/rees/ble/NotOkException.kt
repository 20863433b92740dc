/*
 * ReesException subtype for a not-OK outcome, with an optional message.
 */
package com.mineza.rees.ble

class NotOkException(message: String? = null) :
    ReesException(message)
