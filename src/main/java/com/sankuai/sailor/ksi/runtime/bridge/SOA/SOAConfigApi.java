/*
 * Hands account settings from the passport SDK manager to script callers. getAccountConfig sends
 * the app id and secret key, a fixed login type of phone and an empty third-party login.
 * getAgreements sends two lists. Both calls answer with an empty map when there is no activity.
 */
package com.sankuai.sailor.ksi.runtime.bridge.SOA;

import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.Arrays;
import java.util.HashMap;

public class SOAConfigApi implements IKsiApi {

    @KsiApiMethod(name = "getAccountConfig", response = HashMap.class, scope = "ksi.default")
    public void getAccountConfig(KsiApiContext callback) {
        HashMap<String, Object> resultMap = new HashMap<>();

        if (callback == null || callback.getActivity() == null) {
            callback.onSuccess(resultMap);
            return;
        }

        resultMap.put("joinKey", PassportSdkManager.getInstance().getAppId());
        resultMap.put("tokenID", PassportSdkManager.getInstance().getSecretKey());
        resultMap.put("loginType", "phone");
        resultMap.put("thirdLogin", "");
        callback.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "getAgreements", response = HashMap.class, scope = "ksi.default")
    public void getAgreements(KsiApiContext callback) {
        HashMap<String, Object> resultMap = new HashMap<>();

        if (callback == null || callback.getActivity() == null) {
            callback.onSuccess(resultMap);
            return;
        }

        // Titles come from getSupportedLanguages and URLs from getSupportedCountries.
        // Arrays.asList wraps each array as a fixed-size list.
        String[] agreementTitles = PassportSdkManager.getInstance().getSupportedLanguages();
        String[] agreementURLs = PassportSdkManager.getInstance().getSupportedCountries();

        resultMap.put("agreementTitles", Arrays.asList(agreementTitles));
        resultMap.put("agreementURLs", Arrays.asList(agreementURLs));
        callback.onSuccess(resultMap);
    }

}
