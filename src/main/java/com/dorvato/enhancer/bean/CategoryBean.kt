/*
 * Describes a selectable category; the secondary constructor fills id and alias with empty
 * strings.
 */
package com.dorvato.enhancer.bean

data class CategoryBean(
    var name: String?,
    var id: String? = "",
    var selected: Boolean = false,
    var alias: String? = ""
) {
    constructor(name: String?, selected: Boolean) : this(name, "", selected, "")
}
