/*
 * Records a single failure event when looking up navigation controllers fails, with two booleans
 * that say which controller was null.
 */
package com.meituan.passport.oversea.monitor.module;

import com.meituan.passport.oversea.monitor.Monitor;

import java.util.HashMap;

import coil3.intercept.b;

public final class PassportFindControllerMonitor implements Monitor {

    @Override
    public final String getName() {
        throw null;
    }

    public static void reportControllerCrash(boolean isNavControllerNull,boolean isToolbarControllerNull) {
        HashMap<String, Object> params = new HashMap<>();
        // The nav-controller flag is stored under "isRootNull", so consumers must read that key,
        // not one matching the parameter name.
        params.put("isRootNull", isNavControllerNull);
        params.put("isToolbarNull", isToolbarControllerNull);
        b.b("passport_find_controller", "passport_find_controller_crash", "账号查找 Navigation Controller 异常", params);
    }
}
