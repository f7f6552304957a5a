/*
 * Parcelable holder of two image URLs and an optional list of TaskCompositionBean elements.
 */
package com.dorvato.enhancer.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoRepairBean(
    var baseUrl: String? = "",
    var convertUrl: String? = "",
    var elements: List<TaskCompositionBean>? = null
) : Parcelable
