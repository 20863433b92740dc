package com.mineza.rees.library.communication

/**
 * parse yields decoded frames plus a byte buffer; serialize turns one message into a Frame.
 */
interface Parser {
    fun parse(raw: ByteArray): ParseResult
    fun serialize(message: Any): Frame
}
