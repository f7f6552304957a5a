package com.dorvato.enhancer.event

/**
 * desc 刷新用户
 */
data class RefreshUserEvent(var success: Boolean = true)
