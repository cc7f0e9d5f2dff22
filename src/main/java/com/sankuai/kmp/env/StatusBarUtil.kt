package com.sankuai.kmp.env

/**
 * The status bar's height in dp, for the Kotlin pages that lay their content below it.
 */
object StatusBarUtil {
    fun statusBarHeight(): Double = StatusBarHeightProvider().invoke()
}
