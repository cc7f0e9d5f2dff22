/*
 * Lets MachPro JS show and remove a loading indicator and show a toast, each forwarded to the
 * hosting PassportMPActivity. When the module has no context, or the context is another type, the
 * call is only logged.
 */
package com.meituan.passport.mach.module;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.mach.PassportMPActivity;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class SOAToastModule extends MPModule {
    public SOAToastModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "showLoading")
    public void showLoading(String msg) {
        // A missing context and a host that is not a PassportMPActivity both take the logging
        // branch.
        if (!checkContextNull() && getMachContext().getContext() instanceof PassportMPActivity) {
            ((PassportMPActivity) getMachContext().getContext()).showLoading(msg);
        } else {
            MiscUtils.logPassport("SOAToast.showLoading", msg, "null context");
        }
    }

    @JSMethod(methodName = "removeLoading")
    public void removeLoading() {
        if (!checkContextNull() && getMachContext().getContext() instanceof PassportMPActivity) {
            ((PassportMPActivity) getMachContext().getContext()).dismissLoading();
        } else {
            MiscUtils.logPassport("SOAToast.removeLoading", "", "null context");
        }
    }

    @JSMethod(methodName = "showToast")
    public void showToast(MachMap param) {
        // success defaults to true when the key is absent, so {message: "Sent"} shows a success
        // toast. A value that is present is cast and unboxed, so it must be a Boolean.
        boolean success = true;
        if (param.containsKey("success")) {
            success = (boolean) param.get("success");
        }
        String message = (String) param.get("message");
        if (!checkContextNull() && getMachContext().getContext() instanceof PassportMPActivity) {
            ((PassportMPActivity) getMachContext().getContext()).showToast(message, success);
        } else {
            MiscUtils.logPassport("SOAToast.showToast", message, "null context");
        }
    }

    /**
     * True when either the MPContext or its Android context is null.
     */
    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }
}
