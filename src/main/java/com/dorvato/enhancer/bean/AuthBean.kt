/*
 * Holds a response with a state code, a message and a nested auth payload.
 */
package com.dorvato.enhancer.bean

data class AuthBean(var state:Int? = 0,var message:String? = "",var content:AuthData? = null)
