/*
 * A MachPro module whose JS-callable request method starts a traffic-haven data fetch through
 * MarketingAPIManager and logs the call. request first resolves an Android Context with
 * getAndroidContext, preferring the module's MPContext and falling back to the activity tracked as
 * current. When no Context can be found, it does nothing.
 */
package com.sankuai.sailor.base.machmodule;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class TrafficHavenModule extends MPModule {

    private static final String TAG = "TrafficHavenModule";

    public TrafficHavenModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Tries the Mach context's own Context first; if the MPContext or its Context is null, it
     * falls back to CurrentActivityTracker's current activity, which may itself be null.
     */
    private Context getAndroidContext() {
        MPContext mpContext = getMachContext();
        Context context = null;

        if (mpContext != null) {
            context = mpContext.getContext();
        }
        if (context == null) {
            context = CurrentActivityTracker.instance.getCurrentActivity();
        }

        return context;
    }

    @JSMethod(methodName = "request")
    public void request(MachMap machMap, MPJSCallBack callBack) {
        Context context = getAndroidContext();
        // With no Context, the fetch is skipped silently and nothing is logged.
        if (context == null) {
            return;
        }

        MarketingAPIManager.fetchTrafficHavenData(context);
        TunnelLogger.logRawTagged(TAG, "TrafficHavenModule getTrafficHavenData ");
    }

}
