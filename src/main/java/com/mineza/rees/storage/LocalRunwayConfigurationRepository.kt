/*
 * Saves, lists and deletes runway configurations through the DAO, linking each saved config to a
 * Tag that is found or created from its tag text.
 */
package com.mineza.rees.storage

internal class LocalRunwayConfigurationRepository(
    private val runwayConfigurationDao: RunwayConfigurationDao,
    private val tagRepository: TagRepository
) : RunwayConfigurationRepository {

    /**
     * The tag id is filled in first, then the row is read back by the id that save returns.
     */
    override suspend fun save(config: StoredRunwayConfig): StoredRunwayConfig {
        if (!config.tag.isNullOrBlank() && config.tagId == null) {
            config.tagId = findOrCreateTag(config.tag!!).id
        }

        return runwayConfigurationDao.byId(runwayConfigurationDao.save(config))!!
    }

    /**
     * A null filter or null text falls back to all(), and any text goes to likeText unchanged.
     */
    override suspend fun all(filter: RunwayConfigurationRepository.Filter?) = filter?.run {
        text?.let { text ->
            runwayConfigurationDao.likeText(text)
        }
    } ?: runwayConfigurationDao.all()

    override suspend fun delete(config: StoredRunwayConfig) = runwayConfigurationDao.delete(config)

    private suspend fun findOrCreateTag(tagText: String): Tag {
        return tagRepository.byText(tagText) ?: tagRepository.save(
            Tag(
                label = tagText
            )
        )
    }
}
