package com.sankuai.globalpay.service.ext

import android.app.Activity
import android.view.WindowInsets

/**
 * The parts of an activity's window that the system bars cover, in px: 0 before the window
 * is attached.
 */
object SafeAreaInsets {

    @JvmStatic
    val Activity.topInset: Int
        get() = window?.decorView?.rootWindowInsets?.getInsets(WindowInsets.Type.systemBars())?.top ?: 0

    @JvmStatic
    val Activity.bottomInset: Int
        get() = window?.decorView?.rootWindowInsets?.getInsets(WindowInsets.Type.systemBars())?.bottom ?: 0
}
