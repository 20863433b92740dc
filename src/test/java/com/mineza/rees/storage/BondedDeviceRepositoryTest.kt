/*
 * Checks LocalBondedDeviceRepository over the app's Room file database. Rows come back sorted by
 * label, saving with an existing id replaces that row and returns the same id, and delete removes
 * just the given row. Each test opens the database on construction and closes it afterwards, and
 * every repository call runs on Dispatchers.IO through io().
 */
package com.mineza.rees.storage

import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Stored units through LocalBondedDeviceRepository, on a Room file database built as Dependencies builds it. */
@RunWith(RobolectricTestRunner::class)
class BondedDeviceRepositoryTest {

    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ReesDatabase::class.java, "rees-database").build()
    private val repository: BondedDeviceRepository = LocalBondedDeviceRepository(db.bondedDeviceDao())

    @After
    fun close() = db.close()

    // The app calls the repositories from IO coroutines (launchIO); Room refuses the main thread.
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun storesUnitsAndListsThemByLabel() = io {
        // Zulu is saved first, but all() must still list Alpha before it.
        repository.save(BondedDevice(address = "AA:00", label = "Zulu"))
        repository.save(BondedDevice(address = "BB:00", label = "Alpha"))

        assertEquals(
            listOf(BondedDevice(address = "BB:00", label = "Alpha"), BondedDevice(address = "AA:00", label = "Zulu")),
            repository.all()
        )
    }

    @Test
    fun renameReplacesTheRowUnderTheSameId() = io {
        val id = repository.save(BondedDevice(address = "AA:00", label = "Old"))

        // Passing the stored id makes this a replacement, and save returns that same id.
        assertEquals(id, repository.save(BondedDevice(id, "AA:00", "New")))
        assertEquals(listOf(id to "New"), repository.all().map { it.id to it.label })
    }

    @Test
    fun deleteRemovesOnlyThatUnit() = io {
        val id = repository.save(BondedDevice(address = "AA:00", label = "Gone"))
        repository.save(BondedDevice(address = "BB:00", label = "Kept"))

        // The entity passed to delete carries the id that save returned.
        repository.delete(BondedDevice(id, "AA:00", "Gone"))

        assertEquals(listOf("Kept"), repository.all().map { it.label })
    }
}
