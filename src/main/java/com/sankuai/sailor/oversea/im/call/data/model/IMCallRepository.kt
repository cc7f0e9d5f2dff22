/*
 * Wraps the call-related server requests declared in IMCallServerApi. The channel list is
 * requested in callback style, and its result goes to a ChannelListSubscriber built around the
 * caller's handler. RTC info and user info are exposed as suspend functions that bridge
 * RequestManager's subscriber callbacks into a cancellable coroutine. Each request creates a new
 * API instance and subscribes under a tag made of the class simple name plus the current time in
 * milliseconds. In the suspend variants, errors, non-zero codes, missing data and exceptions
 * raised while subscribing are logged and resume with null.
 */
package com.sankuai.sailor.oversea.im.call.data.model

import androidx.compose.foundation.c
import com.android.meituan.multiprocess.TunnelLogger
import com.sankuai.sailor.baseadapter.commons.account.LoginManager
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallRtcInfoBean
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallUserInfoBean
import com.sankuai.sailor.oversea.im.call.data.service.IMCallServerApi
import com.sankuai.sailor.oversea.im.call.entry.ChannelListHandler
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry
import com.sankuai.sailor.oversea.im.init.ImSessionManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object IMCallRepository {

    /**
     * Fires the channel-list request without waiting for it; the caller learns the outcome only
     * through ChannelListSubscriber, and the handler passed in may be null.
     */
    fun fetchCallChannels(handler: ChannelListHandler?) {
        // 1. 创建API服务
        val api = RequestManager.createApi(IMCallServerApi::class.java)

        // 2. 获取IM会话端数据
        val commonInfo = ImSessionManager.getInstance().getCommonInfo()

        // 3. 发起网络请求
        val observable = api.getCallChannelList(
            commonInfo?.deliveryTaskDTO?.waybillId
        )
        // The waybillId comes from the session's common info and is null when there is no common
        // info or delivery task; the request is still issued in that case.
        RequestManager.subscribe(
            observable,
            ChannelListSubscriber(handler),
            IMCallRepository::class.java.simpleName + System.currentTimeMillis(),
        )
    }

    /**
     * 挂起方式获取RTC信息
     */
    suspend fun fetchRtcInfo(waybillId: String, type: Int): IMCallRtcInfoBean? =
        suspendCancellableCoroutine { cont ->
            try {
                // Every resume below is guarded by isActive, so a callback arriving after
                // cancellation, or after an earlier resume, is ignored instead of resuming the
                // continuation twice.
                RequestManager.subscribe(
                    RequestManager.createApi(IMCallServerApi::class.java)
                        .getRtcInfo(waybillId, type),
                    object : RequestManager.CompletionSubscriber<BaseResponse<IMCallRtcInfoBean>>() {
                        // Network errors are logged and turned into a null result rather than an
                        // exception.
                        override fun onError(e: Throwable) {
                            TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, c.d("getRtcInfo error ", e), e)
                            if (cont.isActive) cont.resume(null)
                        }

                        // Succeeds only when the response is non-null, its code is 0 and data is
                        // non-null; e.g. code 0 with null data, or code 1 with data, both fall
                        // through to the invalid-data log and a null result.
                        override fun onNext(t: BaseResponse<IMCallRtcInfoBean>?) {
                            t
                                ?.takeIf { it.code == 0 }
                                ?.data
                                ?.let { data ->
                                    if (cont.isActive) cont.resume(data)
                                    // This return leaves onNext from inside the inlined let, so
                                    // the invalid-data log and the null resume below are skipped.
                                    return
                                }
                            TunnelLogger.logWithTagRaw(ChannelIdRegistry.TAG, "getRtcInfo data invalid")
                            if (cont.isActive) cont.resume(null)
                        }
                    },
                    IMCallRepository::class.java.simpleName + System.currentTimeMillis(),
                )
            } catch (e: Throwable) {
                // Catches exceptions thrown synchronously while creating the API or subscribing,
                // so the caller gets null instead of an exception.
                TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, c.d("getRtcInfo request exception ", e), e)
                if (cont.isActive) cont.resume(null)
            }
        }

    /**
     * Requests user info for the logged-in user, with mtLoginType sent as the user type; it
     * follows the same null-on-failure contract as fetchRtcInfo, and successful data is also
     * logged.
     */
    suspend fun fetchUserInfo(mtLoginType: Long): IMCallUserInfoBean? =
        suspendCancellableCoroutine { cont ->
            TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "getUserInfo start ")
            // Read once per call, before the try block, and sent as the mtUserId query value.
            val imMtUserId = LoginManager.getUserId()
            try {
                RequestManager.subscribe(
                    RequestManager.createApi(IMCallServerApi::class.java)
                        .getUserInfo(imMtUserId, mtLoginType),
                    object : RequestManager.CompletionSubscriber<BaseResponse<IMCallUserInfoBean>>() {
                        override fun onError(e: Throwable) {
                            TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, c.d("getUserInfo error ", e), e)
                            if (cont.isActive) cont.resume(null)
                        }

                        override fun onNext(t: BaseResponse<IMCallUserInfoBean>?) {
                            val baseResponse = t
                            val data = baseResponse?.data
                            // Same success test as fetchRtcInfo, written as an explicit check:
                            // code 0 and non-null data.
                            if (baseResponse?.code == 0 && data != null) {
                                TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "getUserInfo data = $data")
                                if (cont.isActive) cont.resume(data)
                                return
                            }
                            TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "getUserInfo data invalid")
                            if (cont.isActive) cont.resume(null)
                        }
                    },
                    IMCallRepository::class.java.simpleName + System.currentTimeMillis(),
                )
            } catch (e: Throwable) {
                TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, c.d("getUserInfo request exception ", e), e)
                if (cont.isActive) cont.resume(null)
            }
        }

}
