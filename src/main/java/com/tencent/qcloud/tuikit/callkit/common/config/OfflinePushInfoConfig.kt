/*
 * Builds the offline push payload for a call, titled with the signed-in user's nickname and given
 * a ringing sound for both iOS and Android.
 */
package com.tencent.qcloud.tuikit.callkit.common.config

import android.content.Context
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.callkit.R

object OfflinePushInfoConfig {
    fun createOfflinePushInfo(context: Context): TUICallDefine.OfflinePushInfo {
        val offlinePushInfo = TUICallDefine.OfflinePushInfo().apply {
            // Falls back to the login user ID when the nickname is null or empty.
            title = if (!TUILogin.getNickName().isNullOrEmpty()) {
                TUILogin.getNickName()
            } else {
                TUILogin.getLoginUser()
            }
            desc = context.getString(R.string.callkit_have_a_new_call)
            setIgnoreIOSBadge(false)
            setIOSSound("phone_ringing.mp3")
            // The Android sound name omits the file extension.
            androidSound = "phone_ringing"
            androidHuaWeiCategory = "IM"
            setIOSPushType(TUICallDefine.IOSOfflinePushType.APNs)
        }
        return offlinePushInfo
    }
}
