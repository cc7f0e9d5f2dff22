package com.sankuai.sailor.infra.commons.widget.loading;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import org.json.JSONObject;

/**
 * sailor.loading: shows the page's loading dialog, or hides it when "show" is false. One dialog
 * is kept per activity, so a later call on the same page hides the one an earlier call showed.
 */
public class SailorLoadingJsHandler extends BaseJsHandler {

    @Override
    public final void exec() {
        Activity activity = jsHost() == null ? null : jsHost().getActivity();
        if (activity == null || activity.isFinishing()) {
            jsCallbackErrorMsg("activity is null or finishing.");
            return;
        }
        JSONObject args = jsBean() == null ? null : jsBean().argsJson;
        boolean show = args == null || args.optBoolean("show", true);
        if (show) {
            LoadingDialogs.showDialog(activity);
        } else {
            LoadingDialogs.dismissDialog(activity);
        }
        jsCallback();
    }
}
