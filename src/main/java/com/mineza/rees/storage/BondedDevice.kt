/*
 * Room entity for the bonded_devices table that can also be passed in a Parcel. The generated id
 * is stored and parcelled, while equality and hashing use only address and label.
 */
package com.mineza.rees.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bonded_devices")
data class BondedDevice(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "address") val address: String,
    @ColumnInfo(name = "label") val label: String,
) : Parcelable {

    // Identity is the address and label; the generated id is not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BondedDevice) return false

        if (address != other.address) return false
        if (label != other.label) return false

        return true
    }

    /**
     * Hashing uses only address and label to match equals, so two rows that differ only by id hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    /**
     * Fields are written in the order id, address, label, and createFromParcel reads them back in
     * that order, so changing either side mixes up the values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(address)
        writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BondedDevice> = object : Parcelable.Creator<BondedDevice> {
            override fun createFromParcel(parcel: Parcel) = BondedDevice(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<BondedDevice?> = arrayOfNulls(size)
        }
    }
}
