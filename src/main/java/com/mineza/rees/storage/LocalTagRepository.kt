package com.mineza.rees.storage

internal class LocalTagRepository(
    private val tagDao: TagDao
) : TagRepository {

    /**
     * Id 0 means unsaved. Any other id updates that row in place.
     */
    override suspend fun save(tag: Tag): Tag {
        return if (tag.id != 0L) {
            // If the tag has an ID, update it
            tagDao.update(tag)
            tag // Return the updated tag
        } else {
            // If the tag doesn't have an ID, save it as a new row
            val newId = tagDao.save(tag)
            // The passed tag keeps id 0; only the returned copy carries the generated id.
            Tag(newId, tag.label) // Return the new tag with its ID
        }
    }

    override suspend fun all(filter: TagRepository.Filter?): List<Tag> {
        // A null filter or null text lists every tag.
        return filter?.text?.let { tagDao.likeText(it) } ?: tagDao.all()
    }

    override suspend fun delete(tag: Tag) = tagDao.delete(tag)

    override suspend fun byId(id: Long): Tag? {
        return tagDao.byId(id)
    }

    override suspend fun byText(text: String): Tag? {
        return tagDao.byText(text)
    }
}
