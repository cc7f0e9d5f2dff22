/*
 * Connects Ksi calls to the Adjust SDK: it returns the Adjust device id and, after checking their
 * required parameters, forwards plain and revenue events through AdjustUtil.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.market.marketing.AdjustUtil;

import java.util.HashMap;

public class SLADJustApi implements IKsiApi {

    @KsiApiMethod(name="adid", request = HashMap.class, scope = "ksi.default")
    public String getAdjustId(){
        // The id is the method's return value rather than being sent through a context callback.
        return Adjust.getAdid();
    }

    @KsiApiMethod(name = "trackEvent", request = HashMap.class, scope = "ksi.default")
    public void trackEvent(HashMap<String, Object> args, KsiApiContext context) {
        // The cast needs token to be a String when it is present. A null or empty token is
        // rejected with error 29999, and nothing is tracked.
        String token = (String) args.get("token");

        if (!TextUtils.isEmpty(token)) {
            AdjustUtil.trackEvent(token);
            context.onSuccess(null);
        } else {
            context.onError("token is empty", KsiErrorCode.ofKind2(29999));
        }
    }


    @KsiApiMethod(name = "trackRevenueEvent", request = HashMap.class, scope = "ksi.default") // 上报adjust
    public void trackRevenueEvent(HashMap<String, Object> args, KsiApiContext context) {
        // Each value is read with toString, so non-string inputs are accepted; for example, a
        // revenue sent as the number 9.99 becomes "9.99". Missing entries stay as empty strings.
        String token = "";
        if (args.get("token") != null) {
            token = args.get("token").toString();
        }
        String currency = "";
        if (args.get("currency") != null) {
            currency = args.get("currency").toString();
        }
        String revenue = "";
        if (args.get("revenue") != null) {
            revenue = args.get("revenue").toString();
        }


        // All three values must be non-empty. If any one is missing, no event is sent and the call
        // fails with params error.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(currency) && !TextUtils.isEmpty(revenue)) {
            AdjustUtil.trackRevenueEvent(token, currency, revenue);
            context.onSuccess(null);
        } else {
            context.onError("params error", KsiErrorCode.ofKind2(29999));
        }
    }

}
