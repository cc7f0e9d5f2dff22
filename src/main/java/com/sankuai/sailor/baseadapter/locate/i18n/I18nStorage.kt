/*
 * Supplies fence city configuration per region. It checks an in-memory map first and otherwise
 * loads a bundled asset named after the region. Loading errors are logged and turned into null, so
 * callers get either parsed city data or null.
 */
package com.sankuai.sailor.baseadapter.locate.i18n

import android.content.Context
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.sankuai.sailor.baseadapter.locate.bean.CityData
import com.sankuai.sailor.baseadapter.utils.StreamUtils
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object I18nStorage {
    private val cityCache = ConcurrentHashMap<String, CityData>()

    fun getCityData(region: String): CityData? {
        val context = SecurityHelper.getContext().applicationContext
        var cityData: CityData? = cityCache[region]
        // A miss falls through to the asset load, and any error there leaves null.
        if (cityData == null) {
            try {
                cityData = loadCityFromAssets(context, region)
            } catch (t: Throwable) {
                TunnelLogger.logFormattedThrowable("I18NStorage", "I18NStorage.fromAssetsOrFile meet error {0}", t, t.message.toString())
                cityData = null
            }
        }
        return cityData
    }

    private fun loadCityFromAssets(context: Context, region: String): CityData? {
        try {
            val regionLowercase = region.lowercase()

            // For region "AE" this reads fence/fence_cityid_config_ae.json.
            val fileName = "fence_cityid_config_${regionLowercase}.json"
            val fileList = context.assets.list("fence")
            // Listing the folder first avoids opening a missing file, and names are compared after
            // trimming.
            val findResult = fileList?.find { it.trim() == fileName }
            if (findResult != null) {
                val jsonString = StreamUtils.readStreamAsString(context.assets.open("fence/$fileName"))
                // A blank file gives null rather than a parse attempt.
                if (!jsonString.isNullOrBlank()) {
                    return CityData.safeParseCityData(JSONObject(jsonString))
                }
            }
        } catch (e: Throwable) {
            TunnelLogger.logFormattedThrowable("I18NStorage", "I18NStorage.fromAssets meet error {0}", e, e.message.toString())
        }
        return null
    }
}
