/*
 * Exposes an MSI API method named "ffpAddCustomDetails" that checks a request's timestamp and
 * customDetails map, then turns up to three nested step maps into page step events passed to the
 * Weaver. addCustomDetails checks the remote feature switch, reports out-of-range timestamps and
 * non-map or empty details through the callback's error, resolves a page id from the callback's
 * page, and calls addStep once per layer in the order BIZ, CONTAINER, FFP. addStep emits only for
 * the "ONLINE_METRICS" step level and only when the layer's key holds a non-empty map. Any
 * throwable is logged and reported as an error.
 */
package com.meituan.android.common.weaver.impl.msi;

import android.text.TextUtils;

import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

import java.util.Map;

public class FFPAddCustomDetailsAPI implements IMsiApi {

    public static final int ERROR_CODE = 29999;

    private void addStep(PageStepLayer layer, FFPAddCustomDetailsParam param, Map<String, Object> map, String pageId) {
        // Comparing against the literal also covers a null stepLevel, so any other level skips
        // every layer, while the caller still reports success.
        if (!"ONLINE_METRICS".equals(param.stepLevel)) {
            return;
        }
        Object step = null;
        // Each layer reads its own key from customDetails; any other layer leaves step null, which
        // the instanceof check below rejects.
        switch (layer) {
            case BIZ:
                step = map.get("ffp_biz_step");
                break;
            case CONTAINER:
                step = map.get("ffp_container_step");
                break;
            case FFP:
                step = map.get("ffp_sdk_step");
                break;
        }
        if (!(step instanceof Map) || ((Map) step).isEmpty()) {
            return;
        }
        String pagePath = param.pagePath;
        if (!TextUtils.isEmpty(pagePath)) {
            int i = pagePath.indexOf("//");
            if (i != -1 && i + 1 < pagePath.length()) {
                pagePath = pagePath.substring(i + 1);
            }
        }
        // The cast is unchecked, so the nested map's key and value types are not verified here.
        Weaver.getWeaver().weave(PageStepEvent.create(layer, pagePath, pageId, param.timestamp,
                (Map<String, Object>) step));
    }

    @MsiApiMethod(onSerializedThread = true, name = "ffpAddCustomDetails", request = FFPAddCustomDetailsParam.class)
    public void addCustomDetails(FFPAddCustomDetailsParam param, ApiCallback apiCallback) {
        try {
            Logger.getLogger().d("ffpAddCustomDetails:", param, ", context:", apiCallback);
            // With the feature off, or with a null param or callback below, the method returns
            // without calling success or error.
            if (!RemoteConfig.sConfig.featureAddCustomDetails()) {
                return;
            }
            if (param == null || apiCallback == null) {
                return;
            }
            long currentTimeMillis = FFPUtil.currentTimeMillis();
            // Accepts timestamps in the range 0 to now inclusive; with now = 1000, a timestamp of
            // 1001 or -1 is rejected.
            if (param.timestamp < 0 || param.timestamp > currentTimeMillis) {
                apiCallback.error(String.format("timestamp is invalid, timestamp: %d, " +
                        "currentTimeMillis: %d", param.timestamp, currentTimeMillis));
                return;
            }
            Object customDetails = param.customDetails;
            if (!(customDetails instanceof Map)) {
                apiCallback.error("customDetails is not map");
                return;
            }
            Map<String, Object> map = (Map<String, Object>) customDetails;
            if (map.isEmpty()) {
                apiCallback.error("customDetails is empty");
                return;
            }
            // The page id comes from the page the callback belongs to, so all three events share
            // it.
            String pageId = FFPUtil.idOfObj(apiCallback.getPage());

            addStep(PageStepLayer.BIZ, param, map, pageId);
            addStep(PageStepLayer.CONTAINER, param, map, pageId);
            addStep(PageStepLayer.FFP, param, map, pageId);
            // Success is reported even when no layer produced an event.
            apiCallback.onSuccess(EmptyResponse.INSTANCE);
        } catch (Throwable th) {
            Logger.getLogger().d("!!!", "catch FFPAddCustomDetailsAPI.addCustomDetails");
            apiCallback.error("FFPAddCustomDetailsAPI.addCustomDetails");
        }
    }
}
