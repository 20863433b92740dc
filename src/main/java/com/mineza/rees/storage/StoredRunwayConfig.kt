/*
 * Stores one runway configuration as a Room row in runway_configurations and passes it between
 * Android components as a Parcelable. Equality and hashing use the same set of fields. The parcel
 * writer and the CREATOR read fields in one fixed order, so a new constructor field must go at the
 * same position in both.
 */
package com.mineza.rees.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mineza.rees.proto.ExtraOutputsConfig
import com.mineza.rees.proto.FeedbackConfig
import com.mineza.rees.storage.parceling.ExtraOutputsConfigParceler
import com.mineza.rees.storage.parceling.FeedbackConfigParceler
import java.util.Date

@Entity(tableName = "runway_configurations")
data class StoredRunwayConfig (
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "title") var label: String,
    val endstopDistance: Int,
    val feedbackConfig: FeedbackConfig? = null,
    val extraOutputsConfig: ExtraOutputsConfig? = null,
    @ColumnInfo(name = "tag_id") var tagId: Long? = null,
    @ColumnInfo(name = "date") val createdAt: Date = Date(),
    @ColumnInfo(name = "note") var tag: String? = null
): Parcelable {
    // id and tag are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoredRunwayConfig) return false
        if (label != other.label) return false
        if (endstopDistance != other.endstopDistance) return false
        if (feedbackConfig != other.feedbackConfig) return false
        if (extraOutputsConfig != other.extraOutputsConfig) return false
        if (tagId != other.tagId) return false
        if (createdAt != other.createdAt) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields equals compares, so configurations that differ only in id or tag
        // hash alike, as equal objects must.
        var result = label.hashCode()
        result = 31 * result + endstopDistance
        result = 31 * result + (feedbackConfig?.hashCode() ?: 0)
        result = 31 * result + (extraOutputsConfig?.hashCode() ?: 0)
        result = 31 * result + (tagId?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so reordering one side alone shifts every later read.
        out.writeLong(id)
        out.writeString(label)
        out.writeInt(endstopDistance)
        // The two nested configs are written by their parceler objects, and createFromParcel reads
        // them back with the same parcelers' create in the same slots.
        with(FeedbackConfigParceler) { feedbackConfig.write(out, flags) }
        with(ExtraOutputsConfigParceler) { extraOutputsConfig.write(out, flags) }
        // A nullable Long needs a presence flag: tagId 7 writes 1 then 7, null writes only 0, and
        // the reader checks the flag before it reads a long.
        if (tagId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(tagId!!)
        }
        out.writeSerializable(createdAt)
        out.writeString(tag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoredRunwayConfig> = object : Parcelable.Creator<StoredRunwayConfig> {
            override fun createFromParcel(parcel: Parcel): StoredRunwayConfig {
                return StoredRunwayConfig(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    FeedbackConfigParceler.create(parcel),
                    ExtraOutputsConfigParceler.create(parcel),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readSerializable() as Date,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<StoredRunwayConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
