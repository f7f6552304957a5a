/*
 * Groups the VIP and SVIP meal and power lists with a tips string and carries them through an
 * Android Parcel. Each list is written as a presence flag, then its size, then every element
 * through that element's own writeToParcel. createFromParcel reads the same sequence back in the
 * same order. It rebuilds the elements with VipMealBean.createFromParcel or
 * VipPowerBean.createFromParcel.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class VipInfoBean(
    var vipMeal: ArrayList<VipMealBean>? = null,
    var vipPower: ArrayList<VipPowerBean>? = null,
    var svipPower: ArrayList<VipPowerBean>? = null,
    var svipMeal: ArrayList<VipMealBean>? = null,
    var tips: String? = ""

) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null list writes only 0, and a list of two meals writes 1, 2 and then each meal's
            // fields. An empty but non-null list writes 1, 0 and comes back empty rather than
            // null.
            vipMeal?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { data -> data.writeToParcel(dest, flags) }
            }  ?: kotlin.run { writeInt(0) }
            vipPower?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { data -> data.writeToParcel(dest, flags) }
            }  ?: kotlin.run { writeInt(0) }
            svipPower?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { data -> data.writeToParcel(dest, flags) }
            }  ?: kotlin.run { writeInt(0) }
            svipMeal?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { data -> data.writeToParcel(dest, flags) }
            }  ?: kotlin.run { writeInt(0) }
            // tips is written last, so the reader reaches it only after all four lists have been
            // fully consumed.
            writeString(tips)
        }
    }

    companion object CREATOR : Parcelable.Creator<VipInfoBean> {
        override fun createFromParcel(parcel: Parcel): VipInfoBean {
            val vipMeal = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                // The size read from the parcel sets the ArrayList capacity and the repeat count,
                // so elements are taken one after another from the current parcel position.
                val temp = ArrayList<VipMealBean>(len)
                repeat(len) { temp.add(VipMealBean.createFromParcel(parcel)) }
                temp
            } else null
            val vipPower = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val temp = ArrayList<VipPowerBean>(len)
                repeat(len) { temp.add(VipPowerBean.createFromParcel(parcel)) }
                temp
            } else null
            val svipPower = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val temp = ArrayList<VipPowerBean>(len)
                repeat(len) { temp.add(VipPowerBean.createFromParcel(parcel)) }
                temp
            } else null
            val svipMeal = if (parcel.readInt() != 0) {
                val len = parcel.readInt()
                val temp = ArrayList<VipMealBean>(len)
                repeat(len) { temp.add(VipMealBean.createFromParcel(parcel)) }
                temp
            } else null
            val tips = parcel.readString()
            return VipInfoBean(vipMeal, vipPower, svipPower, svipMeal, tips)
        }

        override fun newArray(size: Int): Array<VipInfoBean?> {
            return arrayOfNulls(size)
        }
    }


}
