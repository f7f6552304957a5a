package com.dorvato.enhancer.event

/**
 * desc 支付成功事件
 */
data class PaySuccessEvent(var success: Boolean = true)
