/*
 * Drives DeviceServiceImpl against an installed ReesUnit and checks each request's reply together
 * with the matching field of reesDeviceState. Every test first calls connect(), which hands the
 * service a BleDevice built from a scan result for the unit and waits until the service reports
 * READY. Settings on the unit (position, replying, corruptNextReply, chunkSize, inRange) shape
 * what it sends back. With replying off, pending() queues several requests so the tests can check
 * three things: replies are paired with requests in send order, a bad CRC fails only the oldest
 * request, and a dropped link yields null.
 */
package com.mineza.rees.ble

import com.mineza.rees.library.communication.ReesService
import com.mineza.rees.proto.FeedbackConfig
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.MotorDirection
import com.mineza.rees.proto.MotorSetMotionResponse.Result
import com.mineza.rees.standin.ReesUnit
import com.mineza.rees.standin.ReesUnit.Companion.pumpUntil
import com.mineza.rees.standin.ReesUnit.Companion.runPumping
import com.mineza.rees.storage.StoredRunwayConfig
import com.mineza.rees.util.Debugger
import eu.welnoria.ble.BleDevice.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceServiceImplTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh unit and a fresh service
     * through these initialisers.
     */
    private val unit = ReesUnit().install()

    // Built as Dependencies.deviceService builds it; that one is a process-wide singleton, so each test builds its own.
    private val deviceService = DeviceServiceImpl(reesService = ReesService, debugger = Debugger(ReesService))

    private fun state() = runBlocking { deviceService.reesDeviceState.first() }

    /** As DeviceDetailFragment and AutoConnector do: the device from the unit's scan result, then connect. */
    private fun connect() {
        runPumping {
            deviceService.setBleDevice(ScanResult(unit.device, null, -50, 0).toBleDevice(RuntimeEnvironment.getApplication()))
            deviceService.connect()
        }
        // Tests go on only once the service's own state reports READY, not merely once connect()
        // has returned.
        pumpUntil { state().connectionStatus == ConnectionStatus.READY }
    }

    /** Starts [call] and returns once the unit has received it, so the next call queues behind it. */
    private fun <T> pending(call: suspend () -> T) = GlobalScope.async(Dispatchers.IO) { call() }.also {
        val before = unit.received.size
        pumpUntil { unit.received.size > before }
    }

    @Test
    fun connectReachesReady() {
        connect()
        assertTrue(unit.connected)
    }

    @Test
    fun getMotorStatusGivesPositionAndMax() {
        connect()
        unit.position = 250
        val status = runPumping { deviceService.getMotorStatus() }
        assertEquals(250, status.currentPosition)
        assertEquals(1000, status.maxPosition)
        // motorPosition is the position as a fraction of the maximum: 250 / 1000 gives 0.25.
        pumpUntil(2000) { state().motorPosition == 0.25f }
    }

    @Test
    fun motorToHundredRunsUntilReached() {
        connect()
        val results = runPumping {
            val results = mutableListOf<Result>()
            // Each motorToHundred call reports the motion's progress. The loop repeats it, with a
            // status read and a short pause in between, until the unit answers REACHED_100PCT.
            while (results.lastOrNull() != Result.REACHED_100PCT) {
                results += deviceService.motorToHundred().result
                deviceService.getMotorStatus()
                delay(10)
            }
            results
        }
        assertEquals(Result.RUNNING_TO_100PCT, results.first())
        // After the loop the unit sits at its maximum, 1000, which the state shows as 1000 / 1000
        // = 1f.
        assertEquals(1000, unit.position)
        pumpUntil(2000) { state().motorPosition == 1f }
    }

    @Test
    fun motorToZeroStartsTheMotion() {
        connect()
        unit.position = 500
        assertEquals(Result.RUNNING_TO_0PCT, runPumping { deviceService.motorToZero() }.result)
        pumpUntil(2000) { state().motorActivity == MotorDirection.DIRECTION_0PCT }
    }

    @Test
    fun motorStopStopsTheMotion() {
        connect()
        runPumping { deviceService.motorToHundred() }
        assertEquals(Result.STOPPED, runPumping { deviceService.motorStop() }.result)
        pumpUntil(2000) { state().motorActivity == MotorDirection.DIRECTION_STOP }
        val stoppedAt = unit.position
        // If the motor were still running, the position would change during this pause, so an
        // equal reading shows that the stop held.
        Thread.sleep(100)
        assertEquals(stoppedAt, runPumping { deviceService.getMotorStatus() }.currentPosition)
    }

    @Test
    fun isRunwayConfiguredReadsTheAdjustment() {
        connect()
        assertTrue(runPumping { deviceService.isRunwayConfigured() })
        pumpUntil(2000) { state().isRunwayConfigured == true }
    }

    @Test
    fun isPanelPresentFollowsThePanel() {
        connect()
        assertTrue(runPumping { deviceService.isPanelPresent() })
        unit.panelPresent = false
        assertFalse(runPumping { deviceService.isPanelPresent() })
        pumpUntil(2000) { state().isPanelPresent == false }
    }

    @Test
    fun getStatsCountsMotions() {
        connect()
        // basic!! expects the statistics reply to carry basic counters; the test throws if it does
        // not.
        val before = runPumping { deviceService.getStats() }.basic!!
        unit.position = 500
        runPumping {
            deviceService.motorToZero()
            deviceService.motorToHundred()
        }
        val after = runPumping { deviceService.getStats() }.basic!!
        assertEquals(before.motion0pctStartCount + 1, after.motion0pctStartCount)
        assertEquals(before.motion100pctStartCount + 1, after.motion100pctStartCount)
        assertEquals(1, after.powerCycleCount)
    }

    @Test
    fun uploadedConfigDownloadsAgain() {
        connect()
        val feedback = FeedbackConfig(feedbackIsInverted = true, feedbackCurvatureIndex = 3)
        val stored = StoredRunwayConfig(label = "Runway 2", endstopDistance = 4321, feedbackConfig = feedback)
        assertTrue(runPumping { deviceService.uploadConfig(stored) }.ok)
        val exported = runPumping { deviceService.downloadConfig() }
        // The label is not checked; only the endstop distance and the feedback settings are
        // compared after the round trip.
        assertEquals(4321, exported.endstopDistance)
        assertEquals(feedback, exported.feedbackConfig)
        pumpUntil(2000) { state().endstopDistance == 4321 }
    }

    @Test
    fun repliesPairWithRequestsInOrder() {
        connect()
        // With replies held back, both requests below are sent before either is answered;
        // flushReplies then releases the replies.
        unit.replying = false
        unit.position = 100
        val status = pending { deviceService.getMotorStatus() }
        val panel = pending { deviceService.isPanelPresent() }
        unit.flushReplies()
        // Position 100 must reach the status request and the panel answer must reach the panel
        // request, which fails if replies were paired out of order.
        assertEquals(100, runPumping { status.await() }.currentPosition)
        assertTrue(runPumping { panel.await() })
    }

    @Test
    fun crcFailureFailsTheOldestRequest() {
        connect()
        unit.replying = false
        // Only the first held reply is damaged, so the status request fails with CrcException
        // while the panel request after it still succeeds.
        unit.corruptNextReply = true
        val status = pending { runCatching { deviceService.getMotorStatus() } }
        val panel = pending { deviceService.isPanelPresent() }
        unit.flushReplies()
        assertTrue(runPumping { status.await() }.exceptionOrNull() is CrcException)
        assertTrue(runPumping { panel.await() })
    }

    @Test
    fun replySplitOverManyIndicationsIsJoined() {
        connect()
        // Three-byte chunks spread the configuration reply over many indications; 1200 is the
        // unit's endstop distance when nothing has been uploaded.
        unit.chunkSize = 3
        assertEquals(1200, runPumping { deviceService.downloadConfig() }.endstopDistance)
    }

    @Test
    fun linkDropGivesPendingRequestNull() {
        connect()
        unit.replying = false
        // The explicit nullable type lets the Deferred carry the null that getMotorStatus gives
        // when the link drops.
        val status = pending<GetPositionResponse?> { deviceService.getMotorStatus() }
        // Taking the unit out of range while its reply is held drops the link under a pending
        // request.
        unit.inRange = false
        assertNull(runPumping { status.await() })
        assertTrue(state().connectionStatus != ConnectionStatus.READY)
    }
}
