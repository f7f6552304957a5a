/*
 * Moves a task record with thirteen nullable fields into an Android Parcel and back. writeToParcel
 * writes the fields in constructor order. Strings go in directly. Each nullable number and the
 * nested TaskMediaBean go after an int flag, 0 for null and 1 for present.
 * Creator.createFromParcel reads the same sequence, so both methods must change together.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

data class TaskBean(
    var friendTime: String?,
    var cover: String?,
    var toolAlias: String?,
    var duration: Long?,
    var frameRate: Int?,
    var data: TaskMediaBean?,
    var fileSize: Long?,
    var width: Int?,
    var id: String?,
    var type: String?,
    var toolName: String?,
    var status: Int?,
    var height: Int?
) : Parcelable {
    class Creator : Parcelable.Creator<TaskBean> {
        override fun createFromParcel(parcel: Parcel): TaskBean {
            // Arguments are read in constructor order, matching writeToParcel. Each flagged field
            // reads its marker first: a null duration wrote only 0, so no long is consumed.
            return TaskBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else TaskMediaBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TaskBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskBean> = Creator()
    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.friendTime)
        dest.writeString(this.cover)
        dest.writeString(this.toolAlias)
        // Parcel stores no null for primitives, so a flag comes first: a duration of 3000 is
        // written as 1 then 3000.
        if (this.duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.duration!!)
        }
        if (this.frameRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.frameRate!!)
        }
        if (this.data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested bean writes its fields inline at this position, so its layout must match
            // what TaskMediaBean.CREATOR reads here.
            this.data!!.writeToParcel(dest, flags)
        }
        if (this.fileSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.fileSize!!)
        }
        if (this.width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.width!!)
        }
        dest.writeString(this.id)
        dest.writeString(this.type)
        dest.writeString(this.toolName)
        if (this.status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.status!!)
        }
        if (this.height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.height!!)
        }
    }
}
