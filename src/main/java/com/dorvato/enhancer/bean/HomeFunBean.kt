/*
 * Mutable holder for a home entry's text, image, link, type and sort fields; every property is
 * nullable and defaults to empty or zero.
 */
package com.dorvato.enhancer.bean

data class HomeFunBean(
    var detailName: String? = "",
    var os: String? = "",
    var pic: String? = "",
    var sort: Int? = 0,
    var label: String? = "",
    var type: String? = "",
    var detailIntro: String? = "",
    var intro: String? = "",
    var name: String? = "",
    var alias: String? = "",
    var url: String? = "",
    var id: String? = ""
)
