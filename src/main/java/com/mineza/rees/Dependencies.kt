/*
 * Builds the app's shared services and repositories as lazily created singletons, picking mock or
 * real implementations from BuildConfig.MOCK_DEPENDENCIES. Real members are wired together on
 * first read: the device list service pulls in the bonded device repository, scanning and device
 * services, and the local repositories share one Room database. applicationContext must be set
 * before any database-backed member is first read.
 */
package com.mineza.rees

import android.content.Context
import androidx.room.Room
import com.mineza.rees.ble.DeviceService
import com.mineza.rees.ble.DeviceServiceImpl
import com.mineza.rees.ble.ScanService
import com.mineza.rees.ble.ScanServiceImpl
import com.mineza.rees.library.communication.ReesService
import com.mineza.rees.mock.BondedDeviceRepositoryMock
import com.mineza.rees.mock.DeviceListDataServiceMock
import com.mineza.rees.mock.DeviceServiceMock
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.storage.LocalBondedDeviceRepository
import com.mineza.rees.storage.LocalRunwayConfigurationRepository
import com.mineza.rees.storage.LocalTagRepository
import com.mineza.rees.storage.ReesDatabase
import com.mineza.rees.storage.RunwayConfigurationRepository
import com.mineza.rees.storage.TagRepository
import com.mineza.rees.ui.deviceslist.DeviceListDataService
import com.mineza.rees.ui.deviceslist.DeviceListDataServiceImpl
import com.mineza.rees.util.Debugger
import eu.welnoria.ble.BleDebugger
import eu.welnoria.ble.ScannerImpl

internal object Dependencies {

    /**
     * Only the database builder reads this, and reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context

    val deviceListDataService: DeviceListDataService by lazy {
        if (BuildConfig.MOCK_DEPENDENCIES) {
            // The cast holds because in mock builds bondedDeviceRepository is created as a
            // BondedDeviceRepositoryMock, so both members share one mock instance.
            DeviceListDataServiceMock(bondedDeviceRepository as BondedDeviceRepositoryMock)
        } else {
            DeviceListDataServiceImpl(
                bondedDeviceRepository,
                scanService,
                deviceService
            )
        }
    }

    /**
     * There is no mock branch here; in mock builds this is created only if something reads it
     * directly.
     */
    val scanService: ScanService by lazy {
        ScanServiceImpl(
            scanner = ScannerImpl()
        )
    }

    val deviceService: DeviceService by lazy {
        if (BuildConfig.MOCK_DEPENDENCIES) {
            DeviceServiceMock()
        } else {
            DeviceServiceImpl(
                reesService = ReesService,
                debugger = bleDebugger
            )
        }
    }

    val bondedDeviceRepository: BondedDeviceRepository by lazy {
        if (BuildConfig.MOCK_DEPENDENCIES) {
            BondedDeviceRepositoryMock()
        } else {
            LocalBondedDeviceRepository(reesDatabase.bondedDeviceDao())
        }
    }

    val tagRepository: TagRepository by lazy {
        LocalTagRepository(reesDatabase.tagDao())
    }

    val runwayConfigRepository: RunwayConfigurationRepository by lazy {
        // Receives the same tagRepository instance that other callers get.
        LocalRunwayConfigurationRepository(reesDatabase.runwayConfigurationDao(), tagRepository)
    }

    /**
     * Private so every local repository goes through one database instance named rees-database.
     */
    private val reesDatabase: ReesDatabase by lazy {
        Room.databaseBuilder(
            applicationContext,
            ReesDatabase::class.java,
            "rees-database"
        ).build()
    }

    val bleDebugger: BleDebugger by lazy {
        Debugger(ReesService)
    }

}
