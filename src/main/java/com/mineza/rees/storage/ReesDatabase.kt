/*
 * Room database holding the bonded device, runway configuration and tag tables at schema version
 * 3, with Converters handling the date and protobuf columns.
 */
package com.mineza.rees.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [BondedDevice::class, StoredRunwayConfig::class, Tag::class],
    version = 3,
    exportSchema = true
)
@TypeConverters(Converters::class)
internal abstract class ReesDatabase : RoomDatabase() {

    abstract fun bondedDeviceDao(): BondedDeviceDao

    abstract fun runwayConfigurationDao(): RunwayConfigurationDao

    abstract fun tagDao(): TagDao
}
