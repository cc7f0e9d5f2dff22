/*
 * Static helpers for the canvas bridge code. They wrap results in JSON envelopes with a status
 * field, and turn org.json values into React Native WritableMap and WritableArray trees. They also
 * resolve storage directories, load the first registered pouch plugin or ad view for a service
 * name, and send address SDK city requests. fromJsonString, fromJsonObject and fromJsonArray call
 * each other recursively, so nested values convert in one pass. The only shared state is
 * exportedControlCache, which isExported fills on its first call and reuses afterwards.
 */
package com.meituan.android.globalpay.canvas;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.msi.util.file.FileUtils2;
import com.meituan.passport.UserCenter;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin;
import com.sankuai.clc.ad.pouch.core.view.PouchAdView;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.addrsdk.api.CitySearchApi;
import com.sankuai.waimai.addrsdk.manager.AddressSdkManager;
import com.sankuai.waimai.addrsdk.mvp.model.impl.CityListCallback;
import com.sankuai.waimai.addrsdk.mvp.model.impl.CityRecommendCallback;
import com.sankuai.waimai.addrsdk.retrofit.RetrofitClient;
import com.sankuai.waimai.router.core.i;
import com.sankuai.xm.log.XmLog;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

import java.io.Closeable;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscriber;

public final class CanvasHelper {

    /**
     * Filled lazily by isExported: null until its first call, then the config flag, or false if
     * reading the flag threw. Later calls reuse this value instead of reading the config again.
     */
    public static Boolean exportedControlCache;

    public CanvasHelper() {
    }

    /**
     * The int argument is ignored, and neither constructor sets any state.
     */
    public CanvasHelper(int type) {
    }

    public INFEMap newMap() {
        return new INFEMap();
    }

    /**
     * Copies six location fields in a fixed order, which LinkedHashMap keeps. A null locationInfo
     * yields an empty map rather than null.
     */
    public static final LinkedHashMap locationInfoToMap(DeviceLocaleInfo locationInfo) {
        LinkedHashMap map = new LinkedHashMap();
        if (locationInfo != null) {
            map.put("cityId", locationInfo.cityId);
            map.put("districtId", locationInfo.districtId);
            map.put("actualLeafCityId", locationInfo.getActualLeafCityId());
            map.put("actualRegion", locationInfo.getActualRegion());
            map.put("selectedLeafCityId", locationInfo.getSelectedLeafCityId());
            map.put("selectedRegion", locationInfo.getSelectedRegion());
        }
        return map;
    }

    /**
     * Null is a no-op. Any exception from close is logged through XmLog and swallowed, so this can
     * run in a finally block without replacing an earlier exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            XmLog.logException(e);
        }
    }

    /**
     * Returns the first implementation ServiceLoader2 lists for the name. It returns null for an
     * empty name or a null or empty list. Unlike loadPouchAdView, exceptions from the loader are
     * not caught here.
     */
    public static AbsPouchBasePlugin loadPouchPlugin(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        List plugins = ServiceLoader2.load(AbsPouchBasePlugin.class, serviceName);
        if (plugins == null || plugins.isEmpty()) {
            return null;
        }
        return (AbsPouchBasePlugin) plugins.get(0);
    }

    public static PouchAdView loadPouchAdView(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        // Any exception during loading or the cast becomes null, so callers only need a null
        // check.
        try {
            List views = ServiceLoader2.load(PouchAdView.class, serviceName);
            if (views == null || views.isEmpty()) {
                return null;
            }
            return (PouchAdView) views.get(0);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The three directory helpers share the mtplatform_msi channel and differ only in subdirectory
     * and StorageScope: temp with NEITHER, msi with BOTH, msi with STORAGE_ONLY. Each asks
     * FileUtils2 to ensure the directory before returning it.
     */
    public static File getMsiTempDir(Context context) {
        File dir = CipStorage.getStorageDirectory(context, "mtplatform_msi", "temp", StorageScope.NEITHER);
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    /**
     * Response fields win over the arguments: a non-null httpStatusCode replaces errorCode, and a
     * non-empty httpStatusMessage replaces the throwable's message. For example, "E1" with
     * {"httpStatusCode":404,"httpStatusMessage":"Not Found"} gives errorCode "404" and errMsg "Not
     * Found". Both error and response are dereferenced.
     */
    public static JSONObject buildFailResult(String errorCode, Throwable error, JSONObject response) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            if (response.opt("httpStatusCode") != null) {
                errorCode = String.valueOf(response.opt("httpStatusCode"));
            }
            String message = error.getMessage();
            if (!TextUtils.isEmpty(response.optString("httpStatusMessage"))) {
                message = response.optString("httpStatusMessage");
            }
            result.put("errorCode", errorCode);
            // The message goes under both errMsg and errorMsg. If it is null, JSONObject.put
            // removes the key, so neither appears.
            result.put("errMsg", message);
            result.put("errorMsg", message);
        } catch (JSONException ignored) {
        }
        return result;
    }

    public static File getMsiDir(Context context) {
        File dir = CipStorage.getStorageDirectory(context, "mtplatform_msi", "msi", StorageScope.BOTH);
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    public static File getMsiStoreDir(Context context) {
        File dir = CipStorage.getStorageDirectory(context, "mtplatform_msi", "msi", StorageScope.STORAGE_ONLY);
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    public static UserCenter getUserCenter() {
        UserCenter instance = UserCenter.getInstance(SecurityHelper.getContext());
        return instance;
    }

    /**
     * str must be a JSON object text. If parsing fails, the JSONException is swallowed after
     * status was set, leaving {"status":"success"} with no data, for example for "[1,2]".
     */
    public static JSONObject buildSuccessResult(String str) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("data", new JSONObject(str));
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * In each success builder a null argument makes put drop the data key, so the envelope holds
     * only the status.
     */
    public static JSONObject buildSuccessArrayResult(JSONArray array) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("data", array);
        } catch (JSONException ignored) {
        }
        return result;
    }

    public static JSONObject buildSuccessObjectResult(JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("data", data);
        } catch (JSONException ignored) {
        }
        return result;
    }

    public static JSONObject buildSuccessStringResult(String str) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
            result.put("data", str);
        } catch (JSONException ignored) {
        }
        return result;
    }

    /**
     * A JSON text as the page reads it: an object becomes a map, an array an array, anything
     * else stays the text.
     */
    public static Object fromJsonString(String json) throws JSONException {
        // nextValue reads only the first value and does not check what follows, so "{} extra"
        // still converts to an empty map.
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONObject) {
            return fromJsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return fromJsonArray((JSONArray) value);
        }
        return json;
    }

    public static WritableMap fromJsonObject(JSONObject json) throws JSONException {
        WritableMap map = Arguments.createMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // Branch order matters. Integer is tested before Number so small integers stay ints,
            // while Long and Double both become doubles: 3000000000 parses as a Long and is stored
            // as 3.0E9. JSONObject.NULL and any other type fall through to putNull.
            if (value instanceof JSONObject) {
                map.putMap(key, fromJsonObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, fromJsonArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                map.putNull(key);
            }
        }
        return map;
    }

    /**
     * Same type precedence as fromJsonObject, applied per element in array order.
     */
    public static WritableArray fromJsonArray(JSONArray json) throws JSONException {
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(fromJsonObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(fromJsonArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushNull();
            }
        }
        return array;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void putRouterFrom(Intent intent, i request) {
        Integer num;
        // If request is null or the Integer lookup under the router-from key gives null, the
        // intent is left unchanged. Otherwise that value is put on the intent under the same key.
        if (request == null || (num = request.d(Integer.class, "com.sankuai.waimai.router.from")) == null) {
            return;
        }
        intent.putExtra("com.sankuai.waimai.router.from", num.intValue());
    }

    public static boolean isExported(i request) {
        // The config is read only while the cache is null. A failure caches false, so the read is
        // not retried.
        if (exportedControlCache == null) {
            try {
                exportedControlCache = Boolean.valueOf(com.sankuai.waimai.router.a_2.c().getBoolean("wmrouter.exported_control", false));
            } catch (Exception ignored) {
                exportedControlCache = Boolean.FALSE;
            }
        }
        // Returns true whenever the cached flag is set, whatever the request. Otherwise the result
        // depends only on request.g() differing from 1.
        return exportedControlCache.booleanValue() || request.g() != 1;
    }

    public static rx.observers.SerializedSubscriber newSubscriber(Subscriber observer) {
        // SerializedSubscriber delivers calls to the wrapped subscriber one at a time, even when
        // they come from several threads.
        return new rx.observers.SerializedSubscriber(observer);
    }

    public void fetchCities() {
        // Builds the city list call with the address SDK's common parameters and hands it to
        // RetrofitClient with a new CityListCallback and this helper.
        RetrofitClient.request(RetrofitClient.create(CitySearchApi.class)
                        .list(AddressSdkManager.getInstance().getCommonParams()),
                new CityListCallback(), this);
    }

    public void recommendCities(String cityName) {
        // The body is a one-field JSON object, for example "Paris" gives {"city_name":"Paris"}. A
        // null cityName makes put drop the key, so the body is {}.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("city_name", cityName);
        } catch (Exception ignored) {
        }
        String body = jSONObject.toString();
        RetrofitClient.request(RetrofitClient.create(CitySearchApi.class)
                        .recommend(body, AddressSdkManager.getInstance().getCommonParams()),
                new CityRecommendCallback(), this);
    }
}
