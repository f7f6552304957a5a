/*
 * Holds one VIP entry's intro, text and title strings, each empty by default.
 */
package com.dorvato.enhancer.bean

data class VipEntryBean(
    var intro: String? = "",
    var text: String? = "",
    var title: String? = ""
)
