/*
 * Pairs an integer status with an optional ResBean, which is null by default, as a Parcelable data
 * class.
 */
package com.dorvato.enhancer.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperResBean(
        var status: Int,
        var res: ResBean? = null
) : Parcelable
