/*
 * Bridges a KNB JS call to a React Native module by reflection. It first checks the names and that
 * the host's context is a ReactContext. It then gets the module from that context by class name
 * and finds a public method with one String parameter per argument. What the method returns is
 * sent back under "result", and every failure is reported through jsCallbackErrorMsg.
 */
package com.meituan.android.mrn.knb;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.callNativeModules: calls "method" of the native module class "module" of the calling MRN
 * page with the string arguments in "args", and hands back what it returns.
 */
public class CallNativeModuleJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String moduleName = args != null ? args.optString("module") : null;
        String methodName = args != null ? args.optString("method") : null;
        Context context = jsHost() != null ? jsHost().getContext() : null;
        // A null argsJson leaves both names null, and optString gives "" for a missing key, so
        // either case fails here.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
            jsCallbackErrorMsg("module or method is empty");
            return;
        }
        if (!(context instanceof ReactContext)) {
            jsCallbackErrorMsg("not an mrn page");
            return;
        }
        JSONArray params = args.optJSONArray("args");
        int count = params != null ? params.length() : 0;
        try {
            // asSubclass throws ClassCastException when the named class is not a NativeModule; the
            // catch below reports it.
            Class<? extends NativeModule> moduleClass = Class.forName(moduleName).asSubclass(NativeModule.class);
            NativeModule module = ((ReactContext) context).getNativeModule(moduleClass);
            if (module == null) {
                jsCallbackErrorMsg("module not found: " + moduleName);
                return;
            }
            // Only methods whose parameters are all String can match: args ["a", 2] looks up
            // method(String, String) and passes "a" and "2", since optString turns each element
            // into text.
            Class<?>[] types = new Class<?>[count];
            Object[] values = new Object[count];
            for (int i = 0; i < count; i++) {
                types[i] = String.class;
                values[i] = params.optString(i);
            }
            Method method = moduleClass.getMethod(methodName, types);
            Object value = method.invoke(module, values);
            JSONObject result = new JSONObject();
            // A void method invokes to null, which wrap turns into JSONObject.NULL, so "result" is
            // still present.
            result.put("result", JSONObject.wrap(value));
            jsCallback(result);
        } catch (ReflectiveOperationException | ClassCastException | JSONException e) {
            jsCallbackErrorMsg(e.toString());
        }
    }
}
