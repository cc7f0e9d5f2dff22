/*
 * Helpers that enrich and send report logs. They derive the bundle name, version and business line
 * from container and page info, merge the provider-wide common parameters, and turn org.json
 * values into plain maps and lists for log fields. reportBatch is the main path: it walks a buffer
 * of JSON log records, handles each one by its category and type, then builds one log per
 * remaining record and sends them all in a single batch. Duration records are sampled with a
 * shared Random and a rate measured in units of 1/10000.
 */
package com.sankuai.sailor.ksi.runtime.report;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.context.ApiPathMapper;
import com.meituan.msi.defaultcontext.DefaultApiPathMapper;
import com.meituan.msi.log.MsiLogger;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 上报工具类
 */
public final class ReportUtils {

    /**
     * Shared by all calls; only reportBatch's duration sampling uses it.
     */
    public static final Random random = new Random();

    /**
     * 公共参数（含 bizLine、bundleVersion、slPageVer）
     */
    public static void addCommonParams(String bizLine, String bundleVersion, HashMap<Object, Object> params) {
        // 添加KSIProvider公共参数
        KsiManager.ensureLoaded();
        // Provider parameters go in first, then "slPageVer" and "bizLine" replace any same-named
        // provider keys. A null version or an empty business line leaves the provider's value in
        // place.
        KsiManager manager = KsiManager.Holder.INSTANCE;
        if (manager.getProvider() != null) {
            KsiManager.ensureLoaded();
            Map<String, Object> commonParams = manager.getProvider().commonReportParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                params.putAll(commonParams);
            }
        }
        if (bundleVersion != null) {
            params.put("slPageVer", bundleVersion);
        }
        if (!TextUtils.isEmpty(bizLine)) {
            params.put("bizLine", bizLine);
        }
    }

    /**
     * 从 bundleName 提取 bizLine，格式为 "xxxx_xxxx_bizLine_xxxx"
     *
     * @param bundleName bundle 名称
     * @return bizLine 部分；bundleName 为空返回 null，提取失败返回空字符串
     */
    public static String extractBizLine(String bundleName) {
        // A null or empty name gives null, and a name shorter than 10 characters gives "".
        // Otherwise the third underscore-separated part is returned, so "ab_cd_food_main" gives
        // "food", and a name with fewer than three parts gives "".
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        if (TextUtils.isEmpty(bundleName) || bundleName.length() < 10) {
            return "";
        }
        String[] parts = bundleName.split("_");
        if (parts.length >= 3) {
            return parts[2];
        }
        return "";
    }

    /**
     * 提取bundle最新版本
     *
     * @param path 页面路径
     * @return 版本号；提取失败返回 null
     */
    public static String extractBundleVersion(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            int lastSlashIndex = path.lastIndexOf('/');
            if (lastSlashIndex < 0 || lastSlashIndex >= path.length() - 1) {
                return null;
            }
            String fullName = path.substring(lastSlashIndex + 1);
            // 去除 .zip 后缀
            if (fullName.endsWith(".zip")) {
                fullName = fullName.substring(0, fullName.length() - 4);
            }
            String[] parts = fullName.split("@");
            return parts.length >= 3 ? parts[parts.length - 1] : null;
        } catch (Exception e) {
            MsiLogger.log("getBundleVersion: " + MsiLogger.getStackTraceString(e));
            return null;
        }
    }

    /**
     * 获取当前页面的bundleName
     *
     * @param apiRequest ksi api请求对象
     * @return bundleName 或 null
     */
    public static String getBundleName(ApiRequest<?> apiRequest) {
        String bundleName = null;
        try {
            // A null link anywhere in this chain throws, which is caught here, so the result is
            // just null.
            bundleName = apiRequest.getContainerContext().getContainer().getContainerInfo().bundleName;
        } catch (Exception e) {
            MsiLogger.log("getCurrentBundleName: " + MsiLogger.getStackTraceString(e));
        }
        return bundleName;
    }

    /**
     * 获取当前页面的 bundle 版本信息
     *
     * @param apiRequest ksi api请求对象
     * @return 版本号 或 null
     */
    public static String getBundleVersion(ApiRequest<?> apiRequest) {
        String pageVersion = null;
        try {
            // As with the bundle name, any failure along the path lookup or parsing is logged and
            // gives null.
            String path = apiRequest.getContainerContext().getPageManager().getCurrentPagePath();
            pageVersion = extractBundleVersion(path);
        } catch (Exception e) {
            MsiLogger.log("getCurrentBundleVersion: " + MsiLogger.getStackTraceString(e));
        }
        return pageVersion;
    }

    /**
     * 批量上报日志
     *
     * @param buffer 待上报的日志缓冲区
     */
    public static void reportBatch(JSONArray buffer, KsiApiContext context) throws JSONException {
        // Entries that are not JSON objects are skipped, and so is a null buffer as a whole.
        if (buffer == null) {
            return;
        }
        List<Log> logs = new ArrayList<>(buffer.length());
        for (int i = 0; i < buffer.length(); i++) {
            JSONObject json = buffer.optJSONObject(i);
            if (json == null) {
                continue;
            }

            String category = json.optString("category");
            String action = json.optString("type");

            Log log = null;

            JSONObject tags = json.optJSONObject("tags");
            String details = null;

            // -1 means no native sampling was applied. Only the duration branch below sets a real
            // rate, and a positive rate is later written as "$sr".
            int sr = -1;
            if ("prism-report-knb".equals(category) && "ksi.api.duration".equals(action)) {
                if (tags != null) {
                    // 采样
                    String name = tags.optString("name");
                    String scope = tags.optString("scope");
                    // 先取前端的采样率，如果有值，就直接用前端的采样率进行采样
                    String feSampleRate = tags.optString("feSampleRate");
                    if (TextUtils.isEmpty(feSampleRate)) {
                        if (context != null && context.request != null) {
                            ApiPathMapper apiPathMapper = context.request.getContainerContext().getApiPathMapper();
                            if (apiPathMapper != null) {
                                sr = ((DefaultApiPathMapper) apiPathMapper).getSampleRate(scope, name);
                            }
                            // An unknown rate, one outside 0 to 10000, or no request context falls
                            // back to 10, which is 0.1%.
                            if (sr < 0 || sr > 10000) {
                                sr = 10;
                            }
                        } else {
                            sr = 10;
                        }
                        // nextInt(10000) gives 0 to 9999, so a record is kept only when the draw
                        // is below sr. A rate of 10 keeps about 10 in 10000, 10000 keeps all, and
                        // 0 keeps none. Nulling tags is what drops the record later.
                        if (random.nextInt(10000) >= sr) {
                            tags = null;
                        }
                    } else {
                        tags.put("$sr", Float.valueOf(feSampleRate));
                    }
                    addBundleName(tags, context);
                }
            } else if ("prism-report-knb".equals(category) && "ksi.api.exception".equals(action)) {
                addBundleName(tags, context);
            } else if ("prism-report-knb".equals(category) && "ksi.api.fields".equals(action)) {
                // Field records get the container bundle name as "bizTag", plus build info from
                // the extra map. The extra map's "renderType" is reported as "rendererType", and
                // putOpt skips null values.
                if (tags != null && context.getContainerInfo() != null) {
                    tags.putOpt("bizTag", context.getContainerInfo().bundleName);
                    HashMap<String, String> extra = context.getContainerInfo().getExtraInfo();
                    if (!extra.isEmpty()) {
                        tags.putOpt("buildId", extra.get("buildId"));
                        tags.putOpt("basePkgVersion", extra.get("basePkgVersion"));
                        tags.putOpt("rendererType", extra.get("renderType"));
                        tags.putOpt("bizPkgEnv", extra.get("bizPkgEnv"));
                    }
                }
                // Only field and execute records set details. Other records are logged with tags
                // only.
                JSONObject detailJson = json.optJSONObject("details");
                details = detailJson != null ? detailJson.toString() : null;
            } else if ("prism-report-knb".equals(category) && "ksi.api.execute".equals(action)) {
                addBundleName(tags, context);
                // The execute details come from the metrics tracer's stage report, which can be
                // null; in that case no details are attached.
                details = context.getMetricsTracer().buildExecuteReport(json, tags);
            }

            // 组装 Log 对象
            if (tags != null) {
                long value = json.optLong("value");
                String currentBundleName = null;
                if (context.getContainerInfo() != null) {
                    currentBundleName = context.getContainerInfo().bundleName;
                    // Environment and page path are written into the tags before they are turned
                    // into the log's optional map.
                    tags.put("env", context.getContainerInfo().env);
                }
                String currentBundleVersion = null;
                if (context.getPageManager() != null) {
                    String path = context.getPageManager().getCurrentPagePath();
                    tags.put("path", path);
                    currentBundleVersion = extractBundleVersion(path);
                }
                final HashMap<Object, Object> extra = jsonObjectToMap(tags);
                addCommonParams(extractBizLine(currentBundleName), currentBundleVersion, extra);
                // Only a duration record that went through native sampling has sr > 0. The rate is
                // stored as a fraction, so sr 10 becomes 0.001, and this replaces any "$sr" from
                // the tags.
                if (sr > 0) {
                    extra.put("$sr", (float) sr / 10000);
                }
                Log.Builder builder = new Log.Builder(null);
                builder.tag(action);
                builder.value(value);
                builder.optional((Map) extra);
                builder.reportChannel(category);
                if (!TextUtils.isEmpty(details)) {
                    builder.details(details);
                }
                log = builder.build();
            }
            if (log != null) {
                logs.add(log);
            }
        }

        // All the logs built from the buffer are sent in one call, and nothing is sent when none
        // remain.
        if (!logs.isEmpty()) {
            Babel.logRT(logs);
        }
    }

    /**
     * A "bundle_name" already in the tags is kept. Otherwise the container's bundle name is added,
     * or null if there is no container info.
     */
    public static void addBundleName(JSONObject tags, KsiApiContext context) {
        if (tags == null || context == null) {
            return;
        }
        if (!tags.has("bundle_name")) {
            String currentBundleName = null;
            if (context.getContainerInfo() != null) {
                currentBundleName = context.getContainerInfo().bundleName;
            }
            try {
                tags.put("bundle_name", currentBundleName);
            } catch (JSONException e) {
                MsiLogger.log("addBundleName: " + MsiLogger.getStackTraceString(e));
            }
        }
    }

    /**
     * Recursively turns nested objects into maps and arrays into lists, and a null input into an
     * empty map. Other values, including JSONObject.NULL, are copied unchanged.
     */
    public static HashMap<Object, Object> jsonObjectToMap(JSONObject json) throws JSONException {
        HashMap<Object, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);

            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }

            map.put(key, value);
        }
        return map;
    }

    /**
     * The counterpart for arrays: order is kept, nested values are converted recursively, and a
     * null array gives an empty list.
     */
    public static ArrayList<Object> jsonArrayToList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }

        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);

            if (value instanceof JSONArray) {
                value = jsonArrayToList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = jsonObjectToMap((JSONObject) value);
            }

            list.add(value);
        }
        return list;
    }
}
