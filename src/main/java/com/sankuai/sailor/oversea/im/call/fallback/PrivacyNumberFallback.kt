/*
 * Offers a privacy-number call when the phone data includes "privacyphone". It routes to a page
 * whose URI carries the order id and the real number as JSON. Otherwise it shows a localized toast
 * that asks the user to message the courier.
 */
package com.sankuai.sailor.oversea.im.call.fallback

import android.app.Activity
import android.net.Uri
import com.google.gson.Gson
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.infra.commons.utils.ToastUtils3
import com.sankuai.sailor.infra.base.network.bean.IMDeliveryTaskInfo
import com.sankuai.sailor.oversea.im.init.ImSessionManager
import com.sankuai.waimai.foundation.router.RouterHelper
import com.rallavik.android.i18n.I18nFacade

internal class PrivacyNumberFallback : CallFallback {

    private val i18nClient = I18nFacade.getClientByKey("3", "")

    override fun getAppId(): Int = 517

    override fun launch(
        activity: Activity,
        phoneNumber: String,
        delivery: IMDeliveryTaskInfo,
        phoneData: List<String>
    ) {
        if (phoneData.contains("privacyphone")) {
            val adjustKeypadParam = "1"
            // mapOf keeps insertion order, so Gson writes the keys in this order. With Gson's
            // default settings, a null orderId is left out of the JSON instead of being written as
            // null.
            val data = mapOf(
                "orderViewId" to ImSessionManager.getInstance().orderId,
                "sceneId" to 2,
                "privacyPhoneAvailable" to 1,
                "realPhoneNumber" to phoneNumber,
                "" to ""
            )
            val jsonData = Gson().toJson(data)

            // The scheme and authority come from the baseline URI properties. appendQueryParameter
            // percent-encodes the JSON, so a value starting {"orderViewId" appears in the final
            // string as %7B%22orderViewId%22.
            RouterHelper.open(
                activity,
                Uri.Builder()
                    .scheme(BaselineState.props.uriProps().scheme())
                    .authority(BaselineState.props.uriProps().authority())
                    .path("machproalert")
                    .appendQueryParameter("bundle_name", "mach_pro_sailor_c_order_privacy_number")
                    .appendQueryParameter("adjustKeypad", adjustKeypadParam)
                    .appendQueryParameter("data", jsonData)
                    .build()
                    .toString()
            )
        } else {
            ToastUtils3.show(
                activity, i18nClient.getTextOrDefault(
                    "Keeta_C_app_no_call_toast",
                    "Voice calls are not currently available. Please message your courier"
                )
            )
        }
    }
}
