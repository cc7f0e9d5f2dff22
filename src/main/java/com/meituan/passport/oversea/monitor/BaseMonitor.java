/*
 * Base for monitors whose event keys all derive from getName(). Success hands the name and name +
 * "_success" to b.c. Failure builds a map through the overridable createParams(), adds the
 * exception's fields, picks a suffix from the error code, and hands the name, key, subclass
 * failure text and map to b.b.
 */
package com.meituan.passport.oversea.monitor;

import com.meituan.passport.oversea.exceptions.ApiException;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.sankuai.waimai.alita.platform.debug.DefaultDebugConfig;

import java.util.HashMap;

import coil3.intercept.b;

public abstract class BaseMonitor implements Monitor {

    public final void reportSuccess() {
        b.c(getName(), getName() + "_success", null);
    }

    public final void reportFailure(ApiException e) {
        HashMap<String, Object> params = createParams();
        // With a null exception the map keeps only what createParams supplied, and the event is
        // still sent.
        if (e != null) {
            params.put("code", e.code);
            params.put("message", e.getMessage());
            params.put("type", e.type);
        }
        String text = getFailureText();
        String op = getName();
        String suffix;
        // The mobile-bind check runs first, so a code that also counts as a special code still
        // ends in "_need_verify"; for "user_risk_check" the key becomes
        // "user_risk_check_need_verify".
        if (e != null && LoginUtils.isMobileBindErrorCode(e.code)) {
            suffix = "_need_verify";
        } else if (DefaultDebugConfig.isSpecialCodeError(e)) {
            suffix = "_risk_deny";
        } else {
            suffix = "_failed";
        }
        String key = op + suffix;
        b.b(op, key, text, params);
    }

    /**
     * Hook for subclasses to seed failure parameters; the base returns a new empty map on each
     * call, so entries never carry over between reports.
     */
    public HashMap<String, Object> createParams() {
        return new HashMap<>();
    }

    public abstract String getFailureText();
}
