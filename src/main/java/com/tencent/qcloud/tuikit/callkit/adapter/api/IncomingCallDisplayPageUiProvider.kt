/*
 * Supplies the page UI for an incoming call, chosen by business type.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.api

interface IncomingCallDisplayPageUiProvider {
    fun getDisplayPageUi(businessType: CallBusinessType): CallDisplayPageUi
}
