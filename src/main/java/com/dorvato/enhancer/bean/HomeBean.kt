/*
 * Groups a slogan with a nullable list of home categories.
 */
package com.dorvato.enhancer.bean

data class HomeBean(
    var slogan:String? = "",
    var list:ArrayList<HomeCategoryBean>? = null
)
