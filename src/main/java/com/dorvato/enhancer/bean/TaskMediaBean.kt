/*
 * Holds one media record, pairing base and converted video properties (URLs, dimensions, duration,
 * file size, frame rate) with a list of TaskCompositionBean elements, and lets Android pass it
 * between components as a Parcel. writeToParcel and the Parcel constructor are a matched pair.
 * Both walk the fields in the primary constructor's order, so the bytes one writes are the bytes
 * the other reads. CREATOR is what Android calls to rebuild an instance.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class TaskMediaBean(var convertUrl: String?, var baseUrl: String?,
                         var convertHeight: Int?, var baseDuration: Long?,
                         var baseHeight: Int?, var convertWidth: Int?,
                         var baseFileSize: Long?, var convertFileSize: Long?,
                         var baseWidth: Int?, var baseFrameRate: Int?,
                         var convertFrameRate: Int?,
                         var elements:ArrayList<TaskCompositionBean>?) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else arrayListOf<TaskCompositionBean>().apply {
                // The count written after the presence flag sets how many TaskCompositionBean
                // records are read. For example, flag 1 and count 2 read two records. An empty
                // list is written as flag 1 and count 0, so it comes back as an empty list, not
                // null.
                repeat(parcel.readInt()) {
                    add(TaskCompositionBean.CREATOR.createFromParcel(parcel))
                }
            }
    )

    /**
     * This must write fields in exactly the order the Parcel constructor reads them. Adding,
     * removing or reordering a field here without matching the change there shifts every later
     * read. The two strings get no presence flag because writeString and readString already carry
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(convertUrl)
        parcel.writeString(baseUrl)
        if (convertHeight != null) {
            parcel.writeInt(1)
            // The !! is needed because a mutable property can't be smart-cast after the null
            // check. The same holds for each field below.
            parcel.writeInt(convertHeight!!)
        } else {
            parcel.writeInt(0)
        }
        if (baseDuration != null) {
            parcel.writeInt(1)
            parcel.writeLong(baseDuration!!)
        } else {
            parcel.writeInt(0)
        }
        if (baseHeight != null) {
            parcel.writeInt(1)
            parcel.writeInt(baseHeight!!)
        } else {
            parcel.writeInt(0)
        }
        if (convertWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(convertWidth!!)
        } else {
            parcel.writeInt(0)
        }
        if (baseFileSize != null) {
            parcel.writeInt(1)
            parcel.writeLong(baseFileSize!!)
        } else {
            parcel.writeInt(0)
        }
        if (convertFileSize != null) {
            parcel.writeInt(1)
            parcel.writeLong(convertFileSize!!)
        } else {
            parcel.writeInt(0)
        }
        if (baseWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(baseWidth!!)
        } else {
            parcel.writeInt(0)
        }
        if (baseFrameRate != null) {
            parcel.writeInt(1)
            parcel.writeInt(baseFrameRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (convertFrameRate != null) {
            parcel.writeInt(1)
            parcel.writeInt(convertFrameRate!!)
        } else {
            parcel.writeInt(0)
        }
        if (elements != null) {
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many records follow. Each
            // element then writes itself, using the same flags.
            parcel.writeInt(elements!!.size)
            elements!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        // Returning zero declares that the contents hold no file descriptors.
        return 0
    }

    /**
     * Android finds this companion through the name CREATOR. newArray supplies the arrays used
     * when typed arrays are read back.
     */
    companion object CREATOR : Parcelable.Creator<TaskMediaBean> {
        override fun createFromParcel(parcel: Parcel): TaskMediaBean {
            return TaskMediaBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskMediaBean?> {
            return arrayOfNulls(size)
        }
    }
}
