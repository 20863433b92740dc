/*
 * Carries an optional FeedbackConfig through an Android Parcel as a protobuf byte array preceded
 * by its size, so write and create must use the same order: size first, then bytes.
 */
package com.mineza.rees.storage.parceling

import android.os.Parcel
import com.mineza.rees.proto.FeedbackConfig
import kotlinx.parcelize.Parceler
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

@Suppress("EXPERIMENTAL_API_USAGE")
object FeedbackConfigParceler : Parceler<FeedbackConfig?> {
    override fun create(parcel: Parcel): FeedbackConfig? {
        val byteArraySize = parcel.readInt()
        return if (byteArraySize > 0) {
            // The array is sized from the prefix that was just read, then filled by readByteArray.
            val byteArray = ByteArray(byteArraySize).also { parcel.readByteArray(it) }
            FeedbackConfig.decodeFromByteArray(byteArray)
        } else {
            null
        }
    }

    override fun FeedbackConfig?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            val byteArray = encodeToByteArray()
            parcel.writeInt(byteArray.size)
            parcel.writeByteArray(byteArray)
        } else {
            // A size of 0 marks a null config
            parcel.writeInt(0)
        }
    }
}
