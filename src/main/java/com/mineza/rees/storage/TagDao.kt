/*
 * Room queries over the tags table, with list results sorted by label ascending.
 */
package com.mineza.rees.storage

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface TagDao {
    @Query("SELECT * FROM tags ORDER BY `label` ASC")
    fun all(): List<Tag>

    @Query("SELECT * FROM tags WHERE id = :id")
    fun byId(id: Long): Tag?

    /**
     * Tags whose label contains the text: the suggestions offered while a tag is typed.
     */
    @Query("SELECT * FROM tags WHERE `label` LIKE '%' || :text || '%' ORDER BY `label` ASC")
    fun likeText(text: String): List<Tag>

    /**
     * Exact label match, and LIMIT 1 returns at most one row even when several tags share that
     * label.
     */
    @Query("SELECT * FROM tags WHERE `label` = :text LIMIT 1")
    fun byText(text: String): Tag?

    @Insert
    fun save(tag: Tag): Long

    /**
     * Room matches delete and update by primary key.
     */
    @Delete
    fun delete(tag: Tag)

    @Update
    fun update(tag: Tag)
}
