/*
 * Reports an ad charge event from a bridge call. It reads the charge string, event id and action
 * type from the request, with defaults when keys are missing. It appends any extra map to the
 * charge string and passes a new AdRecordBuilder to MadsManager.applyConfig. It always answers
 * {"result": true} once that returns.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.mads.AdChargeHelper;
import com.sankuai.mads.AdRecord;
import com.sankuai.sailor.ad.mads.MadsManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;
import java.util.Map;

public class AdChargeApi implements IKsiApi {

    @KsiApiMethod(name = "adChargeReport", scope = "ksi.default", request = HashMap.class, response = HashMap.class)
    public void adChargeReport(HashMap<String, Object> param, KsiApiContext callback) {
        // A missing key gives an empty string; numeric fields below default to 0.
        String chargeInfo = param.containsKey("chargeInfo") ?
                param.get("chargeInfo").toString() : "";

        String eventId = param.containsKey("eventId") ?
                param.get("eventId").toString() : "";

        // Any Number is accepted and cut to int, so 2.0 from a JSON layer becomes 2.
        int adType = param.containsKey("adType") ?
                ((Number) param.get("adType")).intValue() : 0;

        int actType = param.containsKey("actType") ?
                ((Number) param.get("actType")).intValue() : 0;

        Map<String, Object> extra = param.containsKey("extra") ?
                (Map<String, Object>) param.get("extra") : null;

        // Extra values are turned into strings with String.valueOf, so {"pos": 3} becomes {"pos":
        // "3"} and a null value becomes "null" before AdChargeHelper adds them to the charge
        // string.
        if (extra != null) {
            Map<String, String> stringMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                stringMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            chargeInfo = AdChargeHelper.appendExtraParams(chargeInfo, stringMap);
        }

        MadsManager.applyConfig(
                new AdRecord.AdRecordBuilder(eventId, chargeInfo, actType)
        );

        HashMap<String, Object> retMap = new HashMap<>();
        retMap.put("result", true);

        callback.onSuccess(retMap);
    }
}
