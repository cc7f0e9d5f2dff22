/*
 * Serves the "updateIntention" JS bridge call. It parses the argument string with
 * AlitaIntention.fromJson and passes the result to the intention manager for its biz name.
 */
package com.sankuai.waimai.alita.core.jsexecutor.modules;

import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;
import com.sankuai.waimai.alita.core.jsexecutor.JsCallback2;

public final class UpdateIntentModule extends JsModule {
    @Override
    public final String getModuleName() {
        return "updateIntention";
    }

    @Override
    public final void execute(String str, String str2, String str3, JsCallback2 jsCallback2) {
        // Exceptions from parsing or from the update are swallowed, and the callback is never
        // called.
        try {
            AlitaIntention b = AlitaIntention.fromJson(str2);
            AlitaIntentionService.getInstance().getAlitaIntentionManger(b.getBizName()).updateIntention(b);
        } catch (Exception unused) {
        }
    }
}
