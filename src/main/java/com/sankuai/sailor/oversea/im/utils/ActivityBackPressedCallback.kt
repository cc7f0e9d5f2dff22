/*
 * Wraps a BackPressListener in an OnBackPressedCallback that is enabled from construction and
 * forwards each back press it handles to that listener.
 */
package com.sankuai.sailor.oversea.im.utils

import androidx.activity.OnBackPressedCallback

/**
 * 页面拦截返回事件
 */
class ActivityBackPressedCallback(private val listener: ActivityUtil.BackPressListener) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        listener.onBackPressed()
    }
}
