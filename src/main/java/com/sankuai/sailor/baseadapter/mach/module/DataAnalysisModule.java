/*
 * Supplies JS with account values and an analysis index. getInfo gathers the user token, the
 * passport secret key and app ID, and the new-registration flag. tiType returns
 * DataAnalysisManager's core value. Both resolve the context through the same three-step fallback
 * as the common module.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;

import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;
import com.sankuai.sailor.infra.commons.system.AppRuntime;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class DataAnalysisModule extends MPModule {
    public DataAnalysisModule(MPContext mPContext) {
        super(mPContext);
    }

    /**
     * Tries the MachPro context, then the app runtime's context, then the analysis utility's app
     * context; the result can still be null.
     */
    private Context getAndroidContext() {
        Context mContext = getMachContext().getContext();
        if (mContext == null) {
            mContext = AppRuntime.getInstance().getContext();
        }
        return mContext == null ? AnalysisUtils.getAppContext() : mContext;
    }

    @JSMethod(methodName = "getInfo")
    public MachMap getInfo() {
        MachMap info = new MachMap();
        String token = UserCenter.getInstance(getAndroidContext()).getToken();
        String token_id = PassportSdkManager.getInstance().getSecretKey();
        String joinKey = PassportSdkManager.getInstance().getAppId();
        User user = UserCenter.getInstance(getAndroidContext()).getUser();
        // newreg is read only when a user object exists; otherwise 0 is reported.
        int newReg = user != null ? user.newreg : 0;
        info.put("token", token);
        info.put("token_id", token_id);
        info.put("joinKey", joinKey);
        info.put("new_reg", Integer.valueOf(newReg));
        return info;
    }

    @JSMethod(methodName = "tiType")
    public MachMap tiType() {
        MachMap type = new MachMap();
        try {
            // Any exception maps idx to -1, so JS always receives an idx key.
            type.put("idx", Integer.valueOf(DataAnalysisManager.getInstance().getCoreValue(getAndroidContext())));
        } catch (Exception e) {
            type.put("idx", -1);
        }
        return type;
    }
}
