package com.mineza.rees.storage

interface TagDao {
    fun all(): List<Tag>

    /**
     * The non-null return type allows no null for a missing id.
     */
    fun byId(id: Long): Tag

    fun likeText(text: String): List<Tag>

    fun byText(text: String): Tag

    fun save(tag: Tag): Long

    fun delete(tag: Tag)

    fun update(tag: Tag)
}
