/*
 * Builds the JSON replies for a liveness run, each with a numeric code and a message: 200 with
 * data for success, 400 with data for failure, and 101 for cancel. The failure and cancel builders
 * also send a tracking event under one shared bid, and the action parameter tells them apart.
 */
package com.sankuai.globalpay.feature.liveness

import com.dianping.nvlbservice.MiscHelper
import com.google.gson.JsonObject
import com.sankuai.globalpay.service.report.type.Lx

object LivenessResponses {

    @JvmStatic
    fun buildCancelResponse(): JsonObject {
        val response = JsonObject()
        response.addProperty("code", 101)
        response.addProperty("message", MiscHelper.getI18nTextService().getText("payfe_open_account_fail", "Activation failed, please try again."))
        val lx = Lx.create()
        lx.setBid("b_forex_pay_common_error_sc")
        lx.putParam("liveness_detection_cancel", "action")
        lx.putParam("cancel", "message")
        lx.putParam(System.currentTimeMillis(), "duration")
        lx.send()
        return response
    }

    @JvmStatic
    fun buildFailResponse(data: JsonObject, message: String): JsonObject {
        val response = JsonObject()
        response.addProperty("code", 400)
        response.addProperty("message", MiscHelper.getI18nTextService().getText("payfe_open_account_fail", "Activation failed, please try again."))
        response.add("data", data)
        val lx = Lx.create()
        lx.setBid("b_forex_pay_common_error_sc")
        lx.putParam("liveness_detection_fail", "action")
        // The caller's message reaches only the tracking event; the reply itself always carries
        // the localized generic text.
        lx.putParam(message, "message")
        lx.send()
        return response
    }

    @JvmStatic
    fun buildSuccessResponse(data: JsonObject): JsonObject {
        val response = JsonObject()
        response.addProperty("code", 200)
        // The success text is fixed and not localized.
        response.addProperty("message", "success")
        response.add("data", data)
        return response
    }
}
