/*
 * Room access to bonded_devices: all() lists rows sorted by label A to Z, and save() replaces a
 * row on key conflict and returns its row id.
 */
package com.mineza.rees.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BondedDeviceDao {

    @Query("SELECT * FROM bonded_devices ORDER BY `label` ASC")
    fun all(): List<BondedDevice>

    @Delete
    fun delete(device: BondedDevice)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(device: BondedDevice): Long
}
