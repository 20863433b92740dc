package com.mineza.rees.proto

import com.mineza.rees.library.toHexString
import org.junit.Assert.assertEquals
import org.junit.Test
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

/** The pbandk stand-in's proto3 wire format, on the project's own messages. */
class PbandkEncodingTest {
    private fun <T : pbandk.Message> roundTrip(message: T, companion: pbandk.Message.Companion<T>, hex: String) {
        assertEquals(hex, message.encodeToByteArray().toHexString())
        assertEquals(hex.length / 2, message.protoSize)
        assertEquals(message, companion.decodeFromByteArray(message.encodeToByteArray()))
    }

    @Test
    fun unsignedAndSignedIntegers() {
        // uint32 -1 is 0xFFFFFFFF: five varint bytes; 300 = AC 02
        roundTrip(OverrunEvent(-1, 300), OverrunEvent, "08FFFFFFFF0F10AC02")
        // int32 -5 is sign-extended to ten bytes; defaults (false, 0) are left out
        roundTrip(GetPositionResponse(false, -5, 0), GetPositionResponse, "10FBFFFFFFFFFFFFFFFF01")
    }

    @Test
    fun repeatedFields() {
        // enums packed in one block (NONE = 0 kept inside the list)
        roundTrip(ExtraOutputsConfig(listOf(ExtraOutputType.FAULT, ExtraOutputType.NONE, ExtraOutputType.SETPOINT)), ExtraOutputsConfig, "0A03030002")
        // messages one tagged entry each, an all-default entry as an empty one
        roundTrip(
            PanelModuleStatistics(modeDialPositions = listOf(ModeDialLogEntry(PanelMode.AUTO_MODE, 5), ModeDialLogEntry())),
            PanelModuleStatistics, "620408021005" + "6200")
        // a packable list sent unpacked is read too
        assertEquals(listOf(ExtraOutputType.FAULT, ExtraOutputType.SETPOINT),
            ExtraOutputsConfig.decodeFromByteArray(byteArrayOf(0x08, 3, 0x08, 2)).extraOutputTypes)
    }

    @Test
    fun nestedMessagesAndUnknownFields() {
        // BLECommand.motor (3) { MotorCommand.set_motion_request (1) { direction (1) = 2 } }
        roundTrip(BLECommand(BLECommand.Command.Motor(MotorCommand(MotorCommand.Command.SetMotionRequest(
            MotorSetMotionRequest(MotorDirection.DIRECTION_100PCT))))), BLECommand, "1A040A020802")
        // an empty nested message is still written, as tag + length 0
        roundTrip(BLECommand(BLECommand.Command.Status(StatusCommand(StatusCommand.Command.GetStatisticsRequest(
            GetStatisticsRequest())))), BLECommand, "12020A00")
        // fields this schema does not know are kept and written back
        val withUnknown = FeedbackConfig.decodeFromByteArray(byteArrayOf(0x08, 1, 0x32, 2, 0x41, 0x42, 0x38, 7))
        assertEquals(listOf(6, 7), withUnknown.unknownFields.keys.toList())
        assertEquals("0801320241423807", withUnknown.encodeToByteArray().toHexString())
    }
}
