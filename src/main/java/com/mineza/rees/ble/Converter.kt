/*
 * Turns an untyped reply, possibly null, into a typed result for a request.
 */
package com.mineza.rees.ble

interface Converter<ConvertedValue> {
    fun convert(response: Any?): ConvertedValue
}
