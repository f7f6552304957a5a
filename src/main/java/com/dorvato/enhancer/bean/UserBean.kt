/*
 * Holds a user's account and VIP fields and flattens them into an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Each of the three
 * nullable Int fields is written as a presence flag, followed by the value only when it is
 * present.
 */
package com.dorvato.enhancer.bean

import android.os.Parcel
import android.os.Parcelable

data class UserBean(
    var phone: String?,
    var vip: Int? = 0,
    var id: String?,
    var token: String?,
    var vipEndTime: String?,
    var vipStartTime: String?,
    var intro: String?,
    var nickName: String?,
    var headImg: String?,
    var renewal: Int? = 0,
    var deviceId: String?,
    var googleOpenId: String?,
    var renewExpireTime: String?,
    var tickets: Int? = 0
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(phone)
        // A null vip writes only 0, while a vip of 5 writes 1 and then 5; renewal and tickets
        // follow the same rule.
        vip?.let { writeInt(1); writeInt(vip!!) } ?: run { writeInt(0) }
        writeString(id)
        writeString(token)
        writeString(vipEndTime)
        writeString(vipStartTime)
        writeString(intro)
        writeString(nickName)
        writeString(headImg)
        renewal?.let { writeInt(1); writeInt(renewal!!) } ?: run { writeInt(0) }
        writeString(deviceId)
        writeString(googleOpenId)
        writeString(renewExpireTime)
        tickets?.let { writeInt(1); writeInt(tickets!!) } ?: run { writeInt(0) }
    }

    companion object CREATOR : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean = with(parcel) {
            // Arguments are read by position, so each conditional consumes its flag Int before it
            // reads the value. Changing the order on only one side would misalign every later
            // read.
            return UserBean(
                readString(), if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(), if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                readString(), if (readInt() == 0) null else readInt(),
            )
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }
}
