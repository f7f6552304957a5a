/*
 * Parcelable width, height and pic record; all three fields are required and non-null.
 */
package com.dorvato.enhancer.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResBean(var width: Int, var height: Int, var pic: String) : Parcelable
