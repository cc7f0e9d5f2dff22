/*
 * Keeps an in-memory LRU cache that maps coordinates (Poi) to CoreParam values and mirrors it as a
 * JSON array in CipStorage. On first access, the init block reloads the stored array. It drops
 * malformed entries and, when expiry is on, stale ones. putLocation rejects unusable input,
 * removes cached points within the effect distance of the new one, then stores it.
 * findNearestEntry returns the closest cached point with its distance, which refreshEntry can take
 * to bump that entry's cacheTime. Every change rewrites the whole array through saveCache, and
 * reads copy the cache under a lock on coreParamCache.
 */
package com.sankuai.sailor.baseadapter.locate

import android.location.Location
import androidx.annotation.AnyThread
import androidx.collection.LruCache
import com.android.meituan.multiprocess.TunnelLogger
import com.dianping.nvnetwork.tnold.secure.SecurityHelper
import com.meituan.android.cipstorage.CipStorage
import com.sankuai.sailor.baseadapter.locate.bean.CoreParam
import com.sankuai.sailor.baseadapter.locate.bean.Poi
import com.sankuai.sailor.baseline.BaselineState
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

object CoreParamCacheManager {
    private const val SP_NAME = "sailor_core_param_loc_cache"
    private const val LOC_CACHE_SP_CATEGORY = "core_param_loc_cache"

    private val storage = CipStorage.getInstance(SecurityHelper.getContext(), SP_NAME)

    /**
     * Capacity is read from LocationConfig only once, when the object is created, so later config
     * changes don't resize the cache; when it is full, put drops the least recently used entry.
     */
    private val coreParamCache = LruCache<Poi, CoreParam>(LocationConfig.coreParamLimit)

    fun distance(fromLat: Double, fromLon: Double, toLat: Double, toLon: Double): Double {
        // distanceBetween writes the metres into the one slot of the array; abs keeps the result
        // non-negative.
        return FloatArray(1).apply {
            Location.distanceBetween(fromLat, fromLon, toLat, toLon, this)
        }[0].let { abs(it.toDouble()) }
    }

    @AnyThread
    fun findNearestEntry(lat: Double?, lng: Double?): Triple<Poi, CoreParam, Double>? {
        // Both coordinates must be non-null, since !! throws otherwise; a NaN coordinate yields no
        // match.
        if (lat!!.isNaN()) {
            return null
        }
        if (lng!!.isNaN()) {
            return null
        }
        // The snapshot is copied under the lock and the distances are computed on the copy. An
        // empty cache makes minByOrNull return null. Example: entries 300 m and 800 m away give
        // the 300 m one, with third = 300.0.
        return synchronized(coreParamCache) {
            coreParamCache.snapshot()
        }.map {
            Triple(it.key, it.value, distance(lat, lng, it.key.lat, it.key.lng))
        }.minByOrNull {
            it.third
        }
    }

    private fun parseEntry(json: JSONObject?): Pair<Poi, CoreParam>? {
        if (null == json) {
            return null
        }
        // All four keys must be present, otherwise the stored entry is dropped on load.
        if (!json.has("lat") || !json.has("lng") || !json.has("cityId") || !json.has("districtId")) {
            return null
        }
        // optDouble gives NaN for a non-numeric value, which rejects the entry.
        val lat = json.optDouble("lat")
        if (lat.isNaN()) {
            return null
        }
        val lng = json.optDouble("lng")
        if (lng.isNaN()) {
            return null
        }
        val cityId = json.optString("cityId")
        if (cityId.isNullOrBlank()) {
            return null
        }
        // Blank ids reject the entry; "-1" is the value getEffectDistance treats as having no
        // district.
        val districtId = json.optString("districtId", "-1")
        if (districtId.isNullOrBlank()) {
            return null
        }
        // A missing cacheTime reads as 0, so with expiry enabled the entry counts as old and is
        // dropped.
        val cacheTime = json.optLong("cacheTime")
        return Pair(
            Poi(lat, lng),
            CoreParam(cityId = cityId, districtId = districtId, cacheTime = cacheTime)
        )
    }

    /**
     * Writes the same five keys parseEntry reads, so saved entries load back the same.
     */
    private fun entryToJson(entry: Pair<Poi, CoreParam>) = JSONObject().apply {
        putOpt("lat", entry.first.lat)
        putOpt("lng", entry.first.lng)
        putOpt("cityId", entry.second.cityId)
        putOpt("districtId", entry.second.districtId)
        putOpt("cacheTime", entry.second.cacheTime)
    }

    @AnyThread
    fun refreshEntry(entry: Triple<Poi, CoreParam, Double>) {
        val distance = entry.third
        // Refreshes only within the entry's effect distance; because the comparison is negated, a
        // NaN distance also returns here.
        if (!(distance <= LocationConfig.getEffectDistance(entry.second))) {
            return
        }
        // The get also marks the entry as most recently used. cacheTime is changed on the cached
        // object itself, and a key no longer cached is skipped while saveCache still runs.
        coreParamCache[entry.first]?.let {
            it.cacheTime = System.currentTimeMillis()
        }
        saveCache()
    }

    @AnyThread
    fun putLocation(lat: Double?, lng: Double?, country: String?, coreParam: CoreParam) {
        if (lat!!.isNaN()) {
            return
        }
        if (lng!!.isNaN()) {
            return
        }
        // A blank country, the two listed country values, or a blacklisted country or city leaves
        // the cache unchanged.
        if (country.isNullOrBlank()) {
            return
        }
        if ("gg".equals(country)) {
            return
        }
        if ("hk".equals(country)) {
            return
        }
        if (LocationConfig.isBlackListed(country, coreParam.cityId)) {
            return
        }

        // 移除作用范围内的旧条目，再写入新位置
        synchronized(coreParamCache) {
            coreParamCache.snapshot()
        }.filter {
            // The radius comes from the new coreParam. Example: with no districtId and the default
            // 1000 m, a cached point 700 m away is replaced, while one 1200 m away stays.
            distance(lat, lng, it.key.lat, it.key.lng) <= LocationConfig.getEffectDistance(coreParam)
        }.forEach {
            coreParamCache.remove(it.key)
        }
        // If this put goes past the limit, the least recently used entry is evicted.
        coreParamCache.put(Poi(lat, lng), coreParam)

        saveCache()
    }

    @AnyThread
    private fun saveCache() {
        try {
            val array = synchronized(coreParamCache) {
                // snapshot orders entries from least to most recently used, and init puts them
                // back in that order, so recency survives a reload.
                coreParamCache.snapshot()
            }.toList().map {
                entryToJson(it)
            }.run {
                JSONArray(this)
            }

            // Replaces the whole stored array each time rather than appending.
            storage.putString(LOC_CACHE_SP_CATEGORY, array.toString())

            reportEvent("saveToCache")
        } catch (e: Throwable) {
            // Failures are logged and not rethrown, so the in-memory cache stays updated.
            TunnelLogger.logFormattedThrowable("CoreParamCacheManager", "保存本地核心参数缓存数据错误", e)
        }
    }

    private fun reportEvent(eventName: String) {
        val initialized = BaselineState.initialized
        BaselineState.build
    }

    init {
        try {
            // Runs on first use of the object; the "[]" default covers a missing key.
            storage.getString(LOC_CACHE_SP_CATEGORY, "[]")?.takeIf {
                it.isNotBlank()
            }?.let {
                // Clears the cache so only the stored entries are loaded.
                coreParamCache.evictAll()

                (JSONArray(it)).run {
                    (0 until length()).map {
                        // optJSONObject gives null for non-object items; parseEntry turns that
                        // into null and filterNotNull drops it.
                        this.optJSONObject(it)
                    }
                }.map {
                    parseEntry(it)
                }.filterNotNull()
                    .filter filterExpire@{
                        // 启用过期策略时跳过已过期的条目
                        if (!LocationConfig.isCoreParamExpireEnabled) {
                            return@filterExpire true
                        }
                        val diff = System.currentTimeMillis() - it.second.cacheTime
                        // Keeps an entry only when its age is between 0 and coreParamExpireTime
                        // inclusive. Example: with 600000, an entry saved 700000 ms ago is
                        // dropped, and so is one whose cacheTime lies in the future.
                        diff in 0..LocationConfig.coreParamExpireTime
                    }.forEach {
                        coreParamCache.put(it.first, it.second)
                    }

                reportEvent("loadFromCache")
            }
        } catch (e: Throwable) {
            // An exception ends the load; entries already put before it stay in the cache.
            TunnelLogger.logFormattedThrowable("CoreParamCacheManager", "加载本地核心参数缓存数据错误", e)
        }
    }
}

/**
 * Distance in metres between two points given in degrees; NaN when a coordinate is missing.
 */
fun distanceMeters(fromLat: Double?, fromLon: Double?, toLat: Double?, toLon: Double?): Double {
    if (fromLat == null || fromLon == null || toLat == null || toLon == null) {
        return Double.NaN
    }
    return CoreParamCacheManager.distance(fromLat, fromLon, toLat, toLon)
}
