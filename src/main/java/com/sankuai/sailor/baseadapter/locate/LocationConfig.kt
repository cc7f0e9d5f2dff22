/*
 * Reads location-cache settings from the horn config and exposes them as typed values. Two lazily
 * built holders each parse the config once. One builds a LocationCacheAB of integer switches,
 * limits and distances; the other builds upper-cased region and city blacklists. Getters turn the
 * integers into booleans, with "enabled" meaning above 0, and pick a CoreParam's effect distance
 * by whether it has a district id.
 */
package com.sankuai.sailor.baseadapter.locate

import com.sankuai.sailor.baseadapter.horn.HornConfigManager
import com.sankuai.sailor.baseadapter.locate.bean.CoreParam
import org.json.JSONArray

object LocationConfig {
    /**
     * The blacklists are read once, on first use. With no map in the horn config, nothing is
     * blacklisted. Entries are upper-cased so that matching ignores case.
     */
    private val blackListHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        hornConfigMap("location_cache_black_lists")?.run {
            CoreParamBlackList(
                toUpperSet(this["regionBlackList"] as JSONArray? ?: JSONArray()),
                toUpperSet(this["cityBlackList"] as JSONArray? ?: JSONArray())
            )
        } ?: CoreParamBlackList(emptySet(), emptySet())
    }

    /**
     * The horn config's object under key as a map of its top-level values (arrays stay JSONArray);
     * null before the config arrives or when it has no such object.
     */
    private fun hornConfigMap(key: String): Map<String, Any?>? {
        // A null hornAllConfig or a missing object under the key returns null, and callers then
        // use defaults.
        val json = HornConfigManager.getInstance().hornAllConfig?.optJSONObject(key) ?: return null
        // Values are taken as they are, so nested objects and arrays stay org.json types.
        return json.keys().asSequence().associateWith { json.opt(it) }
    }

    /**
     * 获取实际生效的距离范围
     */
    fun getEffectDistance(coreParam: CoreParam): Int {
        // An empty or "-1" district id picks coreParamEffectDistance (1000 by default), and any
        // other id picks the WhenDistinct value. Example: districtId "12" gives 500 by default.
        return if (coreParam.districtId.isEmpty() || coreParam.districtId == "-1") {
            // 判断当前定位配置是否获得了districtId
            locationCacheAb.coreParamEffectDistance
        } else {
            locationCacheAb.coreParamEffectDistanceWhenDistinct
        }
    }

    val coreParamLimit: Int
        get() {
            // CoreParamCacheManager sizes its LruCache from this only once, at creation.
            return locationCacheAb.coreParamLimit
        }

    /**
     * 获取定位core参数缓存的过期时间
     */
    val coreParamExpireTime: Int
        get() {
            // CoreParamCacheManager compares this against millisecond ages when loading; 0 or less
            // turns expiry off.
            return locationCacheAb.coreParamExpireTime
        }

    /**
     * CoreParam缓存是否启用过期策略判断
     */
    val isCoreParamExpireEnabled: Boolean
        get() {
            // The default of 0 leaves expiry off.
            return locationCacheAb.coreParamExpireTime > 0
        }

    /**
     * 核心参数缓存判断
     */
    fun isBlackListed(region: String, cityId: String): Boolean {
        // Both inputs are upper-cased like the stored sets, so matching ignores case; an empty
        // region or city id never matches.
        if (region.isNotEmpty() && blackListHolder.regionBlackList.contains(region.uppercase())) {
            return true
        }
        if (cityId.isNotEmpty() && blackListHolder.cityBlackList.contains(cityId.uppercase())) {
            return true
        }
        return false
    }

    private fun toUpperSet(jsonArray: JSONArray): Set<String> {
        return mutableSetOf<String>().apply {
            (0 until jsonArray.length())
                .map {
                    // optString returns "" for a missing index, and the blank check below skips
                    // it.
                    jsonArray.optString(it)
                }.forEach {
                    if (it.isNullOrBlank()) {
                        return@forEach
                    }
                    add(it.uppercase())
                }
        }
    }

    /**
     * 位置信息AB配置
     */
    private val configHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // If parseConfig throws, lazy caches nothing, so the next access tries again. A missing
        // map falls back to the defaults.
        hornConfigMap("location_cache_ab")?.run {
            // parseConfig can throw NumberFormatException from getIntConfig.
            parseConfig(this)
        } ?: LocationCacheAB()
    }

    data class LocationCacheAB(
        val locationCacheExpireTime: Int,    // 定位缓存时效配置
        val locationCacheCollectData: Int,   // 定位缓存数据收集配置
        val coreParamEnable: Int,           //  Core参数缓存策略开关
        val coreParamCollectData: Int,      // Core参数缓存数据收集开关
        val coreParamLimit: Int,            // Core参数缓存条目上限
        val coreParamEffectDistance: Int,   // Core参数在无districtId时的作用范围(米)
        val coreParamEffectDistanceWhenDistinct: Int, // Core参数在有districtId时的作用范围(米)
        val coreParamExpireTime: Int,       // core参数缓存过期时间
        val coreParamThreadOpt: Int         // core参数缓存线程优化开关
    ) {
        /**
         * These defaults equal the fallback strings in parseConfig, so a missing map and a map
         * lacking every key give the same values.
         */
        constructor(
        ) : this(
            locationCacheExpireTime = 0,
            locationCacheCollectData = 0,
            coreParamEnable = 0,
            coreParamCollectData = 0,
            coreParamLimit = 10,
            coreParamEffectDistance = 1000,
            coreParamEffectDistanceWhenDistinct = 500,
            coreParamExpireTime = 0,
            coreParamThreadOpt = 0
        )
    }

    val locationCacheAb: LocationCacheAB
        get() {
            return configHolder
        }

    val isLocationCacheCollectEnabled: Boolean
        get() {
            // Like the other switches, this is on only when the value is above 0; every default is
            // 0.
            return locationCacheAb.locationCacheCollectData > 0
        }

    val isCoreParamCollectEnabled: Boolean
        get() {
            return locationCacheAb.coreParamCollectData > 0
        }

    /**
     * Core参数缓存策略是否开启
     */
    val isCoreParamCacheEnabled: Boolean
        get() {
            return locationCacheAb.coreParamEnable > 0
        }

    private fun getIntConfig(
        name: String,
        defValue: String,
        configMap: Map<String, Any?>
    ): Int {
        // Only String values are read. A missing key, or a value of another type such as a JSON
        // number, uses defValue; a string that is not an integer throws NumberFormatException up
        // to configHolder.
        return ((configMap[name] as? String) ?: defValue).toInt()
    }

    data class CoreParamBlackList(
        val regionBlackList: Set<String>,
        val cityBlackList: Set<String>
    )

    private fun parseConfig(configMap: Map<String, Any?>): LocationCacheAB {
        return LocationCacheAB(
            locationCacheExpireTime = getIntConfig("location_cache_expire_time", "0", configMap),
            locationCacheCollectData = getIntConfig("location_cache_collect_data", "0", configMap),
            coreParamEnable = getIntConfig("local_cache_core_param_enable", "0", configMap),
            coreParamCollectData = getIntConfig("local_cache_core_param_collect_data", "0", configMap),
            coreParamLimit = getIntConfig("local_cache_core_param_limit", "10", configMap),
            coreParamEffectDistance = getIntConfig("local_cache_core_param_effect_distance", "1000", configMap),
            coreParamEffectDistanceWhenDistinct = getIntConfig("local_cache_core_param_effect_distance_when_distinct", "500", configMap),
            coreParamExpireTime = getIntConfig("local_cache_core_param_expire_time", "0", configMap),
            coreParamThreadOpt = getIntConfig("local_cache_core_param_thread_opt", "0", configMap),
        )
    }
}
