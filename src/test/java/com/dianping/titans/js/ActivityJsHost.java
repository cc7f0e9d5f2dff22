package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Tests' page host: a bridge call runs in the given activity, with no web view unless a test gives one. */
public class ActivityJsHost implements JsHost {

    private final Activity activity;

    public ActivityJsHost(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getUrl() {
        return "";
    }

    public View getWebView() {
        return null;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void publish(String event) {
    }
}
