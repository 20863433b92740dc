/*
 * Carries the frames from one parse call together with a byte buffer. The buffer is compared,
 * hashed and printed by content. The frames are compared as a list, which calls Frame.equals on
 * each pair in order.
 */
package com.mineza.rees.library.communication

import com.mineza.rees.library.toByteArray
import com.mineza.rees.library.toKotlinHexString

data class ParseResult(
    val frames: List<Frame>,
    val buffer: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ParseResult

        if (frames != other.frames) return false
        if (!buffer.toByteArray().contentEquals(other.buffer.toByteArray())) return false

        return true
    }

    override fun hashCode(): Int {
        var result = frames.hashCode()
        result = 31 * result + buffer.toByteArray().contentHashCode()
        return result
    }

    override fun toString(): String {
        return "ParseResult(frames=$frames, buffer=${buffer.toByteArray().toKotlinHexString()})"
    }
}
