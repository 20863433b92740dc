/*
 * Suspending access to stored tags, with an optional label-text filter for listing.
 */
package com.mineza.rees.storage

interface TagRepository {
    data class Filter(
        val text: String?
    )

    suspend fun all(filter: Filter? = null): List<Tag>
    suspend fun save(tag: Tag): Tag
    suspend fun delete(tag: Tag)
    suspend fun byId(id: Long): Tag?
    suspend fun byText(text: String): Tag?
}
