/*
 * Watches for the app going to the background while the most recently created Activity is one of a
 * fixed set of cashier, routing and web pages, and reports when that Activity's theme has a
 * translucent window. onActivityCreated records the Activity in a weak reference. onBackground
 * reads it back, filters it by simple class name and reads windowIsTranslucent from its theme. It
 * then logs the result and sends an Lx error event when the value is true.
 */
package com.sankuai.globalpay.service.container.neo.framework.lifecycle;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.sankuai.globalpay.service.report.type.Log;
import com.sankuai.globalpay.service.report.type.Lx;

import java.lang.ref.WeakReference;

public class BackgroundTranslucencyChecker extends ActivitySwitchCallbacks {

    /**
     * The reference is weak so a finished Activity can be collected. It holds only the last
     * Activity created, not the last one resumed.
     */
    public WeakReference<Activity> activityRef;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onBackground() {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        // Nothing is reported when no Activity has been created yet or the one referenced has
        // already been collected.
        if (activity == null) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        // Matching is by simple class name only. Example: a WebViewActivity whose theme sets
        // windowIsTranslucent to true reaches the Lx event, while any class outside these eight
        // names returns before the theme is read.
        if (!TextUtils.equals(activityName, "MTICashierLauncherActivity") &&
                !TextUtils.equals(activityName, "PayRouterActivity") &&
                !TextUtils.equals(activityName, "ThreeDSCardWebActivity") &&
                !TextUtils.equals(activityName, "RedirectActivity") &&
                !TextUtils.equals(activityName, "CommonWebViewActivity") &&
                !TextUtils.equals(activityName, "NewTitansWebViewActivity") &&
                !TextUtils.equals(activityName, "StartForResultActivity") &&
                !TextUtils.equals(activityName, "WebViewActivity")) {
            return;
        }
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent
        });
        boolean isTranslucent = typedArray.getBoolean(0, false);
        // recycle returns the TypedArray to the framework's pool and must follow the last read
        // from it.
        typedArray.recycle();
        Log.info("onBackground", "isTranslucent: "+isTranslucent+"; activityName: " + activityName);
        if (isTranslucent) {
            Lx lx = Lx.create();
            lx.setEventId("b_forex_pay_common_error_sc");
            lx.putParam(BackgroundTranslucencyChecker.class.getSimpleName(), "class_name");
            lx.putParam("isWindowTranslucent true", "error_message");
            lx.putParam(activityName, "onBackground_activity");
            lx.send();
        }
    }
}
