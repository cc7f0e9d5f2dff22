/*
 * Contract that supplies the caller and callee page styling; it takes no arguments.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface CallDisplayPageUiProvider {
    fun getDisplayPageUi(): CallDisplayPageUi
}
