/*
 * Maps one row of the "vodprogram" Room table and also implements Parcelable and Serializable, so
 * the same object can be stored, passed in an Intent or Bundle, or serialized. writeToParcel and
 * createFromParcel must agree field by field and in the same order. Each nullable Int goes out as
 * a presence flag (1 or 0), followed by the value only when present. Strings go out directly.
 * Adding, removing or reordering a constructor parameter means changing both methods together, or
 * later fields are read from the wrong position.
 */
package jp.co.caldaza.superapp.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Room uses id as the primary key, so inserting with REPLACE overwrites any row that has the same
 * id.
 */
@Entity(tableName = "vodprogram")
data class VodProgram(
    @ColumnInfo(name = "collection") val collection: Int,
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "releasedate") val releasedate: Int?,
    @ColumnInfo(name = "releasetime") val releasetime: Int?,
    @ColumnInfo(name = "closingdate") val closingdate: Int?,
    @ColumnInfo(name = "price") val price: Int?,
    @ColumnInfo(name = "availabledays") val availabledays: Int?,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "duration") val duration: Int?,
    @ColumnInfo(name = "shortDesc") val shortDesc: String?,
    @ColumnInfo(name = "imageurl") val imageurl: String?,
    @ColumnInfo(name = "featureTitle") var featureTitle: String?,
    @ColumnInfo(name = "totalNumber") var totalNumber: Int?
) : Parcelable, Serializable {

    // -----------------------------------------------------------------------------------------
    // Parcelable Stuff
    // -----------------------------------------------------------------------------------------

    companion object CREATOR : Parcelable.Creator<VodProgram> {
        /**
         * Reads in constructor order. For each nullable Int it reads the flag, then reads the
         * value only when the flag is nonzero. For example, price 500 arrives as 1, 500, while a
         * null price arrives as a single 0. title is forced non-null, so a parcel carrying a null
         * title throws here.
         */
        override fun createFromParcel(parcel: Parcel) =
            VodProgram(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

        /**
         * Lets Android build typed arrays when unparcelling lists; every slot starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<VodProgram>(size)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must mirror createFromParcel exactly, since a Parcel carries no field names, only positional
     * values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(collection)
            writeInt(id)
            if (releasedate != null) {
                writeInt(1)
                writeInt(releasedate)
            } else {
                writeInt(0)
            }

            if (releasetime != null) {
                writeInt(1)
                writeInt(releasetime)
            } else {
                writeInt(0)
            }

            if (closingdate != null) {
                writeInt(1)
                writeInt(closingdate)
            } else {
                writeInt(0)
            }

            if (price != null) {
                writeInt(1)
                writeInt(price)
            } else {
                writeInt(0)
            }

            if (availabledays != null) {
                writeInt(1)
                writeInt(availabledays)
            } else {
                writeInt(0)
            }

            // title is non-null, so it is written without a presence flag.
            writeString(title)

            if (duration != null) {
                writeInt(1)
                writeInt(duration)
            } else {
                writeInt(0)
            }
            writeString(shortDesc)
            writeString(imageurl)
            writeString(featureTitle)
            // totalNumber is a var, so Kotlin cannot smart-cast it after the null check, which is
            // why the next write needs the explicit non-null assertion.
            if (totalNumber != null) {
                writeInt(1)
                writeInt(totalNumber!!)
            } else {
                writeInt(0)
            }
        }
    }
}
