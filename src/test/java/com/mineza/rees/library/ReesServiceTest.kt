/*
 * Checks ReesService's framing. Every command the app sends must serialize to a frame that
 * deserializes back to the same request with valid checksums. The byte layout and both CRC
 * functions must match fixed values. deserialize must cope with frames split across chunks, junk
 * before a preamble and damaged bytes. It returns the complete frames plus a buffer of unconsumed
 * bytes, which the caller prepends to the next chunk. Damage shows up as false CRC flags on a
 * frame rather than as an exception.
 */
package com.mineza.rees.library

import com.mineza.rees.library.communication.ReesService
import com.mineza.rees.library.communication.commands.config.DownloadConfigCommand
import com.mineza.rees.library.communication.commands.config.UploadConfigCommand
import com.mineza.rees.library.communication.commands.motor.MotorCommand
import com.mineza.rees.library.communication.commands.status.BasicStateCommand
import com.mineza.rees.library.communication.commands.status.MotorStatusCommand
import com.mineza.rees.library.communication.commands.status.PanelStateCommand
import com.mineza.rees.library.communication.commands.status.StatisticsCommand
import com.mineza.rees.proto.AdjustmentState
import com.mineza.rees.proto.ExportConfigRequest
import com.mineza.rees.proto.ExtraOutputType
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import com.mineza.rees.proto.GetBasicStateRequest
import com.mineza.rees.proto.GetBasicStateResponse
import com.mineza.rees.proto.GetPanelStateRequest
import com.mineza.rees.proto.GetPositionRequest
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsRequest
import com.mineza.rees.proto.ImportConfigRequest
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReesServiceTest {
    /**
     * Non-default values throughout, so no field is dropped as a proto3 default and every field
     * takes part in the comparison.
     */
    private val feedback = FeedbackConfig(true, false, 7, true, 55)
    private val extraOutputs = ExtraOutputsConfig(listOf(ExtraOutputType.FREQUENCY, ExtraOutputType.FAULT), true, 10, 90, true, 42)

    @Test
    fun everyCommandTheAppSendsComesBackAsItsRequest() {
        val expected = mapOf(
            DownloadConfigCommand() to ExportConfigRequest(),
            UploadConfigCommand(1234, feedback, extraOutputs) to ImportConfigRequest(1234, feedback, extraOutputs),
            MotorCommand(MotorDirection.DIRECTION_0PCT) to MotorSetMotionRequest(MotorDirection.DIRECTION_0PCT),
            MotorCommand(MotorDirection.DIRECTION_100PCT) to MotorSetMotionRequest(MotorDirection.DIRECTION_100PCT),
            MotorCommand(MotorDirection.DIRECTION_STOP) to MotorSetMotionRequest(MotorDirection.DIRECTION_STOP),
            MotorStatusCommand() to GetPositionRequest(),
            BasicStateCommand() to GetBasicStateRequest(),
            PanelStateCommand() to GetPanelStateRequest(),
            StatisticsCommand() to GetStatisticsRequest()
        )
        for ((command, request) in expected) {
            val sent = ReesService.serialize(command)
            val result = ReesService.deserialize(sent.raw)
            // Exactly one frame must come back, equal to the frame that was sent; the command text
            // names the failing case.
            assertEquals(command.toString(), listOf(sent), result.frames)
            assertEquals(request, result.frames[0].message)
            assertTrue(result.frames[0].crcValid)
            // An empty buffer shows the whole frame was consumed with nothing carried over.
            assertEquals(0, result.buffer.size)
        }
    }

    @Test
    fun frameLayoutAndChecksums() {
        // preamble | length 4 (LE) | module 0x11 | CRC-8 | Status{GetBasicStateRequest{}} | CRC-32/MPEG-2 (BE)
        assertEquals("51CDBA19" + "040011" + "8C" + "12021A00" + "B550C741", ReesService.serialize(BasicStateCommand()).raw.toHexString())
        // Both CRC functions are checked on the common nine-digit check string.
        assertEquals("0376E6E7", crc32_mpeg_2("123456789".toByteArray()).toHexString())
        assertEquals("DA", crc8("123456789".toByteArray(), 155).toHexString())
    }

    @Test
    fun responseSplitOverChunksIsCompletedByTheNextChunk() {
        val response = GetPositionResponse(true, 50, 200)
        val raw = ReesService.parser.serialize(response).raw
        // Six bytes stop short of the header's CRC-8, so no frame is produced and the bytes stay
        // in the buffer.
        val first = ReesService.deserialize(raw.copyOfRange(0, 6))
        assertEquals(0, first.frames.size)
        // Each call is given the leftover buffer followed by the next chunk, so the frame is
        // joined across three calls.
        val second = ReesService.deserialize(first.buffer + raw.copyOfRange(6, 15))
        assertEquals(0, second.frames.size)
        val third = ReesService.deserialize(second.buffer + raw.copyOfRange(15, raw.size))
        assertEquals(listOf(response), third.frames.map { it.message })
        assertEquals(0, third.buffer.size)
    }

    @Test
    fun bytesBeforeThePreambleAreSkippedAndTrailingBytesKept() {
        val a = ReesService.parser.serialize(GetBasicStateResponse(AdjustmentState.ADJUSTMENT_VALID)).raw
        val b = ReesService.parser.serialize(GetPositionResponse(true, 1, 2)).raw
        // Three junk bytes come first, then frames a and b, then the first five bytes of another
        // copy of b.
        val result = ReesService.deserialize(byteArrayOf(0x00, 0x51, 0x19) + a + b + b.copyOfRange(0, 5))
        assertEquals(
            listOf(GetBasicStateResponse(AdjustmentState.ADJUSTMENT_VALID), GetPositionResponse(true, 1, 2)),
            result.frames.map { it.message })
        // The unfinished tail is kept as the buffer for the next call rather than dropped.
        assertEquals(b.copyOfRange(0, 5).toHexString(), result.buffer.toHexString())
    }

    @Test
    fun damagedFrameIsFlaggedNotThrown() {
        val raw = ReesService.serialize(MotorCommand(MotorDirection.DIRECTION_0PCT)).raw
        // last payload byte: direction 1 becomes 2
        val damagedPayload = raw.copyOf().also { it[13] = 2 }
        val frame = ReesService.deserialize(damagedPayload).frames.single()
        assertTrue(frame.headerCrcValid)
        assertFalse(frame.payloadCrcValid)
        // crcValid is false once either the header check or the payload check fails.
        assertFalse(frame.crcValid)

        // Byte 7 is the header CRC-8 in the layout above, so bumping it breaks only the header
        // check.
        val damagedHeader = raw.copyOf().also { it[7] = (it[7] + 1).toByte() }
        val headerFrame = ReesService.deserialize(damagedHeader).frames.single()
        assertFalse(headerFrame.headerCrcValid)
        assertFalse(headerFrame.crcValid)

        // A payload damaged past decoding is flagged too, and the frame after it still comes through.
        val undecodable = raw.copyOf().also { it[8] = 0x07 }
        // An intact copy follows the undecodable frame, so parsing must carry on past the broken
        // one.
        val frames = ReesService.deserialize(undecodable + raw).frames
        assertFalse(frames[0].crcValid)
        assertEquals(listOf(MotorSetMotionRequest(MotorDirection.DIRECTION_0PCT)), frames.drop(1).map { it.message })
    }
}
