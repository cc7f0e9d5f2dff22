/*
 * Turns the compass info that the I18n SDK currently reports into a JSON string with "region" and
 * "cityId" keys, and caches the result. getCompassJson reads the current info and compares it with
 * lastCompassInfo, first by reference and then by the values of its public fields. It rebuilds the
 * JSON only when they differ or when no cached string exists. The two fields lastCompassInfo and
 * cachedCompassJson form the cache, and both are replaced after each rebuild.
 */
package com.sankuai.sailor.infra.base.i18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取罗盘信息的Json序列化
 */
public final class CompassInfoJsonCache {

    private static final String TAG = "LXCompass";

    public static final class InstanceHolder {
        public static final CompassInfoJsonCache INSTANCE = new CompassInfoJsonCache();
    }

    public static CompassInfoJsonCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Created once per singleton with the fixed key shown, and every lookup goes through its
     * compass service.
     */
    public final I18nInterfaceSDK compassSdk = I18nInterfaceSDKFactory.create("MTPT.Lx");

    public String cachedCompassJson;

    public I18nCompassInfo lastCompassInfo;

    /**
     * 获取罗盘的json信息
     */
    public final String getCompassJson() {
        I18nCompassInfo compassInfo = compassSdk.compassService().currentCompassInfo();
        // A null result is reported but not fatal: it falls through and is serialized as an empty
        // region and cityId.
        if (compassInfo == null) {
            TunnelLogger.logWithTag(TAG, "[罗盘]currentCompassInfo不应为空");
            ExceptionReporter.getInstance().reportNativeError("[罗盘]currentCompassInfo不应为空", "");
        }

        // 对象判等缓存
        boolean cacheHit = lastCompassInfo == compassInfo;
        // Reference equality already counts as a hit, including when both are null; otherwise a
        // null on either side or a different runtime class is a miss.
        if (!cacheHit) {
            if (lastCompassInfo == null ||  compassInfo == null || lastCompassInfo.getClass() != compassInfo.getClass()) {
                // 缓存未命中
            } else {
                try {
                    // getFields returns only public fields, so two objects that differ only in
                    // non-public state compare equal here and the old JSON is reused.
                    Field[] fields = lastCompassInfo.getClass().getFields();
                    cacheHit = true;
                    for (Field field : fields) {
                        if (!Objects.equals(field.get(lastCompassInfo), field.get(compassInfo))) {
                            // 缓存未命中
                            cacheHit = false;
                            break;
                        }
                    }
                } catch(IllegalAccessException e) {
                    ExceptionReporter.getInstance().reportNativeError("[罗盘]信息缓存对象判等异常: %s", e.toString());
                    throw new RuntimeException("Unexpected IllegalAccessException", e);
                }
            }
        }

        // Also rebuilds on a hit when the cached string is null or empty, which covers a first
        // call that returns null info, since null == null counts as a hit.
        if(!cacheHit || TextUtils.isEmpty(cachedCompassJson)) {
            // A null region or cityId becomes an empty string, so info with region "A" and no city
            // yields {"region":"A","cityId":""}.
            String compassRegion = "";
            String compassCityId = "";
            JSONObject compassInfoJson = new JSONObject();
            try {
                if (compassInfo != null) {
                    if (compassInfo.getRegion() != null) {
                        compassRegion = compassInfo.getRegion();
                    }
                    if (compassInfo.getCityId() != null) {
                        compassCityId = compassInfo.getCityId();
                    }
                }
                compassInfoJson.put("region", compassRegion);
                compassInfoJson.put("cityId", compassCityId);
            } catch (JSONException e) {
                TunnelLogger.logWithTag(TAG, "[罗盘]信息Json序列化出错: " + e.toString());
                ExceptionReporter.getInstance().reportNativeError("[罗盘]信息Json序列化出错", "");
            } finally {
                lastCompassInfo = null;
                cachedCompassJson = null;
            }

            String newJson = compassInfoJson.toString();
            TunnelLogger.logWithTag(TAG, "[罗盘]信息更新, new: " + newJson + ", old: " + cachedCompassJson);
            lastCompassInfo = compassInfo;
            cachedCompassJson = newJson;
        }

        return cachedCompassJson;
    }
}
