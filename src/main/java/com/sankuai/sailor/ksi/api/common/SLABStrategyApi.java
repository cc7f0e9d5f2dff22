/*
 * Exposes A/B experiment lookups to Ksi callers in the ksi.default scope: a first-visit label, a
 * full strategy record, and two yes-or-no hit checks. getFirstVisitAbTestLabel caches its answer
 * in a static field shared by every instance. Its first completed call always leaves that field
 * non-empty, so later calls reuse it. getStrategy and hitGlobalV3 read only cached strategies. A
 * missing strategy is an error for getStrategy but a plain false result for hitGlobalV3.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class SLABStrategyApi implements IKsiApi {
    /**
     * Process-wide cache of the first-visit label, where empty means not resolved yet; nothing in
     * this class clears it once it is set.
     */
    public static String firstVisitTag = "";

    @KsiApiMethod(name = "getFirstVisitAbTestLabel", response = HashMap.class, scope = "ksi.default")
    public void getFirstVisitAbTestLabel(KsiApiContext context) {
        Activity activity = context.getActivity();

        // When a label is already cached it is handed back at once, without asking the strategy
        // manager again.
        if (!TextUtils.isEmpty(firstVisitTag)) {
            androidx.appcompat.widget.a_2.d("result", firstVisitTag, context);
            return;
        }
        // Remote lookup for the onboarding scene and group; the label is the experiment key of the
        // strategy it returns.
        ABStrategy abStrategy = ABStrategyManager.getInstance(activity).findRemoteStrategy("Newuser_OnboardingOptimization_Phase1", "Newuser_OnboardingOptimization_Phase1_exp1");
        if (abStrategy != null) {
            firstVisitTag = abStrategy.expKey;
        }

        // Falls back to D when there is no strategy or its expKey is empty. For example, a null
        // strategy stores D, and every later call then takes the cached path above and returns D.
        if (TextUtils.isEmpty(firstVisitTag)) {
            firstVisitTag = "D";
        }
        androidx.compose.animation.c.a(new StringBuilder("firstVisitUserTag: "), firstVisitTag, "SLABStrategyModule");
        androidx.appcompat.widget.a_2.d("result", firstVisitTag, context);
    }

    @KsiApiMethod(name = "getStrategy", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getStrategy(HashMap<String, Object> request, KsiApiContext context) {
        // String.valueOf lets non-string keys through, so a numeric groupKey of 2 becomes "2"; an
        // absent key stays null and is passed on as null.
        Object sceneKeyObj = request.get("sceneKey");
        Object groupKeyObj = request.get("groupKey");
        String sceneKey = sceneKeyObj != null ? String.valueOf(sceneKeyObj) : null;
        String groupKey = groupKeyObj != null ? String.valueOf(groupKeyObj) : null;
        ABStrategy abStrategy = ABStrategyManager.getInstance(context.getActivity()).findCachedStrategy(sceneKey, groupKey);
        // A strategy missing from the cache is reported as error 29988 rather than as an empty
        // success.
        if (abStrategy == null) {
            context.onError("ABstrategy not obtained", KsiErrorCode.ofKind2(29988));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("sceneKey", abStrategy.sceneKey);
        map.put("modelName", abStrategy.modelName);
        map.put("groupName", abStrategy.groupName);
        map.put("groupKey", abStrategy.groupKey);
        map.put("configName", abStrategy.configName);
        map.put("configInfo", abStrategy.configInfo);
        map.put("expKey", abStrategy.expKey);
        // param goes into the response as a HashMap. An existing HashMap is reused as it is, any
        // other Map is copied into a new HashMap, and the last branch round-trips the value
        // through Gson JSON.
        final Map producedParam = abStrategy.param;
        if (producedParam != null) {
            // If the conversion throws, the put is skipped and the response is still sent, just
            // without a param entry.
            try {
                final HashMap<String, Object> paramHashMap;
                if (producedParam instanceof HashMap) {
                    paramHashMap = (HashMap) producedParam;
                } else if (producedParam instanceof Map) {
                    paramHashMap = new HashMap((Map) producedParam);
                } else {
                    Gson gson = new Gson();
                    paramHashMap = gson.fromJson(gson.toJson(producedParam), HashMap.class);
                }
                map.put("param", paramHashMap);
            } catch (Exception e) {
                // do nothing.
            }
        }
        context.onSuccess(map);
    }

    @KsiApiMethod(name = "hitGlobalV3", response = HashMap.class, scope = "ksi.default")
    public void hitGlobalV3(KsiApiContext context) {
        HashMap<String, Object> map = new HashMap<>();
        // A strategy missing from the cache counts as not hit, and the call still succeeds.
        ABStrategy abStrategy = ABStrategyManager.getInstance(context.getActivity()).findCachedStrategy("global_app", "global_app_v3");
        if (abStrategy == null) {
            map.put("result", false);
            context.onSuccess(map);
            return;
        }
        // Only experiment keys A or B count as a hit; any other key, including null, gives false.
        boolean result = TextUtils.equals(abStrategy.expKey, "A") || TextUtils.equals(abStrategy.expKey, "B");
        map.put("result", result);
        context.onSuccess(map);
    }

    @KsiApiMethod(name = "hitGoldenStrategy", response = HashMap.class, scope = "ksi.default")
    public void hitGoldenStrategy(KsiApiContext context) {
        // Always reports true and does no strategy lookup.
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", true);
        context.onSuccess(map);
    }

}
