/*
 * Turns a RaptorRequest into a warn-level exception report and hands it to ExceptionReportSender.
 * The report combines fields from the request (page, page type, biz id, referrer, biz type) with
 * app and environment values read from BaselineState, EnvConfigDelegate, DeviceEnvironment and
 * NetParamsBridge.
 */
package com.sankuai.kmp.raptor

import com.sankuai.kmp.env.DeviceEnvironment
import com.sankuai.kmp.env.EnvConfigDelegate
import com.sankuai.kmp.net.NetParamsBridge
import com.sankuai.sailor.baseline.BaselineState
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReportSender
import com.sankuai.sailor.infra.base.exceptionReport.data.ExceptionParam
import com.sankuai.sailor.infra.commons.utils.CompassUtil
import org.json.JSONObject

object RaptorReporter : RaptorDispatcher {

    override fun handleRequest(request: RaptorRequest) {
        val raptorProject = CompassUtil.applyRaptorProject("com.sankuai.sailorfe.c.exception")
        val unionId = BaselineState.environment.uuid.toString()
        val countryRegion = BaselineState.environment.appRegion.toString()
        val cityId = BaselineState.environment.cityId.toString()
        // The environment values are gathered into this map and read back below under the same
        // keys, so each lookup returns the value set here.
        val dynamics = mapOf(
            "raptorProject" to raptorProject,
            "unionId" to unionId,
            "countryRegion" to countryRegion,
            "cityId" to cityId
        )
        val project = dynamics["raptorProject"]
        val dynamicJSON = JSONObject()
        dynamicJSON.put("appName", EnvConfigDelegate.INSTANCE.appName)
        dynamicJSON.put("appVersion", DeviceEnvironment.getAppVersion())
        // A null bizType falls back to "sailor".
        dynamicJSON.put("biz", request.bizType ?: "sailor")
        // If paramsMap has no "env" entry, toString on the null result yields the text "null", and
        // that text is what gets sent.
        dynamicJSON.put("env", NetParamsBridge.instance.paramsMap["env"].toString())
        dynamicJSON.put("countryRegion", dynamics["countryRegion"])
        dynamicJSON.put("cityId", dynamics["cityId"])
        val exceptionParamBuilder = ExceptionParam.ExceptionParamBuilder()
        exceptionParamBuilder.setProject(project)
        exceptionParamBuilder.setPageUrl(request.sourcePage)
        exceptionParamBuilder.setCategory("CMP")
        // The bizId is appended to a fixed prefix, so a bizId of 7 gives "CMP_7".
        exceptionParamBuilder.setSecCategory("CMP_${request.bizId}")
        exceptionParamBuilder.setLevel("warn")
        exceptionParamBuilder.setOs(if (EnvConfigDelegate.INSTANCE.isRelease) "Android" else "iOS")
        exceptionParamBuilder.setPageId(request.pageType)
        exceptionParamBuilder.setUnionId(dynamics["unionId"])
        exceptionParamBuilder.setContent(request.referrerId)
        exceptionParamBuilder.setDynamicMetric(dynamicJSON)
        ExceptionReportSender.sendException(exceptionParamBuilder.build())
    }
}
