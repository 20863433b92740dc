/*
 * Provides the helpers that find and cut frames out of received bytes, and that wrap messages in
 * BLECommand. A frame is a 4-byte preamble, a 2-byte payload length, a 1-byte module id, a 1-byte
 * header checksum, the payload and a 4-byte payload checksum. The field readers index into an
 * array that still begins with the preamble. skipTillNextFrame drops the bytes before the next
 * preamble, and nextFrameBytes then cuts out one whole frame.
 */
@file:JvmName("ParserKt")

package com.mineza.rees.library.communication

import com.mineza.rees.library.toUByte
import com.mineza.rees.library.toUShort
import com.mineza.rees.proto.BLECommand
import com.mineza.rees.proto.CloneCommand
import com.mineza.rees.proto.ExportConfigRequest
import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.proto.GetBasicStateRequest
import com.mineza.rees.proto.GetBasicStateResponse
import com.mineza.rees.proto.GetPanelStateRequest
import com.mineza.rees.proto.GetPanelStateResponse
import com.mineza.rees.proto.GetPositionRequest
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsRequest
import com.mineza.rees.proto.GetStatisticsResponse
import com.mineza.rees.proto.ImportConfigRequest
import com.mineza.rees.proto.ImportConfigResponse
import com.mineza.rees.proto.MotorCommand
import com.mineza.rees.proto.MotorSetMotionRequest
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.proto.StatusCommand
import java.util.Arrays

private const val LENGTH_PRE_AMBLE = 4
private const val LENGTH_PAYLOAD_LENGTH = 2
private const val LENGTH_MODULE_ID = 1
private const val LENGTH_HEADER_CHECKSUM = 1
private const val LENGTH_HEADER = LENGTH_PAYLOAD_LENGTH + LENGTH_MODULE_ID
private const val LENGTH_PAYLOAD_CHECKSUM = 4
/**
 * 4 + 3 + 1 + 4 = 12 bytes, which is the size of a frame with an empty payload and the base that
 * the payload length is added to.
 */
private const val LENGTH_EMPTY_FRAME = LENGTH_PRE_AMBLE + LENGTH_HEADER + LENGTH_HEADER_CHECKSUM + LENGTH_PAYLOAD_CHECKSUM

internal val PRE_AMBLE = byteArrayOf(0x51, 0xCD.toByte(), 0xBA.toByte(), 0x19)

internal fun ByteArray.header() =
    copyOfRange(LENGTH_PRE_AMBLE, LENGTH_PRE_AMBLE + LENGTH_HEADER)

internal fun ByteArray.payloadLength() =
    copyOfRange(LENGTH_PRE_AMBLE, LENGTH_PRE_AMBLE + LENGTH_PAYLOAD_LENGTH)
        .toUShort()

internal fun ByteArray.moduleId() =
    copyOfRange(LENGTH_PRE_AMBLE + LENGTH_PAYLOAD_LENGTH,
        LENGTH_PRE_AMBLE + LENGTH_PAYLOAD_LENGTH + LENGTH_MODULE_ID
    ).toUByte()

internal fun ByteArray.headerChecksum() =
    copyOfRange(LENGTH_PRE_AMBLE + LENGTH_HEADER,
        LENGTH_PRE_AMBLE + LENGTH_HEADER + LENGTH_HEADER_CHECKSUM)
        .first()

/**
 * The start offset 12 − 4 = 8 equals the preamble 4 + header 3 + header checksum 1, so with length
 * 5 the payload is bytes 8 to 12.
 */
internal fun ByteArray.payload(length: UShort) =
    copyOfRange(LENGTH_EMPTY_FRAME - LENGTH_PRE_AMBLE,
        LENGTH_EMPTY_FRAME - LENGTH_PRE_AMBLE + length.toInt())

/**
 * For length 5 this reads bytes 13 to 16. copyOfRange throws IndexOutOfBoundsException if the
 * array is shorter than 17.
 */
internal fun ByteArray.payloadChecksum(length: UShort) =
    copyOfRange(LENGTH_EMPTY_FRAME - LENGTH_PRE_AMBLE + length.toInt(),
        LENGTH_EMPTY_FRAME - LENGTH_PRE_AMBLE + length.toInt() + LENGTH_PAYLOAD_CHECKSUM)

private fun ByteArray.startsWithPreamble() =
    size >= LENGTH_PRE_AMBLE &&
            Arrays.equals(PRE_AMBLE, copyOfRange(0, LENGTH_PRE_AMBLE))

internal fun ByteArray.skipTillNextFrame(): ByteArray {
    val nextIndex = indexOf(PRE_AMBLE)
    // A result of -1 (no preamble anywhere) or 0 (already at a frame) returns the receiver itself,
    // so bytes that hold no preamble are all kept.
    if (nextIndex <= 0) {
        // No skippable data before frame
        return this
    }
    return copyOfRange(nextIndex, size)
}

internal fun ByteArray.nextFrameBytes(): ByteArray? {
    // Returns null both for a missing preamble and for an incomplete frame, so a caller cannot
    // tell the two apart from the result.
    if (!startsWithPreamble()) {
        // Frame should always start with preamble
        return null
    }

    if (size < LENGTH_PRE_AMBLE + LENGTH_HEADER) {
        // Not enough length to parse header
        return null
    }

    // For example, a payload length of 5 gives 12 + 5 = 17 bytes, and any bytes after that are
    // left out of the copy.
    val frameLength = LENGTH_EMPTY_FRAME + payloadLength().toInt()

    if (size < frameLength) {
        // Payload not yet received
        return null
    }
    return copyOfRange(0, frameLength)
}

/**
 * Returns the first start index of sequence at or after startFrom, or -1. require throws
 * IllegalArgumentException for an empty sequence or a negative startFrom. matchIndex counts the
 * leading bytes of sequence matched so far.
 */
fun ByteArray.indexOf(sequence: ByteArray, startFrom: Int = 0): Int {
    require(sequence.isNotEmpty()) { "non-empty byte sequence is required" }
    require(startFrom >= 0) { "startFrom must be non-negative" }

    var matchIndex = 0
    var resultIndex = startFrom

    for (i in startFrom until this.size) {
        if (this[i] == sequence[matchIndex]) {
            if (matchIndex == 0) {
                resultIndex = i
            }

            matchIndex++
            if (matchIndex == sequence.size) {
                return resultIndex
            }
        } else {
            // The longest partial match that ends at the mismatching byte goes on
            matchIndex = (matchIndex downTo 1).firstOrNull { k -> (0 until k).all { this[i - k + 1 + it] == sequence[it] } } ?: 0
            resultIndex = i - matchIndex + 1
        }
    }

    return -1
}

/**
 * Wraps each of the 14 supported messages in its Clone, Status or Motor command inside a
 * BLECommand. A new message type needs a branch here or it reaches the throw below.
 */
fun Any.toBleCommand(): BLECommand = when(this) {
    is ExportConfigRequest -> BLECommand(BLECommand.Command.Clone(CloneCommand(CloneCommand.Command.ExportConfigRequest(this))))
    is ExportConfigResponse -> BLECommand(BLECommand.Command.Clone(CloneCommand(CloneCommand.Command.ExportConfigResponse(this))))
    is ImportConfigRequest -> BLECommand(BLECommand.Command.Clone(CloneCommand(CloneCommand.Command.ImportConfigRequest(this))))
    is ImportConfigResponse -> BLECommand(BLECommand.Command.Clone(CloneCommand(CloneCommand.Command.ImportConfigResponse(this))))

    is GetStatisticsRequest -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetStatisticsRequest(this))))
    is GetStatisticsResponse -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetStatisticsResponse(this))))
    is GetBasicStateRequest -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetBasicStateRequest(this))))
    is GetBasicStateResponse -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetBasicStateResponse(this))))
    is GetPanelStateRequest -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetPanelStateRequest(this))))
    is GetPanelStateResponse -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetPanelStateResponse(this))))
    is GetPositionRequest -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetPositionRequest(this))))
    is GetPositionResponse -> BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetPositionResponse(this))))

    is MotorSetMotionRequest -> BLECommand(BLECommand.Command.Motor(MotorCommand(MotorCommand.Command.SetMotionRequest(this))))
    is MotorSetMotionResponse -> BLECommand(BLECommand.Command.Motor(MotorCommand(MotorCommand.Command.SetMotionResponse(this))))

    else -> {
        throw IllegalArgumentException("Unknown object type.\nDon't know how to serialize:$this")
    }
}

/**
 * Undoes toBleCommand. A missing category yields Empty, and a known category yields its inner
 * message. The !! calls throw NullPointerException when that inner command or value is null.
 */
fun BLECommand.getMessage(): Any = when (val value = command?.value) {
    null -> Empty()
    is CloneCommand -> value.command!!.value!!
    is MotorCommand -> value.command!!.value!!
    is StatusCommand -> value.command!!.value!!
    else -> throw IllegalArgumentException("Unsupported command category: ${value::class}. Did you forget to add it to the parser?")
}
