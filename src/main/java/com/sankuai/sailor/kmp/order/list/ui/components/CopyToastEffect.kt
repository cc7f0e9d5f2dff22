/*
 * Drives a toast's visibility through a caller-owned MutableState from a coroutine, so observers
 * of that state see it turn on and off before onDismiss runs.
 */
package com.sankuai.sailor.kmp.order.list.ui.components

import androidx.compose.runtime.MutableState

/**
 * 复制成功提示的 LaunchedEffect 逻辑
 *
 * 接收所有需要的参数（显示状态、动画可见性、持续时间、关闭回调）：
 * 显示时先置为可见，等待持续时间后隐藏，再等待 300 毫秒后回调关闭；
 * 不显示时直接置为不可见。
 */
private class CopyToastEffect(
    private val visible: Boolean,
    private val durationMillis: Long,
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>
) {
    suspend fun show() {
        if (visible) {
            visibleState.value = true
            kotlinx.coroutines.delay(durationMillis)
            visibleState.value = false
            // With a 2000 ms duration, onDismiss runs about 2300 ms after show starts.
            kotlinx.coroutines.delay(300)
            onDismiss()
        } else {
            // This branch neither waits nor calls onDismiss.
            visibleState.value = false
        }
    }
}
