package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.commons.api.ServiceManager;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Bridge to Horn configuration. The mediator is looked up once, at construction. If that service
 * is not registered it stays null, and every method fails with 57994.
 */
public class SLCHornApi implements IKsiApi {
    public final HornModule.HornModuleMediator hornMediator;

    public SLCHornApi() {
        hornMediator = (HornModule.HornModuleMediator) ServiceManager.getInstance().getService(HornModule.HornModuleMediator.class);
    }

    @KsiApiMethod(name = "getAppConfig", response = HashMap.class, scope = "ksi.default")
    public void getAppConfig(KsiCallback param) {
        if (hornMediator == null) {
            param.onFailure("GetAppConfigForKey mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        try {
            // Exceptions from the mediator become a 57998 failure carrying the exception message.
            JSONObject resultObject = hornMediator.getAppConfig();
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", resultObject);
            param.onSuccess(map);
        } catch (Exception e) {
            param.onFailure(e.getMessage(), KsiErrors.getCode(57998));
        }
    }

    @KsiApiMethod(name = "getAppHornConfigForKey", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getAppHornConfigForKey(final HashMap<String, Object> params, KsiCallback param) {
        // key is read before the mediator check. A non-String value throws ClassCastException, and
        // a missing key is passed on as null.
        String key = (String) params.get("key");
        if (hornMediator == null) {
            param.onFailure("GetAppHornConfigForKey mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        final HashMap<String, Object> result = new HashMap<>();
        // There is no try here, so an exception from getHornConfigForKey propagates to the caller
        // instead of becoming onFailure.
        result.put("result", hornMediator.getHornConfigForKey(key));
        param.onSuccess(result);
    }

    @KsiApiMethod(name = "valueCourierForKeyPath", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void valueCourierForKeyPath(final HashMap<String, Object> params, KsiCallback param) {
        if (params.isEmpty() || !params.containsKey("key")) {
            param.onFailure("key is empty", KsiErrors.getCode(29999));
            return;
        }
        String key = (String) params.get("key");
        HashMap<String, Object> result = new HashMap<>();
        if (hornMediator == null) {
            LogUtils.logWarning("HornModule", "valueCourierForKeyPath mHornModuleMediator is null");
            param.onFailure("ValueCourierForKeyPath mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        // This always reports success. A non-empty key yields "result" mapped to null; an empty
        // key yields a map without "result".
        try {
            if (!TextUtils.isEmpty(key)) {
                result.put("result", null);
                param.onSuccess(result);
            } else {
                param.onSuccess(result);
            }
        } catch (Exception e) {
            param.onSuccess(result);
        }
    }
}
