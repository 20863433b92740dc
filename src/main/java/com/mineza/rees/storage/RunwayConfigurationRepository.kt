package com.mineza.rees.storage

/**
 * Repository for manipulating stored runway configurations.
 */
interface RunwayConfigurationRepository {

    /**
     * Null text applies no text filtering; all configs are returned.
     */
    data class Filter(
        val text: String?,
    )

    /**
     * Saves the configuration to the database and returns the stored object.
     *
     * If [StoredRunwayConfig.id] is 0, a new object is created and inserted into the database, this
     * object should then be used in the UI. Otherwise, the current object is updated in the
     * database, the passed in object can then be discarded.
     */
    suspend fun save(config: StoredRunwayConfig): StoredRunwayConfig
    /**
     * The local store returns results newest first by date.
     */
    suspend fun all(filter: Filter? = null): List<StoredRunwayConfig>
    suspend fun delete(config: StoredRunwayConfig)
}
