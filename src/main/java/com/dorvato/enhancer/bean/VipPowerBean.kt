/*
 * Carries four strings and two nullable ints and flattens them into a Parcel, using the
 * flag-then-value scheme for the ints. The write order in writeToParcel and the read order in
 * createFromParcel must stay identical.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

data class VipPowerBean(
    var language: String? = "",
    var id: String? = "",
    var sort: Int? = 0,
    var vipType: Int? = 0,
    var pic: String? = "",
    var title: String? = "",
) : Parcelable {

    override fun describeContents() = 0

    // Nullable ints are written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(id)
        sort?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        vipType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(pic)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<VipPowerBean> {

        override fun createFromParcel(parcel: Parcel): VipPowerBean {
            // Reads the two strings, then sort's and vipType's flags and values, then pic and
            // title, mirroring the writer. A missed or extra read would shift every later field.
            return VipPowerBean(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<VipPowerBean?> {
            return arrayOfNulls(size)
        }
    }
}
