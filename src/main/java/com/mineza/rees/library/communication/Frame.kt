/*
 * Holds one frame of the byte protocol: the payload length, the module id, the header checksum,
 * the payload and its checksum, a validity flag for each check, the decoded message and the raw
 * bytes. ByteArray equality is by identity, so equals, hashCode and toString are written out. They
 * compare, hash and print the three array fields by content, each after the library's toByteArray
 * conversion.
 */
package com.mineza.rees.library.communication

import com.mineza.rees.library.toByteArray
import com.mineza.rees.library.toKotlinHexString

data class Frame(
    val payloadLength: UShort,
    val moduleID: UByte,
    val headerCheckSum: Byte,
    val headerCrcValid: Boolean,
    val payload: ByteArray,
    val payloadChecksum: ByteArray,
    val payloadCrcValid: Boolean,
    val message: Any,
    val raw: ByteArray
) {
    /**
     * Set once at construction. It is true only when both the header check and the payload check
     * passed, so one bad part marks the whole frame invalid.
     */
    val crcValid = headerCrcValid && payloadCrcValid

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as Frame

        if (payloadLength != other.payloadLength) return false
        if (moduleID != other.moduleID) return false
        if (headerCheckSum != other.headerCheckSum) return false
        if (headerCrcValid != other.headerCrcValid) return false
        // contentEquals compares element by element, whereas the data-class default equals would
        // compare these arrays by reference.
        if (!payload.toByteArray().contentEquals(other.payload.toByteArray())) return false
        if (!payloadChecksum.toByteArray().contentEquals(other.payloadChecksum.toByteArray())) return false
        if (payloadCrcValid != other.payloadCrcValid) return false
        if (message != other.message) return false
        if (!raw.toByteArray().contentEquals(other.raw.toByteArray())) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payloadLength.hashCode()
        result = 31 * result + moduleID.hashCode()
        // The Byte is widened to Int and added as its value.
        result = 31 * result + headerCheckSum
        result = 31 * result + headerCrcValid.hashCode()
        result = 31 * result + payload.toByteArray().contentHashCode()
        result = 31 * result + payloadChecksum.toByteArray().contentHashCode()
        result = 31 * result + payloadCrcValid.hashCode()
        // Uses message's own hashCode, matching the message comparison in equals, so equal frames
        // hash alike.
        result = 31 * result + message.hashCode()
        result = 31 * result + raw.toByteArray().contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Frame(payloadLength=$payloadLength, moduleID=$moduleID, headerCheckSum=$headerCheckSum, " +
                "headerCrcValid=$headerCrcValid, payload=${payload.toByteArray().toKotlinHexString()}, " +
                "payloadChecksum=${payloadChecksum.toByteArray().toKotlinHexString()}, " +
                "payloadCrcValid=$payloadCrcValid, message=$message, " +
                "raw=${raw.toByteArray().toKotlinHexString()}, crcValid=$crcValid)"
    }

    enum class MessageType {
        CloneCommand,
        ImportConfigRequest,
        ImportConfigResponse,
        ExportConfigRequest,
        ExportConfigResponse
    }
}
