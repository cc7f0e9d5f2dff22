/*
 * A script-facing module whose two JS methods share one Dialog field. showLoading passes the
 * current dialog to b.a, the same call hideLoading makes, and then stores the dialog returned by
 * b.e. b.e gets the Mach context's Context when the Mach context and its Context are both
 * non-null; otherwise it gets SecurityHelper.getContext().
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.app.Dialog;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.widget.loading.b;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class ActivityIndicatorModule extends MPModule {

    /**
     * Holds the dialog from the latest showLoading. hideLoading does not reset it, so a later b.a
     * call gets the same object again.
     */
    public Dialog dialog;

    public ActivityIndicatorModule(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "showLoading")
    public void showLoading() {
        // The previous dialog goes through b.a before the field is overwritten, so a repeated
        // showLoading does not drop it without that call.
        b.a(dialog);
        if (getMachContext() != null && getMachContext().getContext() != null) {
            dialog = b.e(getMachContext().getContext());
        } else {
            dialog = b.e(SecurityHelper.getContext());
        }
    }

    @JSMethod(methodName = "hideLoading")
    public void hideLoading() {
        b.a(dialog);
    }
}
