/*
 * Mutable title and intro pair with a selection flag that is unselected by default.
 */
package com.dorvato.enhancer.bean

data class OptionResolutionBean(
    var title: String,
    var intro: String,
    var isSelected: Boolean = false
) {}
