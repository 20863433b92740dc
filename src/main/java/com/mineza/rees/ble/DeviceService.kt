/*
 * Contract for talking to one device over BLE. It covers choosing the device, connecting and
 * disconnecting, and a flow of the device's aggregated state. Each suspend call sends one command
 * and returns its reply: motor motion and position, statistics, config upload and download, and
 * the panel and runway checks.
 */
package com.mineza.rees.ble

import com.mineza.rees.proto.ExportConfigResponse
import com.mineza.rees.proto.GetPositionResponse
import com.mineza.rees.proto.GetStatisticsResponse
import com.mineza.rees.proto.ImportConfigResponse
import com.mineza.rees.proto.MotorSetMotionResponse
import com.mineza.rees.storage.StoredRunwayConfig

import eu.welnoria.ble.BleDevice

import kotlinx.coroutines.flow.Flow

interface DeviceService {
    suspend fun connect()
    suspend fun disconnect()
    val reesDeviceState: Flow<ReesDeviceState>
    suspend fun setBleDevice(bleDevice: BleDevice)
    val deviceAddress: String?

    suspend fun getMotorStatus(): GetPositionResponse
    suspend fun motorToZero(): MotorSetMotionResponse
    suspend fun motorToHundred(): MotorSetMotionResponse
    suspend fun motorStop(): MotorSetMotionResponse

    suspend fun getStats(): GetStatisticsResponse
    suspend fun uploadConfig(storedRunwayConfig: StoredRunwayConfig): ImportConfigResponse
    suspend fun downloadConfig(): ExportConfigResponse

    suspend fun isPanelPresent(): Boolean
    suspend fun isRunwayConfigured(): Boolean
}
