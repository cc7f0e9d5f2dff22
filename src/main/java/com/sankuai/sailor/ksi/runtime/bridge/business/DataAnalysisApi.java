/*
 * Exposes two bridge calls under the ksi.default scope. Each fills a HashMap and passes it to
 * request.onSuccess, so callers always get a success response. getDataAnalysisInfo bundles the
 * session token, the passport secret key and app id, and the user's new-registration flag.
 * tiDataAnalysisType returns a core value from DataAnalysisManager, or -1 when reading it throws.
 */
package com.sankuai.sailor.ksi.runtime.bridge.business;

import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class DataAnalysisApi implements IKsiApi {

    @KsiApiMethod(name = "getDataAnalysisInfo", response = HashMap.class, scope = "ksi.default")
    public void getDataAnalysisInfo(KsiApiContext request) {
        HashMap<String, Object> result = new HashMap<>();
        String token = UserCenter.getInstance(request.getContext()).getToken();
        String tokenId = PassportSdkManager.getInstance().getSecretKey();
        String joinKey = PassportSdkManager.getInstance().getAppId();
        User user = UserCenter.getInstance(request.getContext()).getUser();
        // With no logged-in user the flag falls back to 0 instead of failing.
        int newReg = user != null ? user.newreg : 0;
        result.put("token", token);
        result.put("token_id", tokenId);
        result.put("joinKey", joinKey);
        result.put("new_reg", newReg);
        request.onSuccess(result);
    }

    @KsiApiMethod(name = "tiDataAnalysisType", response = HashMap.class, scope = "ksi.default")
    public void tiDataAnalysisType(KsiApiContext request) {
        HashMap<String, Object> result = new HashMap<>();
        try {
            result.put("result", DataAnalysisManager.getInstance().getCoreValue(request.getContext()));
        } catch (Exception e) {
            // Any exception is swallowed and reported as -1 inside the same success payload, so
            // callers must treat -1 as the failure marker.
            result.put("result", -1);
        }
        request.onSuccess(result);
    }
}
