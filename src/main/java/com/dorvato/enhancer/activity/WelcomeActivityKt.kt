@file:JvmName("WelcomeActivityKt")

package com.dorvato.enhancer.activity

/**
 * Ten seconds in milliseconds, the same length as the splash countdown.
 */
private const val COUNTER_TIME_MILLISECONDS = 10000L
