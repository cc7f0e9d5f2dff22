/*
 * Holds a city and district configuration and builds it from org.json input, with Gson field names
 * kept on the same fields. safeParseCityData(String) turns text into a JSONObject and hands it to
 * safeParseCityData(JSONObject). That overload reads the top-level switch and version, then passes
 * each cityConfigs element to parseCityConfig and keeps only the entries that come back non-null.
 * checkJSONObject is a separate precheck that only asks whether a cityConfigs array is present.
 * Failures are logged and become null results or skipped entries instead of being thrown to the
 * caller.
 */
package com.sankuai.sailor.baseadapter.locate.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.input.internal.f3;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市配置实体，支持区县配置
 *
 * 数据格式
 * {
 * "switchOpen": ...,
 * "config_version": ...,
 * "cityConfigs": [
 *     {
 *          "cityId": ...,
 *          "districtId": ...,
 *          "exceptionNeedRefresh": ...,
 *          "polygons": [
 *              [ ... ],
 *              ...
 *          ]
 *    },
 *   ...
 * ]
 * }
 */
@Keep
public class CityData {

    private static final String TAG = "CityData";

    /**
     * 配置开关
     */
    @SerializedName("switchOpen")
    public boolean switchOpen;

    /**
     * 城市配置列表
     */
    @SerializedName("cityConfigs")
    public List<CityConfig> cityConfigs;

    /**
     * 配置版本
     */
    @SerializedName("config_version")
    public String configVersion;

    /**
     * One city or district entry; polygons keeps each polygon as a list of point strings exactly
     * as read, with no numeric parsing here.
     */
    @Keep
    public static class CityConfig {
        /**
         * 城市 ID
         */
        @SerializedName("cityId")
        public String cityId;

        /**
         * 区县 ID，默认 "-1"
         */
        @SerializedName("districtId")
        public String districtId = "-1";

        /**
         * 多边形坐标点列表
         */
        @SerializedName("polygons")
        public List<List<String>> polygons;

        /**
         * 异常时是否需要刷新
         */
        @SerializedName("exceptionNeedRefresh")
        public boolean exceptionNeedRefresh;
    }
    
    /**
     * Returns true only when json is non-null and cityConfigs holds a JSON array. A missing key or
     * a value of another type, such as a string, gives false, while an empty array still gives
     * true.
     */
    public static boolean checkJSONObject(@Nullable JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONArray cityConfigs = null;
        try {
            cityConfigs = json.optJSONArray("cityConfigs");
        } catch (Throwable t) {
            TunnelLogger.logFormattedWithTag(TAG, "CityData.checkJSONObject failed", t.getMessage());
            return false;
        }
        return cityConfigs != null;
    }
    
    /**
     * 解析单个 CityConfig，失败时返回 null
     */
    private static CityConfig parseCityConfig(JSONObject json) {
        try {
            CityConfig cityConfig = new CityConfig();
            // A missing cityId stays null, while a missing districtId becomes "-1", the same value
            // as the field initializer.
            cityConfig.cityId = json.optString("cityId", null);
            cityConfig.districtId = json.optString("districtId", "-1");
            cityConfig.exceptionNeedRefresh = json.optBoolean("exceptionNeedRefresh", false);

            // 解析 polygons 字段（多边形坐标点）
            if (json.has("polygons")) {
                JSONArray polygonsJson = json.optJSONArray("polygons");
                cityConfig.polygons = new ArrayList<>();
                
                if (polygonsJson != null) {
                    for (int i = 0; i < polygonsJson.length(); i++) {
                        // getJSONArray throws for an element that is not an array; the catch below
                        // then returns null, so one malformed polygon drops the whole city entry,
                        // not just that polygon.
                        JSONArray polygonItem = polygonsJson.getJSONArray(i);
                        List<String> polygon = new ArrayList<>();
                        for (int j = 0; j < polygonItem.length(); j++) {
                            polygon.add(polygonItem.getString(j));
                        }
                        cityConfig.polygons.add(polygon);
                    }
                }
            }

            return cityConfig;
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("解析 CityConfig 失败: "), TAG);
            return null;
        }
    }

    /**
     * 解析 JSON 字符串，字符串为空或解析失败时返回 null
     */
    public static CityData safeParseCityData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // The JSONObject constructor throws on malformed text and is caught here. The object
        // overload never returns null, so a non-null result means the text was a JSON object.
        try {
            return safeParseCityData(new JSONObject(jsonString));
        } catch (Exception e) {
            f3.logException(e, new StringBuilder("解析 CityData 失败: "), TAG);
            return null;
        }
    }

    /**
     * 逐个解析 cityConfigs，跳过解析失败的项
     */
    @NonNull
    public static CityData safeParseCityData(JSONObject jsonObject) {
        // jsonObject is dereferenced directly, so it must be non-null. A missing switchOpen reads
        // as false and a missing config_version as null.
        CityData cityData = new CityData();

        cityData.switchOpen = jsonObject.optBoolean("switchOpen", false);
        cityData.configVersion = jsonObject.optString("config_version", null);

        if (jsonObject.has("cityConfigs")) {
            JSONArray cityConfigsJson = jsonObject.optJSONArray("cityConfigs");
            if (cityConfigsJson != null) {
                // cityConfigs stays null when the key is absent or not an array, and becomes an
                // empty list when every entry fails, so "no list" and "no usable entries" remain
                // distinguishable.
                cityData.cityConfigs = new ArrayList<>();

                for (int i = 0; i < cityConfigsJson.length(); i++) {
                    try {
                        // An element that is not an object throws here and is logged with its
                        // index, while parseCityConfig catches its own errors and returns null.
                        // Both paths skip only that entry and the loop continues, so [{...}, 5,
                        // {...}] yields two configs.
                        JSONObject cityConfigJson = cityConfigsJson.getJSONObject(i);
                        CityData.CityConfig cityConfig = parseCityConfig(cityConfigJson);
                        if (cityConfig != null) {
                            cityData.cityConfigs.add(cityConfig);
                        }
                    } catch (Exception e) {
                        TunnelLogger.logFormattedWithTag(TAG, "解析第 {0} 个 CityConfig 失败: {1}", i,
                                e.getMessage());
                    }
                }
            }
        }

        return cityData;
    }

}
