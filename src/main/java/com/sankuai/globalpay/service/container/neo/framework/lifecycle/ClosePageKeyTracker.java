/*
 * Records which live Activities carry a close-page key in the static closePageKeys map, which is
 * public and shared by the whole process. When an Activity is created, its key is read from the
 * launching Intent, with a default for PayUiMarker activities. track then stores a weak reference
 * under a key built from the close-page key and the Activity's hashCode. When an Activity is
 * destroyed, every entry pointing at it is removed.
 */
package com.sankuai.globalpay.service.container.neo.framework.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.ui.PayUiMarker;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClosePageKeyTracker extends ActivitySwitchCallbacks {

    public static final ConcurrentHashMap<String, WeakReference<Activity>> closePageKeys = new ConcurrentHashMap<>();

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        String closePageKey = null;
        if (uri != null) {
            String scheme = uri.getQueryParameter("scheme");
            final Uri schemeParam = TextUtils.isEmpty(scheme) ? null : Uri.parse(scheme);
            closePageKey = schemeParam != null ? schemeParam.getQueryParameter("close_page_key") : null;
            if (TextUtils.isEmpty(closePageKey)) {
                closePageKey = uri.getQueryParameter("close_page_key");
            }
        } else {
            // This branch is used only when the Intent has no data URI; the key then comes from
            // the url extra.
            try {
                Bundle extras;
                if ((extras = intent.getExtras()) != null && extras.containsKey("url")) {
                    closePageKey = Uri.parse(extras.getString("url")).getQueryParameter("close_page_key");
                }
            } catch (Exception exception) {
                Lx lx = Lx.create();
                lx.setEventId("b_forex_pay_common_error_sc");
                lx.putParam(ClosePageKeyTracker.class.getSimpleName(), "class_name");
                lx.putParam(exception.getMessage(), "error_message");
                lx.send();

            }
        }
        if (TextUtils.isEmpty(closePageKey) && activity instanceof PayUiMarker) {
            // 如果closePageKey为空，使用默认值
            PayUiMarker payUiMarker = (PayUiMarker) activity;
            closePageKey = "standard_cashier";
        }
        track(activity, closePageKey);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        // Each weak reference is compared by identity, so every key tracked for this Activity is
        // dropped, including keys added by calling track directly.
        for (final Map.Entry<String, WeakReference<Activity>> entry : closePageKeys.entrySet()) {
            if (entry.getValue() != null && entry.getValue().get() == activity) {
                closePageKeys.remove(entry.getKey());
            }
        }
    }

    public static void track(Activity activity, String closePageKey) {
        if (!TextUtils.isEmpty(closePageKey) && activity != null) {
            // The hashCode suffix lets two Activities share one close-page key without one entry
            // overwriting the other.
            String key = androidx.browser.browseractions.a_2.e(closePageKey, "#").append(activity.hashCode()).toString();
            // The first Activity stored under a key keeps it, so a repeated track call with the
            // same key and Activity changes nothing.
            if (!closePageKeys.containsKey(key)) {
                closePageKeys.put(key, new WeakReference<>(activity));
            }
        }
    }
}
