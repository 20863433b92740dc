/*
 * Room type converters that store Date as epoch milliseconds, and store the FeedbackConfig and
 * ExtraOutputsConfig messages as pbandk-encoded byte blobs. Each pair maps null to null in both
 * directions.
 */
package com.mineza.rees.storage

import androidx.room.TypeConverter
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import java.util.Date
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

class Converters {

    /**
     * A stored value of 0 becomes the epoch start, and dateToTimestamp returns the same
     * milliseconds.
     */
    @TypeConverter
    fun timestampToDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun feedbackConfigToBlob(feedbackConfig: FeedbackConfig?): ByteArray? =
        feedbackConfig?.encodeToByteArray()

    @TypeConverter
    fun blobToFeedbackConfig(value: ByteArray?): FeedbackConfig? =
        value?.let { FeedbackConfig.decodeFromByteArray(it) }

    @TypeConverter
    fun extraOutputsConfigToBlob(extraOutputsConfig: ExtraOutputsConfig?): ByteArray? =
        extraOutputsConfig?.encodeToByteArray()

    @TypeConverter
    fun blobToExtraOutputsConfig(value: ByteArray?): ExtraOutputsConfig? =
        value?.let { ExtraOutputsConfig.decodeFromByteArray(it) }
}
