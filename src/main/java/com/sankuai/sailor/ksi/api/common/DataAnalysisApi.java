/*
 * Serves two KSI calls for analysis data. getDataAnalysisInfo gathers the user token, the passport
 * SDK secret key and app id, and the new-registration flag into one map. tiDataAnalysisType
 * returns a core value from DataAnalysisManager for the current Activity.
 */
package com.sankuai.sailor.ksi.api.common;

import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class DataAnalysisApi implements IKsiApi {
    /*
     * getDataAnalysisInfo
     */
    @KsiApiMethod(
        name = "getDataAnalysisInfo",
        response = HashMap.class,
        scope = "ksi.default"
    )
    public void getDataAnalysisInfo(
        KsiApiContext ksiApiContext) {
        Map<String, Object> map = new HashMap<>();
        String token = UserCenter.getInstance(ksiApiContext.getActivity())
            .getToken();
        String tokenId = PassportSdkManager.getInstance()
            .getSecretKey();
        String joinKey = PassportSdkManager.getInstance()
            .getAppId();
        // new_reg stays 0 when there is no user; otherwise it takes the user's newreg field.
        int isNewReg = 0;
        User user = UserCenter.getInstance(ksiApiContext.getActivity())
            .getUser();
        if (user != null) {
            isNewReg = user.newreg;
        }
        // The key names are fixed: token_id carries the secret key and joinKey carries the app id.
        map.put("token", token);
        map.put("token_id", tokenId);
        map.put("joinKey", joinKey);
        map.put("new_reg", isNewReg);
        ksiApiContext.onSuccess(map);
    }

    /*
     * tiDataAnalysisType
     */
    @KsiApiMethod(
        name = "tiDataAnalysisType",
        response = HashMap.class,
        scope = "ksi.default"
    )
    public void tiDataAnalysisType(
        KsiApiContext ksiApiContext) {
        Map<String, Object> map = new HashMap<>();
        try {
            int result = DataAnalysisManager.getInstance()
                .getCoreValue(ksiApiContext.getActivity());
            map.put("result", result);
        } catch (Exception ex) {
            // Any exception from the lookup turns into result -1, so the caller gets a success
            // reply either way.
            map.put("result", -1);
        }
        ksiApiContext.onSuccess(map);
    }
}
