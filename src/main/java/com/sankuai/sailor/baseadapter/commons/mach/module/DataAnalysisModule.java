/*
 * Gives JS pages the signed-in user's passport token, the passport SDK's secret key and app id, a
 * new-registration flag, and a core value from DataAnalysisManager. Both methods resolve an
 * Android context through the same fallback chain before querying these services.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class DataAnalysisModule extends MPModule {
    public DataAnalysisModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Prefers the page's own context, then the current activity, then SecurityHelper's context;
     * the result can still be null if all three are null.
     */
    private Context getAndroidContext() {
        Context context = getMachContext().getContext();
        if (context == null) {
            context = CurrentActivityTracker.instance.getCurrentActivity();
        }
        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return context;
    }

    @JSMethod(methodName = "getInfo")
    public MachMap getInfo() {
        MachMap result = new MachMap();

        String token;
        String tokenId;
        String joinKey;
        int newReg;

        token = UserCenter.getInstance(getAndroidContext()).getToken();
        tokenId = PassportSdkManager.getInstance().getSecretKey();
        joinKey = PassportSdkManager.getInstance().getAppId();
        final User user = UserCenter.getInstance(getAndroidContext()).getUser();
        // With no signed-in user new_reg is 0, so this field alone does not tell a logged-out user
        // from an existing one.
        newReg = user == null ? 0 : user.newreg;

        result.put("token", token);
        result.put("token_id", tokenId);
        result.put("joinKey", joinKey);
        result.put("new_reg", newReg);
        return result;
    }

    @JSMethod(methodName = "tiType")
    public MachMap tiType() {
        MachMap result = new MachMap();
        try {
            // Any exception from the core lookup is reported to JS as idx -1 instead of
            // propagating.
            final int core = DataAnalysisManager.getInstance().getCoreValue(getAndroidContext());
            result.put("idx", core);
        } catch (Exception e) {
            result.put("idx", -1);
        }
        return result;
    }
}
