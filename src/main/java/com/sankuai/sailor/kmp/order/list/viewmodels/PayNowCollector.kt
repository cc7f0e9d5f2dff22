/*
 * Handles the prepay result for one order card. On a network failure, the error is logged and
 * tracked if it has a message. On success, a payment page URL is built from the prepay tokens and
 * a callback address, then opened through the router with a request code and a PayCallback.
 * Whatever the outcome, the pay button's loading state is cleared afterwards.
 */
package com.sankuai.sailor.kmp.order.list.viewmodels

import com.sankuai.kmp.log.Logger
import com.sankuai.kmp.router.Router
import com.sankuai.sailor.kmp.order.list.data.models.PrePayResp
import com.sankuai.sailor.kmp.order.list.data.repositories.OrderNetworkException
import com.sankuai.sailor.kmp.order.list.ui.OrderCardItem
import com.sankuai.sailor.kmp.utils.EventTracker
import com.sankuai.sailor.kmp.utils.UrlBuilder
import com.sankuai.sailor.kmp.utils.UrlProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 订单当前支付流程返回时触发的事件。
 */
internal class PayNowCollector(
    private val viewModel: OrderListViewModel,
    private val card: OrderCardItem
) : FlowCollector<Result<PrePayResp>> {
    override suspend fun emit(value: Result<PrePayResp>) {
        val result = value.getOrNull()
        val error = value.exceptionOrNull()
        // Failures that are not OrderNetworkException match neither branch; for them only the
        // loading reset below runs.
        when (error) {
            is OrderNetworkException -> {
                Logger.d("OrderList", "Pay failure, error: $error")
                val errorMessage = error.errorInfo.message
                // Tracking is skipped when the message is null, empty or only whitespace.
                if (!errorMessage.isNullOrBlank()) {
                    EventTracker.track(
                        text = errorMessage,
                        status = 2.0,
                        dimension = mapOf("msg" to errorMessage),
                    )
                }
            }

            null -> {
                // A null error means the Result is a success, so the value is expected to be a
                // PrePayResp.
                val prePayResp = result as PrePayResp
                Logger.d("OrderList", "Pay success, result: $value")
                // 构建支付回调地址
                val callbackBase = UrlProvider.callbackUrl()
                // The callback address carries this card's orderViewId and the fixed source value
                // "2".
                val callBackUrl = UrlBuilder.appendParams(
                    callbackBase,
                    "orderViewId" to card.order.orderViewId,
                    "source" to PAY_SOURCE_ORDER_LIST,
                )
                // Pix is chosen when payMethod contains "Pix" (case-sensitive). A missing
                // payingTradeInfo or payMethod falls back to the normal pay URL.
                val originPayUrl = if (card.payingTradeInfo?.payMethod
                        ?.contains(PAY_METHOD_KEY) == true
                ) {
                    UrlProvider.pixPayUrl()
                } else {
                    UrlProvider.payUrl()
                }
                val url = UrlBuilder.buildUrl(
                    originPayUrl,
                    mapOf(
                        "pay_token" to prePayResp.payToken,
                        "trade_number" to prePayResp.tradeNo,
                        "merchant_id" to prePayResp.merchantId,
                        "forex_biz_identity" to prePayResp.forexBizIdentity,
                        "callback_url" to callBackUrl
                    )
                )

                // The request code 102 is passed as a string under "requestCode". PayCallback
                // receives the view model and the final URL.
                Router.openUrl(
                    url,
                    mapOf(KEY_REQUEST_CODE to REQUEST_CODE_PAY.toString()),
                    PayCallback(viewModel, url)
                )
            }
        }
        // 恢复页面状态
        viewModel.pageState.update {
            it.copy(
                payButtonLoading = false,
            )
        }
    }

    companion object {
        /** 回调地址中的来源参数 */
        private const val PAY_SOURCE_ORDER_LIST = "2"

        /** 支付结果回调的 requestCode */
        private val REQUEST_CODE_PAY = 102

        /** 路由参数 key：请求码 */
        private val KEY_REQUEST_CODE = "requestCode"

        /** Pix 支付方式 */
        private const val PAY_METHOD_KEY = "Pix"
    }
}
