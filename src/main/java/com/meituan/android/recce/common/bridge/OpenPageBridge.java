/*
 * Opens a URL as a new screen. openPage picks an open mode from the URL's query parameters.
 * startTargetActivity then builds an intent that carries only the URL as data and starts it from
 * the current activity, or from the host context when there is no activity.
 */
package com.meituan.android.recce.common.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceContextHost;

public final class OpenPageBridge extends BaseBridge {
    @RecceInterface(paramsList = {"url"})
    public void openPage(String str, BridgeCallback bridgeCallback) {
        RecceContextHost g = getContextHost();
        if (g == null) {
            if (bridgeCallback != null) {
                bridgeCallback.onFail("RecceContext is null");
                return;
            }
            return;
        }
        RecceContext h = g.getContext();
        if (TextUtils.isEmpty(str)) {
            if (bridgeCallback != null) {
                bridgeCallback.onFail("url is empty");
                return;
            }
            return;
        }
        Uri parse = Uri.parse(str);
        // "1": open inside this app, "2": let any app handle it, "0": try this app first, then any app
        String str2 = "0";
        if (parse.isHierarchical()) {
            String queryParameter = parse.getQueryParameter("_knbopeninapp");
            String queryParameter2 = parse.getQueryParameter("openInApp");
            if ("2".equals(queryParameter2)) {
                str2 = "2";
            } else if ("1".equals(queryParameter2) || "1".equals(queryParameter)) {
                str2 = "1";
            }
        } else {
            // Opaque URIs such as "tel:123" have no query, so they go straight to any app.
            str2 = "2";
        }
        if (TextUtils.equals(str2, "0")) {
            // Mode "0" falls back to "2" when the in-app start throws. An exception from the
            // fallback, or from modes "1" and "2", leaves openPage without calling the callback.
            try {
                startTargetActivity(h, parse, "1");
            } catch (Exception unused) {
                startTargetActivity(h, parse, "2");
            }
        } else {
            startTargetActivity(h, parse, str2);
        }
        if (bridgeCallback != null) {
            bridgeCallback.onSuccess("open page success");
        }
    }

    public final void startTargetActivity(Context context, Uri uri, String str) {
        Intent intent = new Intent();
        intent.setData(uri);
        if (TextUtils.equals(str, "1")) {
            // Restricting the intent to this app's package keeps resolution inside the app.
            intent.setPackage(context.getPackageName());
        }
        String str2 = "1";
        if (uri.isHierarchical() && TextUtils.equals(str2, uri.getQueryParameter("_new_task"))) {
            // setFlags replaces any flags already on the intent instead of adding to them.
            intent.setFlags(268435456);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // Only noresult=1 skips startActivityForResult. Any other value, or an opaque URI,
            // starts the activity for a result with request code 110.
            if (uri.isHierarchical() && TextUtils.equals(str2, uri.getQueryParameter("noresult"))) {
                activity.startActivity(intent);
                return;
            } else {
                activity.startActivityForResult(intent, 110);
                return;
            }
        }
        context.startActivity(intent);
    }
}
