/*
 * Holds one wallpaper entry as a mutable, Parcelable data class, so it can travel between Android
 * components inside an Intent or Bundle.
 */
package com.dorvato.enhancer.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperBean(
        var level: Int? = 0,
        var type_id: String? = "",
        var name: String? = "",
        var id: String? = "",
        var pic: String? = "",
        var width: Int? = 0,
        var height: Int? = 0,
        var click_num: Int? = 0,
        var isAvatar: Boolean? = false
) : Parcelable
