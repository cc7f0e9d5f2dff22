/*
 * Adapter whose role depends on what delegate is. As an Rx error mapper, it turns a feed-fetch
 * Throwable into a PuzzleResponse. As a call display-name provider, it forwards to an
 * IMCallStrategy. Each path casts delegate to the type it needs, so the delegate must match the
 * role the handler is used in.
 */
package com.sankuai.sailor.homepage.k3.net

import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.recce.lottie.props.gens.EmptyPageProp
import com.sankuai.common.utils.NetWorkUtils
import com.sankuai.sailor.flash.puzzle.PuzzleResponse
import com.sankuai.sailor.flash.utils.ThrowableUtils
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams
import com.sankuai.sailor.oversea.im.call.strategy.IMCallStrategy
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallCallerInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayNameProvider
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo
import rx.functions.Func1

class K3CallHandler(private val delegate: Any) : Func1<Throwable, PuzzleResponse>, CallDisplayNameProvider {
    override fun call(throwable: Throwable?): PuzzleResponse {
        TunnelLogger.logFormattedWithTag("Flash_K3HomePageRepo", "Refresh FetchFeedData error", throwable)
        // Only the offline case builds a detailed error with a code and an error chain; when the
        // network is connected, the plain PuzzleResponse.error() is returned.
        return if (!NetWorkUtils.isNetworkConnected(SecurityHelper.getContext())) {
            // The code is the constant below when feedListParams is null, and otherwise one
            // derived from the throwable.
            PuzzleResponse.error(
                if ((delegate as K3HomeRequestParams).feedListParams == null) 3000002 else
                    ThrowableUtils.toErrorCode(throwable),
                EmptyPageProp.buildErrorChain("K3HomePageRepository", throwable)
            )
        } else {
            PuzzleResponse.error()
        }
    }

    override fun getDisplayName(
        currentOrderInfo: CallOrderInfo,
        info: CallCallerInfo,
        currentRtcInfo: CallRtcInfo
    ): CallDisplayName {
        // Passes the order info and the callee locale taken from the RTC info.
        return (delegate as IMCallStrategy).buildDisplayName(currentOrderInfo, currentRtcInfo.calleeLocale)
    }
}
