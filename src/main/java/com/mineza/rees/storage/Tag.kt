/*
 * Stores tag labels as Room rows in the tags table and passes them between components as
 * Parcelables, writing the id and then the label and reading them back in that order.
 */
package com.mineza.rees.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tags")
data class Tag(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val label: String
): Parcelable {

    // Tags are compared by label only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false
        if (label != other.label) return false
        return true
    }

    /**
     * Hashes only the label to agree with equals: a saved tag with id 5 and an unsaved one with
     * the same label are equal and hash alike.
     */
    override fun hashCode(): Int {
        return label.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                return Tag(parcel.readLong(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
