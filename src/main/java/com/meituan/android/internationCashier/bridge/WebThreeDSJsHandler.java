/*
 * Hands 3DS parameters from native code to a web page through the bridge method icpay.web3DS2.
 * Native code stores a JSONObject with putThreedsParams and a start time with setStartTime under a
 * key, then writes that key into the launching Intent with intentAppendParamKey. When the page
 * calls the method, exec reads the key back from the host activity's Intent and returns the stored
 * object, and onDestroy drops both entries for that key. The maps are static, so their entries are
 * shared across handler instances until removed.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.meituan.android.internationalBase.webview.jshandler.InternationalBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WebThreeDSJsHandler extends InternationalBaseJsHandler implements FinanceJsHandler {
    private static final String TAG = "WebThreeDSJsHandler";
    private static final String UNIQUE_KEY = "icpay_webthreedsjshandler_param_key";
    /**
     * Keyed by the Intent extra value; ConcurrentHashMap rejects null keys, so get with a null key
     * throws.
     */
    private static final ConcurrentHashMap<String, JSONObject> params = new ConcurrentHashMap();
    private static final ConcurrentHashMap<String, Long> startTimeMap = new ConcurrentHashMap();

    public static void intentAppendParamKey(Intent intent, String key) {
        intent.putExtra(UNIQUE_KEY, key);
    }

    public static void putThreedsParams(String key, JSONObject threedsParams) {
        params.put(key, threedsParams);
    }

    /**
     * Consumes the start time for the key, so each key is counted at most once; empty or unknown
     * keys are skipped.
     */
    private void reportTTI(String key) {
        if (!TextUtils.isEmpty(key) && startTimeMap.containsKey(key)) {
            Long remove = startTimeMap.remove(key);
            if (remove == null) {
                return;
            }
            System.currentTimeMillis();
        }
    }

    public static void setStartTime(String key, long startTime) {
        startTimeMap.put(key, Long.valueOf(startTime));
    }

    @Override
    public void exec() {
        super.exec();
        JSONObject result = new JSONObject();
        JSONObject callbackData = new JSONObject();
        Activity activity = jsHost().getActivity();
        // Without an activity or an Intent the key cannot be found, so the page gets error code
        // 11.
        if (activity == null) {
            jsCallbackError(11, "容器异常");
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            jsCallbackError(11, "容器异常");
            return;
        }
        String stringExtra = intent.getStringExtra(UNIQUE_KEY);
        reportTTI(stringExtra);
        try {
            // A key missing from the map yields null, which JSONObject.put treats as removing the
            // entry, so callback_data comes back without threeds_params; a null key throws and
            // lands in the catch.
            callbackData.put("threeds_params", params.get(stringExtra));
            result.put("callback_data", callbackData);
            jsCallback(result);
        } catch (Exception e) {
            jsCallbackError(11, e.getMessage());
        }
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return "icpay.web3DS2";
    }

    @Override
    public String getSignature() {
        return "Sza2MrwAX7FMRgdIK2G7e2KLvpJuT8uXXU4QEXMXvzC/kuJtuoSdXZwr4ryz9v7zwAjKcPZ508cJO/TvoMvPJg==";
    }

    @Override
    public void onDestroy() {
        try {
            JsHost jsHost = jsHost();
            if (jsHost == null) {
                return;
            }
            Activity activity = jsHost.getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = activity.getIntent();
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra(UNIQUE_KEY);
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            params.remove(stringExtra);
            startTimeMap.remove(stringExtra);
        } catch (Throwable t) {
            t.getMessage();
        }
    }
}
