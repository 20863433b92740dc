/*
 * Splits incoming bytes into frames and builds outgoing frames for protobuf BLECommand messages.
 * parse drops the bytes before the next frame. It then repeatedly takes the next frame's bytes,
 * cuts them off the front of the buffer and decodes them with parseFrame. Bytes that form no
 * further frame come back as the remainder. serialize wraps the encoded command in the preamble, a
 * CRC8-checked header and a trailing CRC32 of the payload.
 */
package com.mineza.rees.library.communication

import com.mineza.rees.library.crc32_mpeg_2
import com.mineza.rees.library.crc8
import com.mineza.rees.library.toByte
import com.mineza.rees.library.toByteArray
import com.mineza.rees.library.toDataObject
import com.mineza.rees.proto.BLECommand
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

object ReesParser : Parser {

    /**
     * Every outgoing frame carries this id, while parsed frames report whatever id they hold.
     */
    private const val MODULE_ID = 17

    /**
     * Built by generateHeader, where raw is the encoded length, then the module id, then the CRC8
     * byte.
     */
    private data class Header(
        val moduleId: UByte,
        val payloadLength: UShort,
        val crc: Byte,
        val raw: ByteArray
    )

    override fun parse(raw: ByteArray): ParseResult {
        /**
         * Bytes ahead of the first frame are discarded here and never show up in the remainder.
         */
        var buffer = raw.skipTillNextFrame()
        val messages = mutableListOf<Frame>()

        var frame = buffer.nextFrameBytes()
        while (frame != null) {
            // The slice drops frame.size bytes from the front, so a 40-byte buffer holding a
            // 30-byte frame leaves 10 bytes for the next pass.
            buffer = buffer.copyOfRange(frame.size, buffer.size)
            messages.add(parseFrame(frame))
            frame = buffer.nextFrameBytes()
        }

        val remainder = buffer.toDataObject()

        return ParseResult(
            messages,
            remainder
        )
    }

    /**
     * Neither checksum mismatch throws; both results are only recorded as flags on the returned
     * Frame.
     */
    private fun parseFrame(raw: ByteArray): Frame {
        val payloadLength = raw.payloadLength()
        val payload = raw.payload(payloadLength)

        // Header
        val headerChecksum = raw.headerChecksum()
        val calculatedChecksum = crc8(
            raw.header(), 155
        )
        // The crc8 result is narrowed to a Byte so it can be compared with the single stored
        // header byte.
        val validHeaderChecksum = headerChecksum == calculatedChecksum.toByte()

        // Payload
        val payloadChecksum = raw.payloadChecksum(payloadLength)

        // A payload checksum mismatch is flagged, not thrown, and such a payload is not decoded.
        val validPayloadChecksum = payloadChecksum.contentEquals(
            crc32_mpeg_2(
                payload
            )
        )
        val message = if (validPayloadChecksum) BLECommand.decodeFromByteArray(payload).getMessage() else Empty()

        return Frame(
            payloadLength = payloadLength,
            moduleID = raw.moduleId(),
            headerCheckSum = headerChecksum,

            headerCrcValid = validHeaderChecksum,

            payload = payload.toDataObject(),
            payloadChecksum = payloadChecksum.toDataObject(),

            payloadCrcValid = validPayloadChecksum,

            message = message,

            raw = raw.toDataObject()
        )
    }

    /**
     * The caller's original object, not the converted BLECommand, is kept as the Frame's message.
     */
    override fun serialize(message: Any): Frame {
        return serializeCommand(message.toBleCommand(), message)
    }

    private fun serializeCommand(bleCommand: BLECommand, message: Any): Frame {
        val payload = bleCommand.encodeToByteArray()
        val moduleId = MODULE_ID.toUByte()

        val header = generateHeader(moduleId, payload)
        val payloadChecksum = crc32_mpeg_2(payload)

        // The wire order is preamble, header, payload, then the payload CRC32, so the preamble
        // falls under neither checksum.
        val raw = PRE_AMBLE + header.raw + payload + payloadChecksum

        // Both validity flags are true because the checksums were just computed from these same
        // bytes.
        return Frame(
            payloadLength = header.payloadLength,
            moduleID = moduleId,
            headerCheckSum = header.crc,

            headerCrcValid = true,

            payload = payload.toDataObject(),
            payloadChecksum = payloadChecksum.toDataObject(),

            payloadCrcValid = true,

            message = message,

            raw = raw.toDataObject()
        )
    }

    private fun generateHeader(
        moduleId: UByte,
        payload: ByteArray
    ): Header {
        // toUShort keeps only the low 16 bits, so a 70000-byte payload would be recorded as 4464.
        val payloadLength = payload.size.toUShort()
        val preCRCData = payloadLength.toByteArray() + moduleId.toByteArray()
        // The CRC8 covers only the length and module id, not the payload.
        val headerChecksum = crc8(preCRCData, 155)
        return Header(
            moduleId,
            payloadLength,
            headerChecksum.toByte(),
            preCRCData + headerChecksum
        )
    }
}
