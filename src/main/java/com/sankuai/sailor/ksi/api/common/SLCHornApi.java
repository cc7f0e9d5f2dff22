/*
 * Serves Horn configuration to Ksi callers through a HornConfigMediator taken from the service
 * registry when each instance is created. getAppConfig returns the whole configuration converted
 * from JSON, and getAppHornConfigForKey returns one boolean flag. valueCourierForKeyPath answers a
 * key request. Each of the three fails with error 57994 when no mediator is available.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

import org.json.JSONObject;

public class SLCHornApi implements IKsiApi {

    public final HornModule.HornConfigMediator hornModuleMediator;

    {
        // Resolved once per instance in this initializer. It can be null when no such service is
        // registered, which is why every method checks it before use.
        hornModuleMediator = ServiceRegistryHolder.getInstance().getService(HornModule.HornConfigMediator.class);
    }

    @KsiApiMethod(name = "getAppConfig", response = HashMap.class, scope = "ksi.default")
    public void getAppConfig(KsiApiContext context) {
        if (hornModuleMediator == null) {
            context.onError("GetAppConfigForKey mHornModuleMediator is null", KsiErrorCode.ofKind2(57994));
            return;
        }

        try {
            // The JSONObject is converted by JsonElementConverter. Any exception while reading or
            // converting becomes error 57998 carrying the exception's message.
            JSONObject jsonObject = hornModuleMediator.getConfigJson();

            HashMap<String, Object> map = new HashMap<>();
            Object jsonObjectNew = JsonElementConverter.toJsonElement(jsonObject);
            map.put("result", jsonObjectNew);
            context.onSuccess(map);
        } catch (Exception e) {
            context.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
        }
    }

    @KsiApiMethod(name = "getAppHornConfigForKey", request =  HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getAppHornConfigForKey(HashMap<String, Object> args, KsiApiContext context) {
        // key is null when absent and is passed to getBooleanForKey as it is.
        String key = (String) args.get("key");

        if(hornModuleMediator == null){
            context.onError("GetAppHornConfigForKey mHornModuleMediator is null", KsiErrorCode.ofKind2(57994));
            return;
        }
        final HashMap<String, Object> result = new HashMap<>();
        result.put("result", hornModuleMediator.getBooleanForKey(key));
        context.onSuccess(result);
    }

    @KsiApiMethod(name = "valueCourierForKeyPath", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void valueCourierForKeyPath(HashMap<String, Object> request, KsiApiContext context) {
        // The key check runs before the mediator check, so a request without a key gets key is
        // empty even when there is no mediator. A key that is present but null passes this check.
        if (request.isEmpty() || !request.containsKey("key")) {
            context.onError("key is empty", KsiErrorCode.ofKind2(29999));
            return;
        }

        String key = (String) request.get("key");
        HashMap<String, Object> map = new HashMap<>();

        if (hornModuleMediator == null) {
            TunnelLogger.logTagged("HornModule", "valueCourierForKeyPath mHornModuleMediator is null");
            context.onError("ValueCourierForKeyPath mHornModuleMediator is null", KsiErrorCode.ofKind2(57994));
            return;
        }
        try {
            // A non-empty key gets a success whose result maps to null, and an empty or null key
            // gets an empty map. The mediator is not consulted in either case, and the catch also
            // answers with a success.
            if (!TextUtils.isEmpty(key)) {
                map.put("result", null);
                context.onSuccess(map);
                return;
            }

            context.onSuccess(map);

        } catch (Exception ex) {

            context.onSuccess(map);

        }
    }
}
