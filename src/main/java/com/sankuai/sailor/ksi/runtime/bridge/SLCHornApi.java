/*
 * Exposes Horn configuration to KSI scripts through the HornConfigMediator service, which the
 * constructor looks up once. Each method checks that the mediator was found and fails with code
 * 57994 otherwise, then answers with a map whose result entry holds the value. getAppConfig
 * returns the whole config JSON, getAppHornConfigForKey a boolean for one key, and
 * valueCourierForKeyPath validates its key but puts no looked-up value into the reply.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

import org.json.JSONObject;

public class SLCHornApi implements IKsiApi {
    /**
     * May be null when no such service is registered; being final, a missing service stays missing
     * for the life of this instance.
     */
    public final HornModule.HornConfigMediator hornMediator;

    public SLCHornApi() {
        hornMediator = ServiceRegistryHolder.getInstance().getService(HornModule.HornConfigMediator.class);
    }

    @KsiApiMethod(name = "getAppConfig", response = HashMap.class, scope = "ksi.default")
    public void getAppConfig(KsiApiContext param) {
        if (hornMediator == null) {
            param.onError("GetAppConfigForKey mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        try {
            // The JSONObject goes into the reply as it is, not converted to a map; any exception
            // from the mediator becomes code 57998.
            JSONObject resultObject = hornMediator.getConfigJson();
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", resultObject);
            param.onSuccess(map);
        } catch (Exception e) {
            param.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
    }

    @KsiApiMethod(name = "getAppHornConfigForKey", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getAppHornConfigForKey(final HashMap<String, Object> params, KsiApiContext param) {
        // Read before the mediator check and never validated, so a missing key reaches
        // getBooleanForKey as null.
        String key = (String) params.get("key");
        if (hornMediator == null) {
            param.onError("GetAppHornConfigForKey mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        final HashMap<String, Object> result = new HashMap<>();
        result.put("result", hornMediator.getBooleanForKey(key));
        param.onSuccess(result);
    }

    @KsiApiMethod(name = "valueCourierForKeyPath", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void valueCourierForKeyPath(final HashMap<String, Object> params, KsiApiContext param) {
        // Only an absent key is an error here; a key that is present but empty still ends in
        // onSuccess.
        if (params.isEmpty() || !params.containsKey("key")) {
            param.onError("key is empty", KsiErrors.getCode(29999));
            return;
        }
        String key = (String) params.get("key");
        HashMap<String, Object> result = new HashMap<>();
        if (hornMediator == null) {
            LogUtils.logWarning("HornModule", "valueCourierForKeyPath mHornModuleMediator is null");
            param.onError("ValueCourierForKeyPath mHornModuleMediator is null", KsiErrors.getCode(57994));
            return;
        }
        try {
            // A non-empty key yields a result entry set to null, an empty key yields an empty map,
            // and any exception still ends in onSuccess with whatever result holds.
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
