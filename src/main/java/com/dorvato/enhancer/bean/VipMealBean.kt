/*
 * Holds one VIP offer's fields (ids, price and currency strings, renewal numbers and display text)
 * as a mutable data class that can pass between Android components in a Parcel. writeToParcel and
 * createFromParcel work as a pair. The writer emits fields in a fixed order, and the creator
 * rebuilds the object by reading in that same order through the positional constructor. Any field
 * added, removed or reordered must change both together.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to an empty string or zero, but a null survives a parcel round trip as
 * null, not as that default.
 */
data class VipMealBean(
    var productId: String? = "",
    var vipType: Int? = 0,
    var language: String? = "",
    var sort: Int? = 0,
    var label: String? = "",
    var selection: Int? = 0,
    var price: String? = "",
    var intro: String? = "",
    var name: String? = "",
    var renewTrial: Int? = 0,
    var renewDuration: Int? = 0,
    var currency: String? = "",
    var originalPrice: String? = "",
    var id: String? = "",
    var desp: String? = "",
) : Parcelable {

    override fun describeContents() = 0

    // Nullable ints are written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        // For vipType = 3 this writes 1 then 3; for null it writes only 0. The reader therefore
        // consumes one int or two, depending on the flag.
        vipType?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(language)
        sort?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(label)
        selection?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(price)
        dest.writeString(intro)
        dest.writeString(name)
        renewTrial?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        renewDuration?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(currency)
        dest.writeString(originalPrice)
        dest.writeString(id)
        dest.writeString(desp)
    }

    companion object CREATOR : Parcelable.Creator<VipMealBean> {

        override fun createFromParcel(parcel: Parcel): VipMealBean {
            // Arguments are read in constructor order, which must match the write order exactly.
            // Each nullable int reads its flag and reads the value only when the flag is nonzero.
            return VipMealBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<VipMealBean?> {
            return arrayOfNulls(size)
        }
    }
}
