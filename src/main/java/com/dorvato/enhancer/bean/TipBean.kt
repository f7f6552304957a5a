/*
 * A plain tip record whose nullable fields all default to non-null values.
 */
package com.dorvato.enhancer.bean

data class TipBean(var tips: String? = "", var status: Int? = 0, var totalNum: Int? = 0, var duration: Int? = 10000)
