/*
 * Plain, non-parcelable holder of device, locale, screen-size and content fields.
 */
package com.dorvato.enhancer.bean

/**
 * Each field defaults to empty or zero, so it can be built with no arguments.
 */
data class PostBean(
    var os: String? = "",
    var device: String? = "",
    var token: String? = "",
    var channel: String? = "",
    var country: String? = "",
    var language: String? = "",
    var content: String? = "",
    var version: Int? = 0,
    var screenWidth: Int? = 0,
    var screenHeight: Int? = 0
)
