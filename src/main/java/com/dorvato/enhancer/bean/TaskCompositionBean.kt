/*
 * Parcels a record holding four integer bounds, a float Score, a path string and an integer
 * selected value. Each nullable number is preceded by an int flag, 0 for null and 1 for present.
 * The path is written as a plain string. The constructor defaults of 0 and empty string apply only
 * when code omits arguments. createFromParcel passes every argument, so a flagged null comes back
 * as null, not as the default.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

data class TaskCompositionBean(
    var MaxX: Int? = 0,
    var MaxY: Int? = 0,
    var MinX: Int? = 0,
    var Score: Float? = 0f,
    var MinY: Int? = 0,
    var path: String? = "",
    var selected: Int? = 0
) : Parcelable {
    class Creator : Parcelable.Creator<TaskCompositionBean> {
        override fun createFromParcel(parcel: Parcel): TaskCompositionBean {
            // Reads follow the write order MaxX, MaxY, MinX, Score, MinY, path, selected, with
            // MinY after Score. Reordering either side shifts every later field.
            return TaskCompositionBean(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TaskCompositionBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskCompositionBean> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.MaxX == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.MaxX!!)
        }
        if (this.MaxY == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.MaxY!!)
        }
        if (this.MinX == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.MinX!!)
        }
        // Score is a float, so the reader must use readFloat at this slot: 0.5 is written as 1
        // then 0.5.
        if (this.Score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(this.Score!!)
        }
        if (this.MinY == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.MinY!!)
        }
        // path has no flag because writeString records null itself and readString returns it.
        dest.writeString(this.path)
        if (this.selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.selected!!)
        }
    }
}
