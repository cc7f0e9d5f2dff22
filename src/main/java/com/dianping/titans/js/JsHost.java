package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Where a bridge call runs: the page's activity, its URL and web view.
 */
public interface JsHost {
    Activity getActivity();

    Context getContext();

    String getUrl();

    View getWebView();

    void startActivityForResult(Intent intent, int requestCode);

    void publish(String event);
}
