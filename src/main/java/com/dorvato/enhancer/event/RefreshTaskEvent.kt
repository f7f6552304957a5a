package com.dorvato.enhancer.event

/**
 * desc 刷新任务
 */
data class RefreshTaskEvent(var success: Boolean = true)
