/*
 * Names one home category by name and alias and holds its HomeFunBean entries.
 */
package com.dorvato.enhancer.bean

data class HomeCategoryBean(
    var name: String? = "",
    var alias: String? = "",
    var data:ArrayList<HomeFunBean>? = null
)
