/*
 * Performs a blocking locale lookup for a point and turns the outcome into I18Meta or null.
 * requestLocaleInfo builds the query from the point, the current locale, the timezone and the
 * stored region/city/app ids, and executes it on the calling thread. It then passes the raw
 * response fields to parseResponse, and any throwable along the way goes to reportRequestError.
 * Outcomes are reported through reportCoreParams with 0 for success, 1 for transport or business
 * failure and 2 for missing data, always with source 0.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import com.android.meituan.multiprocess.TunnelLogger
import com.meituan.metrics.speedmeter.CHomepageMeter
import com.sankuai.meituan.retrofit2.exception.HttpException
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter
import com.sankuai.sailor.baseline.BaselineState
import com.rallavik.android.i18n.I18nFacade
import com.rallavik.android.i18n.MLocale
import com.rallavik.android.i18n.client.manager.I18nManager
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo
import com.rallavik.android.i18n.client.model.I18nBaseResponse
import com.rallavik.android.i18n.client.service.I18nLanguageApi
import java.io.IOException

/**
 * 远程映射城市区县
 */
object RemoteLocaleRequester {

    private const val TAG = "I18nRequest"

    /**
     * 请求本地化信息（同步阻塞调用）
     *
     * @param point 原始地理点信息
     * @return 包含本地化信息的 I18Meta，失败返回 null
     */
    fun requestLocaleInfo(point: GeoPoint): I18Meta? {
        // The end step is recorded in finally, so every start step is paired with an end step even
        // when the request throws.
        CHomepageMeter.recordStep("core_params_start_request")
        val source = 0
        try {
            val service = I18nManager.getInstance().createService(I18nLanguageApi::class.java)
            val language = MLocale.getCurrentLocale()?.locale?.toLanguageTag() ?: ""

            // Point fields are passed through toString(), so a null field is sent as the text
            // null.
            val call = service.getCurrentLocalInfoSync(
                language,
                "",
                BaselineState.environment.timeZone,
                point.lng.toString(),
                point.lat.toString(),
                point.remark.toString(),
                point.label.toString(),
                I18nFacade.getRegion2(),
                I18nFacade.getCityId4(),
                I18nFacade.getAppId4()
            )
            // execute() blocks until a response arrives, and an exception it throws lands in the
            // catch below. A null call leaves response null, which parseResponse treats as an HTTP
            // error.
            val response = call?.execute()
            val result = parseResponse(
                point, response?.code, response?.isSuccessful(),
                response?.reason, response?.body(), source
            )
            return result
        } catch (e: Throwable) {
            // This catch also covers exceptions thrown inside parseResponse, such as a failed cast
            // of the response data. All of them are reported with code 1.
            reportRequestError(source, e)
            return null
        } finally {
            CHomepageMeter.recordStep("core_params_end_request")
        }
    }

    /**
     * 解析远程请求响应
     *
     * @param point 请求的坐标点
     * @param code HTTP响应码
     * @param isSuccessful HTTP是否成功
     * @param reason 错误原因
     * @param body 响应正文
     * @param source 数据来源
     * @return I18Meta 解析结果，失败返回 null
     */
    private fun parseResponse(
        point: GeoPoint,
        code: Int?,
        isSuccessful: Boolean?,
        reason: String?,
        body: I18nBaseResponse<*>?,
        source: Int
    ): I18Meta? {
        // 判断 HTTP 请求是否成功
        if (code == null || isSuccessful != true) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG HTTP error, code=$code, message=$reason", null
            )
            reportCoreParams(1, source, false)
            return null
        }
        // 解析响应体
        if (body == null) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG response is null", null
            )
            reportCoreParams(1, source, false)
            return null
        }
        // The data check runs before the business success flag, so a failed reply that also lacks
        // data is reported as 2, not 1.
        if (body.data == null) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG data is null", null
            )
            reportCoreParams(2, source, false)
            return null
        }
        if (!body.isSuccess()) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG failed, code=${body.code}, msg=${body.msg}", null
            )
            reportCoreParams(1, source, false)
            return null
        }
        // 提取业务数据
        val data = body.data as DeviceLocaleInfo?
        val cityId = (data as DeviceLocaleInfo?)?.cityId
        val districtId = (data as DeviceLocaleInfo?)?.districtId

        // Both ids must be non-blank, so an id that is empty or only whitespace counts as data
        // error 2.
        if (cityId.isNullOrBlank() || districtId.isNullOrBlank()) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG cityId or districtId is blank", null
            )
            reportCoreParams(2, source, false)
            return null
        }

        TunnelLogger.logRawTagged(
            TAG, "$TAG success, cityId=" + cityId + ", districtId=" +
                    districtId
        )
        reportCoreParams(0, source, true)

        // Null extras are dropped rather than stored; for example, with actualRegion null the
        // others map holds only the three remaining keys.
        val extraMap = mapOf(
            "selectedRegion" to data?.selectedRegion,
            "selectedLeafCityId" to data?.selectedLeafCityId,
            "actualRegion" to data?.actualRegion,
            "actualLeafCityId" to data?.actualLeafCityId
        )

        // Missing coordinates become NaN rather than failing the result.
        return I18Meta(
            transform = 4, // 远程请求来源
            lat = point.lng ?: Double.NaN,
            lon = point.lat ?: Double.NaN,
            cityId = cityId, districtId = districtId, others = HashMap<String, Any>().apply { extraMap.forEach { (k, v) -> if (v != null) put(k, v) } }
        )
    }

    /**
     * 上报请求错误
     */
    private fun reportRequestError(source: Int, e: Throwable) {
        // HttpException and IOException are logged from their messages only, while any other
        // throwable is logged with its stack attached; every branch reports code 1.
        if (e is HttpException) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG HttpException, code=" + e.code() +
                        ", message=" + e.message(), null
            )
        } else if (e is IOException) {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG IOException, message=" + e.message, null
            )
        } else {
            TunnelLogger.logFormattedThrowable(
                TAG, "$TAG unknown error, message=" + e.message, e
            )
        }
        reportCoreParams(1, source, false)
    }

    /**
     * 上报核心参数指标
     *
     * @param errorCode 错误码（0=成功，1=失败，2=数据错误）
     * @param source 数据来源
     * @param isSuccess 请求是否成功
     */
    private fun reportCoreParams(errorCode: Int, source: Int, isSuccess: Boolean) {
        // An exception from the reporter is logged here rather than passed on, so a monitoring
        // problem does not replace the parsed result or the original error.
        try {
            MonitorReporter.getInstance().reportLocateCoreParams(
                errorCode, source, isSuccess
            )
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable(
                TAG, "reportLocateCoreParamsSuccess failed", e
            )
        }
    }
}
