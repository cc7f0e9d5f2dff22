package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.monitor.BaseMonitor;

import java.util.HashMap;

/**
 * Mobile phone scenes: their failure reports also carry the login type of the flow.
 */
public abstract class BaseMobileMonitor extends BaseMonitor {
    public int loginType;

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public HashMap<String, Object> createParams() {
        HashMap<String, Object> params = super.createParams();
        params.put("loginType", loginType);
        return params;
    }
}
