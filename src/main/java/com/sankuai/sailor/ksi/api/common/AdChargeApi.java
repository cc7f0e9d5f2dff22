/*
 * Exposes one KSI method that reports an ad charge event. It may first fold the request's extra
 * JSON fields into the charge info string. It then hands MadsManager.applyConfig a builder made
 * from the event id, charge info and action type, and replies true.
 */
package com.sankuai.sailor.ksi.api.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.mads.AdChargeHelper;
import com.sankuai.mads.AdRecord;
import com.sankuai.sailor.ad.mads.MadsManager;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;

import java.util.HashMap;
import java.util.Map;

public class AdChargeApi extends AbstractApi implements IKsiApi {

    /**
     * 上报广告计费事件
     */
    @KsiApiMethod(
            name = "adChargeReport",
            request = AdChargeReportParam.class,
            response = HashMap.class,
            scope = "ksi.default"
    )
    public void adChargeReport(AdChargeReportParam param, KsiApiContext ksiApiContext) {
        String chargeInfo = param.chargeInfo;
        String eventId = param.eventId;
        int actType = param.actType;
        JsonObject ext = param.extra;
        // Without extra, the charge info is sent unchanged. With extra, each non-null entry
        // becomes a string pair, for example {"pos": 3} gives pos -> "3", and AdChargeHelper
        // appends the pairs to the charge info.
        if (ext != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ext.entrySet()) {
                String k = entry.getKey();
                JsonElement v = entry.getValue();
                if (v != null){
                    map.put(k, v.getAsString());
                }
            }
            chargeInfo = AdChargeHelper.appendExtraParams(chargeInfo, map);
        }

        MadsManager.applyConfig(new AdRecord.AdRecordBuilder(eventId, chargeInfo, actType));
        AbstractApi.replyBoolean(ksiApiContext, Boolean.TRUE);
    }

    @KsiSupport
    public static final class AdChargeReportParam {
        /**
         * Field initializers supply an empty string, zero or null for any value that is not set.
         */
        public String chargeInfo = "";
        public String eventId = "";
        int adType = 0;
        int actType = 0;
        JsonObject extra = null;
    }
}
