/*
 * Takes an incoming push payload, saves the call identifiers from its "ext" field as a pending
 * call, and then gets the payload to the main app process. It first initializes storage and
 * returns early on an empty map. If the current process is the main process, the payload goes
 * straight to TUICore's push service through wakeUpMainProcessByService. Otherwise it is
 * serialized to JSON and sent in an explicit broadcast to a receiver in the same package. The
 * pending call must be saved before wakeUpMainProcessByService runs, because that method consumes
 * it.
 */
package com.tencent.qcloud.tuikit.callkit.adapter.push

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterLogger
import com.tencent.qcloud.tuikit.callkit.adapter.kit.CallAdapterStorage
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapterRuntime
import org.json.JSONObject

object TencentPushUtil {
    const val PUSH_DATA_KEY = "push_data"
    private const val ACTION_WAKE_UP_MAIN_PROCESS = "com.sankuai.sailor.oversea.im.WAKE_UP_MAIN_PROCESS"

    /**
     * Falls back to true when the main process cannot be confirmed: no ActivityManager, no running
     * process with this pid, or an empty name. In any of these cases the caller takes the direct
     * service path instead of broadcasting.
     */
    private fun isMainProcess(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return true
        val currentProcessName = activityManager.runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }
            ?.processName
        return currentProcessName.isNullOrEmpty() || currentProcessName == context.applicationInfo.processName
    }

    private fun resolvePushWakeUpReceiver(context: Context): ComponentName? {
        // 使用 Action 查询接收此广播的 BroadcastReceiver
        val intent = Intent(ACTION_WAKE_UP_MAIN_PROCESS).setPackage(context.packageName)
        // Only receivers in this package count, and the first one found is used. If none is
        // registered, the result is null, and the caller logs a warning and sends no broadcast.
        val resolvedReceiver = context.packageManager
            .queryBroadcastReceivers(intent, 0)
            .asSequence()
            .mapNotNull { it.activityInfo }
            .firstOrNull { it.packageName == context.packageName }
            ?: return null

        return ComponentName(resolvedReceiver.packageName, resolvedReceiver.name)
    }

    /**
     * 保存待处理的通话通知
     *
     * @param data 推送消息的数据对象，包含 ext 字段
     */
    private fun savePendingCallReceived(data: Map<String, String>) {

        // All three lookups parse the same ext string with different keys, and the pending call is
        // saved with -1 as its last argument.
        val callUUID = TencentPushExtParser.parseCallUuid(data["ext"], "callUuid")
        val callerId = TencentPushExtParser.parseCallUuid(data["ext"], "callerId")
        val calleeId = TencentPushExtParser.parseCallUuid(data["ext"], "calleeId")
        // 保存待处理的通话通知（包含 callId）
        IMCallAdapterRuntime.savePendingCallReceived(callerId, calleeId, callUUID, -1)
    }

    private fun wakeUpMainProcess(context: Context, data: Map<String, String>) {
        // 主进程，尝试调用通话服务
        if (isMainProcess(context)) {
            wakeUpMainProcessByService(data)
            return
        }
        // 需要拉起主进程，通过广播唤醒
        try {
            CallAdapterLogger.info("wake up main process start")

            // The map is turned into a JSON string so it can travel as a single string extra; the
            // receiver must read it back under PUSH_DATA_KEY.
            val dataJson = JSONObject(data as Map<*, *>?).toString()
            val componentName = resolvePushWakeUpReceiver(context)

            if (componentName == null) {
                CallAdapterLogger.warn(
                    "push wake-up receiver is not registered for action: $ACTION_WAKE_UP_MAIN_PROCESS"
                )
                return
            }

            val broadcastIntent = Intent(ACTION_WAKE_UP_MAIN_PROCESS).apply {
                // The explicit component delivers the broadcast to that one receiver, and
                // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the app even while it is in the
                // stopped state.
                component = componentName
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                putExtra(PUSH_DATA_KEY, dataJson)
            }
            context.sendBroadcast(broadcastIntent)

            CallAdapterLogger.info("wake-up broadcast sent to: ${componentName.className}")
        } catch (e: Exception) {
            CallAdapterLogger.error("wake up main process failed: ${e.message}", e)
        }
    }

    /**
     * 处理推送消息
     * - 保存通话通知
     * - 尝试拉起主进程处理通话请求
     *
     * @param context 上下文
     * @param data 推送消息数据
     */
    fun handlePushMessage(context: Context, data: Map<String, String>) {
        // This runs before the emptiness check, so storage is set up even when the payload is
        // empty.
        CallAdapterStorage.initialize(context.applicationContext)
        if (data.isNotEmpty() == false) {
            CallAdapterLogger.info("push data is empty")
            return
        }
        // Exceptions from parsing or saving are caught here and logged. The broadcast path has its
        // own try, so a failed broadcast is logged there and does not reach this handler.
        try {
            savePendingCallReceived(data)

            // 尝试拉起主进程
            wakeUpMainProcess(context, data)
        } catch (e: Exception) {
            CallAdapterLogger.error("handle push message failed: ${e.message}", e)
        }
    }


    /**
     * Consumes the pending call first, then passes the raw payload map under "pushMessageDataKey"
     * to TIMPushService's setPushMessageData. Its result is ignored, and the log line only records
     * that the call returned.
     */
    fun wakeUpMainProcessByService(data: Map<String, String>) {
        // 消费待处理的通话通知
        IMCallAdapterRuntime.consumePendingCallReceived()

        val param : MutableMap<String, Any> = HashMap()
        param["pushMessageDataKey"] = data
        TUICore.callService("TIMPushService", "setPushMessageData", param)
        CallAdapterLogger.info("TUICore.callService completed")
    }
}
