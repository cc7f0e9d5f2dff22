/*
 * Shows a short message as a snackbar on the current activity. handle needs toast_text and answers
 * 403 without it. It takes the activity from the call context, or from a fallback when the context
 * is null, and answers 403 when no activity is found. Otherwise it styles and shows the snackbar
 * and answers 200 "succ".
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvlbservice.n;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

public class ToastBridgeCommand extends NeoBridge {

    @NonNull
    @Override
    public final String getBridgeName() {
        return "toast";
    }

    @SuppressLint("WrongConstant")
    @Override
    public final JsonObject handle(@Nullable NeoFrameworkContext context, final JsonObject data) {

        if(!data.has("toast_text")) {
            return buildResponse(null, "Forbidden", 403);
        }

        // duration defaults to 2000 and matters only through its comparison with 2000 below: 1500
        // selects -1 and 3000 selects 0. The value itself is never passed on.
        int duration = data.has("toast_duration") ? data.get("toast_duration").getAsInt() : 2000;
        String tip = data.get("toast_text").getAsString();

        Activity activity;
        // The call context's activity is used whenever a context exists; the fallback source is
        // used only for a null context.
        if (context != null) {
            activity = context.getActivity();
        } else {
            activity = n.f().getActivity();
        }

        if (activity == null) {
            return buildResponse(null, "Activity is null", 403);
        }

        // 57 dp, converted to pixels for this activity, serves as both the left and the right
        // margin.
        final int toastMargin = SnackbarHelper.dpToPx(activity, 57.0F);

        SnackbarHelper snackbar = SnackbarHelper.makeOnActivity(activity, tip, duration < 2000 ? -1 : 0);
        snackbar.setDisplayMode(1);
        snackbar.setDarkBackground();
        snackbar.setCornerRadius(SnackbarHelper.dpToPx(activity, 8.0F));
        snackbar.setTextSizeDefault();
        snackbar.setMargins(toastMargin, 0, toastMargin, 0);
        snackbar.show();

        return buildResponse(null, "succ", 200);
    }

}
