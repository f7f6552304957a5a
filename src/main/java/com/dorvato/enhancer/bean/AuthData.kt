/*
 * Carries the auth string found inside an AuthBean's content field.
 */
package com.dorvato.enhancer.bean

data class AuthData(var auth:String? = "")
