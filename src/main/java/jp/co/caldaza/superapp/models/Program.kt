/*
 * Program is one row of the epg table and can also be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in constructor order, and Creator.createFromParcel
 * reads them back positionally in that same order, so adding, removing or reordering a property
 * means changing both methods together. The companion CREATOR field is how the framework finds
 * Creator.
 */
package jp.co.caldaza.superapp.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 番組情報
 *
 * Stored in the epg table. The start, end and service code live in the columns ProgramDao's SQL
 * names: releasetime, closingDate and serviceid.
 */
@Entity(tableName = "epg")
data class Program (
        var title: String = "",
        @ColumnInfo(name = "releasetime") var startTime: String = "",
        @ColumnInfo(name = "closingDate") var endTime: String = "",
        @PrimaryKey var programId: String = "",
        var eventId: String = "",
        var channelType: String = "",
        var channelNo: String = "",
        var channelName: String = "",
        var summary: String = "",
        var url: String = "",
        @ColumnInfo(name = "serviceid") var serviceCode: String = "",
        var logoUrl: String? = null,
        var isNowOnAir: Boolean,
        var channelLogoUrl: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(programId)
        parcel.writeString(eventId)
        parcel.writeString(channelType)
        parcel.writeString(channelNo)
        parcel.writeString(channelName)
        parcel.writeString(summary)
        parcel.writeString(url)
        parcel.writeString(serviceCode)
        parcel.writeString(logoUrl)
        // Parcel is given an int here: true becomes 1 and false 0, and the reading side treats any
        // nonzero value as true.
        parcel.writeInt(if (isNowOnAir) {1} else {0})
        parcel.writeString(channelLogoUrl)
    }

    class Creator : Parcelable.Creator<Program> {
        override fun createFromParcel(parcel: Parcel): Program {
            // The first eleven strings are unwrapped with !!, so a null in any of those positions
            // throws NullPointerException; logoUrl and channelLogoUrl are read without !! because
            // they are nullable.
            return Program(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString())
        }

        /**
         * Returns null slots of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int): Array<Program?> {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Program> = Creator()
    }
}
