/*
 * Carries an optional ExtraOutputsConfig through an Android Parcel as a protobuf byte array
 * preceded by its size, so write and create must use the same order: size first, then bytes.
 */
package com.mineza.rees.storage.parceling

import android.os.Parcel
import com.mineza.rees.proto.ExtraOutputsConfig
import kotlinx.parcelize.Parceler
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

@Suppress("EXPERIMENTAL_API_USAGE")
object ExtraOutputsConfigParceler : Parceler<ExtraOutputsConfig?> {
    override fun create(parcel: Parcel): ExtraOutputsConfig? {
        val byteArraySize = parcel.readInt()
        // A size of zero or less returns null without reading any further bytes.
        return if (byteArraySize > 0) {
            val byteArray = ByteArray(byteArraySize).also { parcel.readByteArray(it) }
            ExtraOutputsConfig.decodeFromByteArray(byteArray)
        } else {
            null
        }
    }

    override fun ExtraOutputsConfig?.write(parcel: Parcel, flags: Int) {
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
