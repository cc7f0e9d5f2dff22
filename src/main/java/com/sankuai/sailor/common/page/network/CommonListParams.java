/*
 * Builds the request body for the list endpoint. buildParams fills paging values, the current
 * location read from LocationUtils2, the options object, filter and sort values copied from
 * LxFilterParams, and two string maps. hasCoreParams checks that at least one coordinate pair is
 * filled. toJsonObject turns the instance into a flat Gson JsonObject, spreading both maps'
 * entries into the top level instead of nesting them.
 */
package com.sankuai.sailor.common.page.network;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;

import java.util.HashMap;
import java.util.Map;

@Keep
public class CommonListParams extends FlashListPlaceholder {
    /**
     * Non-final static default page size; Gson skips static fields, so it never appears in
     * toJsonObject output.
     */
    public static int PAGE_SIZE = 10;
    public int pageNum;
    public int pageSize;
    public String latitude;
    public String longitude;
    public String actualLatitude;
    public String actualLongitude;
    public FeedOptions optionsV2;
    public FeedListParams.ExtraMap extraMap;
    public HashMap<String, String> schemaParam;
    public HashMap<String, String> extraParam;

    /**
     * The location fields come from four separate LocationUtils2.getLocationParam() calls. When
     * filterParams is null, extraMap stays null. The two maps are stored as given, not copied, so
     * any later change the caller makes to them shows up in toJsonObject.
     */
    public static CommonListParams buildParams(int pageNum, int pageSize, @Nullable FeedOptions optionsV2, @Nullable LxFilterParams filterParams, HashMap<String, String> schemaParam, HashMap<String, String> extraParam) {
        FeedListParams.ExtraMap extraMap = null;
        if (filterParams != null) {
            extraMap = new FeedListParams.ExtraMap();
            extraMap.filter_code = filterParams.getFilterCode();
            extraMap.filter_name = filterParams.getFilterName();
            extraMap.sort_code = filterParams.getSortCode();
            extraMap.sort_name = filterParams.getSortName();
            extraMap.tab_key = filterParams.getTabKey();
        }
        CommonListParams dynamicParams = new CommonListParams();
        dynamicParams.pageNum = pageNum;
        dynamicParams.pageSize = pageSize;
        dynamicParams.latitude = LocationUtils2.getLocationParam().latitude;
        dynamicParams.longitude = LocationUtils2.getLocationParam().longitude;
        dynamicParams.actualLatitude = LocationUtils2.getLocationParam().actualLatitude;
        dynamicParams.actualLongitude = LocationUtils2.getLocationParam().actualLongitude;
        dynamicParams.optionsV2 = optionsV2;
        dynamicParams.extraMap = extraMap;
        dynamicParams.schemaParam = schemaParam;
        dynamicParams.extraParam = extraParam;
        return dynamicParams;
    }

    /**
     * Returns true if latitude and longitude are both non-empty, or else if both actual
     * coordinates are. For example, latitude "31.2" with an empty longitude still passes when both
     * actual values are set, but one value from each pair fails.
     */
    public boolean hasCoreParams() {
        // 参数校验，优先看经纬度， 其次看实际经纬度
        return ((!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) || (!TextUtils.isEmpty(actualLatitude) && !TextUtils.isEmpty(actualLongitude)));
    }

    public JsonObject toJsonObject() {
        // Gson serializes every non-static field, inherited ones included, and by default omits
        // fields that are null.
        JsonObject jsonObject = new Gson().toJsonTree(this).getAsJsonObject();
        // The maps are removed as nested objects so that their entries can be spread flat below.
        jsonObject.remove("extraParam");
        jsonObject.remove("schemaParam");
        // schemaParam is spread first and extraParam after it. addProperty replaces an existing
        // member, so on a shared key extraParam's value wins. Either map can also overwrite a
        // serialized field: for example, extraParam {"pageNum":"2"} turns the number into the
        // string "2".
        if (schemaParam != null) {
            for (Map.Entry<String, String> entry : schemaParam.entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }
        if (extraParam != null) {
            for (Map.Entry<String, String> entry : extraParam.entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

}
