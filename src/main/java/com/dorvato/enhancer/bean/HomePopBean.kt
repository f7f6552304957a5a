/*
 * Holds nine nullable fields and flattens them into an Android Parcel so instances can pass
 * between components. writeToParcel emits the fields in declaration order, and the Parcel
 * constructor reads them back in that same order. The two must stay in lockstep, because Parcel
 * data carries no field names.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

data class HomePopBean(
    var loginPower: Int?,
    var androidMinVersion: Int?,
    var language: String?,
    var pic: String?,
    var type: Int?,
    var url: String?,
    var name: String?,
    var interval: Int?,
    var id: String?
) : Parcelable {

    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * Zero means the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Int writes a flag first. For example, loginPower = 5 writes 1 then 5, while
     * null writes only 0, which the constructor checks before reading a value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        when (loginPower) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                loginPower?.let { out.writeInt(it) }
            }
        }
        when (androidMinVersion) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                androidMinVersion?.let { out.writeInt(it) }
            }
        }
        out.writeString(language)
        out.writeString(pic)
        when (type) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                type?.let { out.writeInt(it) }
            }
        }
        out.writeString(url)
        out.writeString(name)
        when (interval) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                interval.let { out.writeInt(it!!) }
            }
        }
        out.writeString(id)
    }

    /**
     * Named CREATOR, as the Parcelable contract requires, so Parcel readers can rebuild instances
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<HomePopBean> {
        override fun createFromParcel(parcel: Parcel): HomePopBean {
            return HomePopBean(parcel)
        }

        override fun newArray(size: Int): Array<HomePopBean?> {
            return arrayOfNulls(size)
        }
    }


}
