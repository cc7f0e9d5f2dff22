/*
 * Holds one set of location-derived parameters: region, time zone, city, district, coordinates and
 * accuracy, with an optional timestamp. The companion converts them to and from `org.json` objects
 * and into a string map. `isValid` checks that the fields needed for use are present. Equality and
 * hashing use every field except the timestamp, so two readings that differ only in time compare
 * as equal.
 */
package com.sankuai.sailor.baseadapter.locate

import com.android.meituan.multiprocess.TunnelLogger
import org.json.JSONArray
import org.json.JSONObject

data class NetCoreParams(
    val timestamp: Long? = null,
    val region: String? = null,
    val timeZone: String? = null,
    val cityId: String? = null,
    val districtId: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val accuracy: Double? = null,
) {

    /**
     * Requires a non-blank city and district plus non-null coordinates. Region, time zone,
     * accuracy and timestamp are not checked.
     */
    fun isValid():Boolean{
        return districtId.isNullOrBlank().not() &&
            cityId.isNullOrBlank().not() &&
            lat != null && lon != null
    }

    // timestamp is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NetCoreParams
        if (lat != other.lat) return false
        if (lon != other.lon) return false
        if (region != other.region) return false
        if (timeZone != other.timeZone) return false
        if (cityId != other.cityId) return false
        if (districtId != other.districtId) return false
        if (accuracy != other.accuracy) return false
        return true
    }

    /**
     * Hashes the same seven fields `equals` compares, so equal objects hash equally. A null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = lat?.hashCode() ?: 0
        result = 31 * result + (lon?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        result = 31 * result + (cityId?.hashCode() ?: 0)
        result = 31 * result + (districtId?.hashCode() ?: 0)
        result = 31 * result + (accuracy?.hashCode() ?: 0)
        return result
    }

    /**
     * The label "LocationNETCoreParams" matches the tag used in the parse-error logs.
     */
    override fun toString(): String {
        return "LocationNETCoreParams(timestamp=$timestamp, region=$region, timeZone=$timeZone, cityId=$cityId, districtId=$districtId, lat=$lat, lon=$lon, accuracy=$accuracy)"
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): NetCoreParams {
            try {
                return json!!.let {
                    NetCoreParams(
                        timestamp = it.optLong("timestamp", -1),
                        region = it.optString("region", ""),
                        timeZone = it.optString("timeZone", ""),
                        cityId = it.optString("cityId", ""),
                        districtId = it.optString("districtId", ""),
                        lat = it.optDouble("lat"),
                        lon = it.optDouble("lon"),
                        accuracy = it.optDouble("accuracy")
                    )
                }
            } catch (t: Throwable) {
                TunnelLogger.logFormattedWithDefaultTag(
                    "LocationNETCoreParams",
                    t,
                    "LocationNETCoreParams.from meet error"
                )
            }
            // Reached only after an exception. Success returns from inside the try.
            return NetCoreParams()
        }

        @JvmStatic
        fun fromJsonArray(jsonArray: JSONArray?): ArrayList<NetCoreParams>{
            val result = arrayListOf<NetCoreParams>()
            try {
                jsonArray!!.let {
                    val len = it.length()
                    for (i in 0 until len){
                        val json = it.optJSONObject(i)
                        if (json != null){
                            result.add(fromJson(json))
                        }
                    }
                }
            } catch (t: Throwable) {
                TunnelLogger.logMessageWithThrowable(
                    "LocationNETCoreParams",
                    "LocationNETCoreParams.fromJsonArray meet error", t
                )
            }
            return result
        }

        @JvmStatic
        fun toJson(f: NetCoreParams?): JSONObject? {
            return f?.let {
                val json = JSONObject()
                json.put("timestamp", it.timestamp)
                json.put("region", it.region)
                json.put("timeZone", it.timeZone)
                json.put("cityId", it.cityId)
                json.put("districtId", it.districtId)
                json.put("lat", it.lat)
                json.put("lon", it.lon)
                json.put("accuracy", it.accuracy)
                json
            }
        }

        @JvmStatic
        fun toMap(f: NetCoreParams?): LinkedHashMap<String, String?> {
            return LinkedHashMap<String, String?>().apply {
                put("timestamp", f!!.timestamp.toString())
                put("region", f.region)
                put("timeZone", f.timeZone)
                put("cityId", f.cityId)
                put("districtId", f.districtId)
                put("lat", f.lat.toString())
                put("lon", f.lon.toString())
                put("accuracy", f.accuracy.toString())
            }
        }
    }
}
