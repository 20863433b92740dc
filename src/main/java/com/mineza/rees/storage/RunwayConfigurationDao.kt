/*
 * Room queries over runway_configurations. Every list comes back newest first by date, and save
 * replaces a row whose key already exists and returns its row id.
 */
package com.mineza.rees.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RunwayConfigurationDao {

    @Query("SELECT * FROM runway_configurations WHERE id = :id")
    fun byId(id: Long): StoredRunwayConfig?

    @Query("SELECT * FROM runway_configurations ORDER BY `date` DESC")
    fun all(): List<StoredRunwayConfig>

    @Query("SELECT * FROM runway_configurations WHERE `tag_id` = :tagId ORDER BY `date` DESC")
    fun byTag(tagId: Long): List<StoredRunwayConfig>

    /**
     * The text is used as the LIKE pattern as given, so without % wildcards only an exact title or
     * note matches.
     */
    @Query(
        "SELECT * FROM runway_configurations WHERE `title` LIKE :text OR `note` LIKE :text ORDER BY `date` DESC"
    )
    fun likeText(text: String): List<StoredRunwayConfig>

    @Delete
    fun delete(config: StoredRunwayConfig)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(config: StoredRunwayConfig): Long
}
