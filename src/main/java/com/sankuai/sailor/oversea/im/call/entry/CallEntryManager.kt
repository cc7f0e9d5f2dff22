/*
 * Drives the call entry: startCall validates the delivery info and makes sure the channel list is
 * cached. startBusinessCall then starts an in-app audio call through CallBusinessCoordinator or
 * falls back to the fallback strategy registered for the app. When the cached channel list is
 * empty, the flow waits on a network request and continues through ChannelListHandler, which
 * receives this manager and the same arguments. In-app results come back through
 * CallResultHandler, which can also trigger startFallbackCall. On the channel-fetch path the
 * DismissDialogAction is handed on instead of being invoked here.
 */
package com.sankuai.sailor.oversea.im.call.entry

import android.app.Activity
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.infra.commons.utils.ToastUtils3
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.call.CallBusinessCoordinator
import com.sankuai.sailor.oversea.im.call.config.CallConfigHelper
import com.sankuai.sailor.oversea.im.call.data.model.IMCallRepository
import com.sankuai.sailor.oversea.im.call.fallback.CallFallbackRegistry
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.sankuai.sailor.oversea.im.constant.SailorIMConstant
import com.sankuai.sailor.oversea.im.init.ImSessionManager
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder
import com.sankuai.sailor.oversea.im.ui.adapter.DismissDialogAction
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.client.I18nClient

/**
 * 拨打电话业务管理器
 */
class CallEntryManager {
    /**
     * Supplies the toast text for invalid delivery info; getTextOrDefault returns the built-in
     * default when the key has no text.
     */
    @JvmField
    val i18nClient: I18nClient = I18nFacade.getClientByKey(
        "4",
        "jjysnlzwvi",
    )

    companion object {
        // Static so that CallResultHandler and startBusinessCall can both use it; looks up the
        // fallback strategy by app id and passes it the cached channel list. If none is registered
        // it only logs, and callers still run their own callback.
        @JvmStatic
        fun startFallbackCall(
            activity: Activity,
            phoneNum: String,
            deliveryTaskInfo: IMDeliveryTaskInfo,
        ) {
            val strategy = CallFallbackRegistry.getByAppId(
                SailorIMConstant.appId,
            )
            if (strategy == null) {
                TunnelLogger.logWithTagRaw(
                    ChannelIdRegistry.TAG,
                    "call fallback strategy is missing",
                )
                return
            }
            strategy.launch(
                activity,
                phoneNum,
                deliveryTaskInfo,
                ImSessionManager.getInstance().getCachedList(),
            )
        }

    }

    fun startCall(
        activity: Activity,
        phoneNum: String,
        deliveryTaskInfo: IMDeliveryTaskInfo?,
        callback: DismissDialogAction,
    ) {
        // Rejects a null task, or a null or blank waybillId or senderName, with a toast and the
        // callback; e.g. a waybillId of only spaces fails isNullOrBlank.
        if (deliveryTaskInfo == null || deliveryTaskInfo.waybillId.isNullOrBlank() || deliveryTaskInfo.senderName.isNullOrBlank()
        ) {
            TunnelLogger.logWithTagRaw(ChannelIdRegistry.TAG, "call entry delivery info is invalid")
            ToastUtils3.show(activity, i18nClient.getTextOrDefault(
                "courier_error_code_310000001",
                "IM\uff0c\u53c2\u6570\u6821\u9a8c\u672a\u901a\u8fc7"
            ))
            callback.invoke()
            return
        }

        // The click is reported only after validation passes.
        ImReportHolder.reporter.reportClick(activity)
        // An empty cache means the channels have not been loaded yet; ChannelListHandler decides
        // the next step once the fetch returns, so the callback is not invoked here.
        if (ImSessionManager.getInstance().getCachedList().isEmpty()) {
            TunnelLogger.logRawTagged(
                ChannelIdRegistry.TAG,
                "channelList is empty, load from business"
            )
            IMCallRepository.fetchCallChannels(
                ChannelListHandler(
                    activity,
                    deliveryTaskInfo,
                    this,
                    callback,
                    phoneNum,
                ),
            )
            return
        }
        startBusinessCall(activity, phoneNum, deliveryTaskInfo, callback)
    }

    /**
     * @param activity 宿主 Activity
     * @param phoneNum 电话号码
     * @param deliveryTaskInfo IM 端运单信息
     * @param callback 执行完成回调
     */
    fun startBusinessCall(
        activity: Activity,
        phoneNum: String,
        deliveryTaskInfo: IMDeliveryTaskInfo,
        callback: DismissDialogAction,
    ) {
        // Without "audio" among the cached channels no in-app call is attempted, e.g. a list
        // holding only other channels goes straight to fallback.
        if (!ImSessionManager.getInstance().getCachedList().contains("audio")) {
            startFallbackCall(activity, phoneNum, deliveryTaskInfo)
            callback.invoke()
            return
        }
        val strategy = CallBusinessCoordinator.getDefaultStrategy()
        if (strategy == null) {
            TunnelLogger.logWithTagRaw(
                ChannelIdRegistry.TAG,
                "call business strategy is missing",
            )
            callback.invoke()
            return
        }
        // Built from the cached config version and flag held by CallConfigHelper.
        val retryInfo = CallRetryInfo(
            CallConfigHelper.getCachedVersion(),
            CallConfigHelper.getCachedFlag(),
        )

        // The empty-string default only satisfies the non-null parameter; on the startCall path
        // the waybillId has already been checked as non-blank.
        CallBusinessCoordinator.startCallWithWaybillFromIM(
            activity,
            deliveryTaskInfo.waybillId ?: "",
            strategy.createOrderInfo(deliveryTaskInfo),
            retryInfo,
            InAppConnectedAction(callback),
            CallResultHandler(
                activity,
                deliveryTaskInfo,
                this,
                callback,
                phoneNum,
            ),
        )
    }
}
