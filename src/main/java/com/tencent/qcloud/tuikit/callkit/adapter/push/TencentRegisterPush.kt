/*
 * Sets up push in a fixed order: it hands the business ID and token to the experimental
 * setPushToken API, adds a click listener, subscribes to two TUICore events, forces the FCM
 * channel, and then registers push with the SDK app ID and secret key. Every callback here only
 * logs, so a failure at one step does not stop the later steps. The only event that acts is the
 * wake-up login event, which calls the configured accountLifecycleListener's
 * onWakeupLoginRequired.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.push

import android.content.Context
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushListener
import com.tencent.qcloud.tim.push.TIMPushManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import org.json.JSONObject

class TencentRegisterPush {
    fun registerTenPush(application: Context) {
        CallAdapterLogger.info("registerTenPush")
        val pushToken = IMCallAdapterRuntime.getPushToken()
        // Only the emptiness of the token is logged, never its value. An empty token is still
        // sent.
        CallAdapterLogger.info("push token isEmpty=${pushToken.isEmpty()}")
        // The try covers only building the JSON and making the call, and anything thrown is logged
        // before registration continues. Errors that come back asynchronously arrive through
        // onError instead.
        try {
            val token = JSONObject()
            token.put("businessID", IMCallAdapterRuntime.getPushBusinessId())
            token.put("token", pushToken)

            // 设置业务侧推送信息
            TIMPushManager.getInstance().callExperimentalAPI("setPushToken", token.toString(), object : TIMPushCallback<Any?>() {
                override fun onError(errCode: Int, errMsg: String?, data: Any?) {
                    CallAdapterLogger.error("setPushToken errorCode = $errCode, errMsg = $errMsg")
                }

                override fun onSuccess(data: Any?) {
                    CallAdapterLogger.info("setPushToken success")
                }
            })
        } catch (e: Exception) {
            CallAdapterLogger.error("setPushToken e = $e", e)
        }

        TIMPushManager.getInstance().addPushListener(object : TIMPushListener() {
            // Clicks are only logged, with their ext string.
            override fun onNotificationClicked(ext: String?) {
                CallAdapterLogger.info("onNotificationClicked, ext=$ext")
            }
        })

        // 注册监听，监听离线唤醒后登录的通知
        val eventIMloginAfterAppWakeUpKey = "eventIMloginAfterAppWakeUpKey"
        val eventIMloginAfterAppWakeUpSubKey = "eventIMloginAfterAppWakeUpSubKey"
        // The handler checks key and subKey again before acting. If adapterConfig or its
        // accountLifecycleListener is null, the event is logged and nothing else happens.
        TUICore.registerEvent(eventIMloginAfterAppWakeUpKey, eventIMloginAfterAppWakeUpSubKey, object : ITUINotification {
            override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
                CallAdapterLogger.info(" key = $eventIMloginAfterAppWakeUpKey")
                if (eventIMloginAfterAppWakeUpKey == key && eventIMloginAfterAppWakeUpSubKey == subKey) {
                    CallAdapterLogger.info("onNotifyEvent EVENT_IM_LOGIN_AFTER_APP_WAKEUP_KEY")
                    val config = IMCallAdapterRuntime.adapterConfig
                    val onWakeupLogin = config?.accountLifecycleListener
                    onWakeupLogin?.onWakeupLoginRequired()
                }
            }
        })

        // 监听推送通知事件
        val eventNotifyKey = "TIMPushNotifyEvent"
        val eventNotifySubKey = "TIMPushNotifyEvent"
        // This subscription only logs; a matching key and subKey add one more log line and nothing
        // else.
        TUICore.registerEvent(eventNotifyKey, eventNotifySubKey, object : ITUINotification {
            override fun onNotifyEvent(key: String?, subKey: String?, param: Map<String, Any>?) {
                CallAdapterLogger.info("key=$eventNotifyKey")
                if (eventNotifyKey == key && eventNotifySubKey == subKey) {
                    CallAdapterLogger.info("onNotifyEvent EVENT_NOTIFY")
                }
            }
        })
        // The channel is forced before registerPush is called, so the setting is already in place
        // when registration starts.
        TIMPushManager.getInstance().forceUseFCMPushChannel(true)

        // 注册Push
        TIMPushManager.getInstance().registerPush(application, IMCallAdapterRuntime.getSdkAppId(),
            IMCallAdapterRuntime.getSdkSecretKey(), object : TIMPushCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    CallAdapterLogger.info("registerPush onSuccess")
                }

                // Registration errors are logged at info level, not error, and there is no retry.
                override fun onError(errCode: Int, errMsg: String?, data: Any?) {
                    CallAdapterLogger.info("registerPush onError = $errCode errMsg = $errMsg data = $data")
                }
            })
    }
}
