/*
 * Supplies login and analytics values to KSI callers. getInfo gathers the user token, passport
 * secret key, app id and the user's newreg value, and tiType reads a core value from
 * DataAnalysisManager for the current activity. Both build a map and reply through the replyObject
 * helper inherited from AbstractApi.
 */
package com.sankuai.sailor.ksi.api.common;

import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class SLDataAnalysisApi extends AbstractApi {

    @KsiApiMethod(name = "getDataAnalysisInfo", response = HashMap.class, scope = "ksi.default")
    public void getInfo(KsiApiContext apiContext) {
        HashMap<String, Object> hashMap = new HashMap<>();

        String token = UserCenter.getInstance(apiContext.getActivity()).getToken();
        String tokenId = PassportSdkManager.getInstance().getSecretKey();
        String joinKey = PassportSdkManager.getInstance().getAppId();
        // Stays 0 when getUser returns null, so new_reg is always present.
        int newReg = 0;
        User user = UserCenter.getInstance(apiContext.getActivity()).getUser();
        if (user != null) {
            newReg = user.newreg;
        }
        // Token and ids are put as returned, so any of them may be null in the reply.
        hashMap.put("token", token);
        hashMap.put("token_id", tokenId);
        hashMap.put("joinKey", joinKey);
        hashMap.put("new_reg", newReg);

        replyObject(apiContext, hashMap);
    }

    @KsiApiMethod(name = "getDataAnalysisTiType", response = HashMap.class, scope = "ksi.default")
    public void tiType(KsiApiContext api) {
        HashMap<String, Object> hashMap = new HashMap<>();

        try {
            // Any exception from getCoreValue becomes idx -1, so the reply always carries an idx.
            int i = DataAnalysisManager.getInstance().getCoreValue(api.getActivity());
            hashMap.put("idx", i);
        } catch (Exception e) {
            hashMap.put("idx", -1);
        }

        replyObject(api, hashMap);
    }

}
