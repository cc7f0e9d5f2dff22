/*
 * Serves the "removeIntention" JS bridge call. It parses the argument string with Gson into an
 * AlitaIntention and removes that intention id from the manager for its biz name.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;
import com.sankuai.waimai.alita.core.utils.JsonUtils;

public final class RemoveIntentModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "removeIntention";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        // Any exception is swallowed, including bad JSON or a null parse result for a null
        // argument. No callback is sent on success or on failure.
        try {
            AlitaIntention alitaIntention = JsonUtils.getGson().fromJson(str2, AlitaIntention.class);
            AlitaIntentionService.getInstance().getAlitaIntentionManger(alitaIntention.getBizName()).removeIntention(alitaIntention.getIntentionId());
        } catch (Exception unused) {
        }
    }
}
