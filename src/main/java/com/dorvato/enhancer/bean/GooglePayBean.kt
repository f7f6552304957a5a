/*
 * Pairs a meal id with an order number, both defaulting to empty strings.
 */
package com.dorvato.enhancer.bean

data class GooglePayBean(
    var mealId: String? = "",
    var orderNum: String? = ""
)
