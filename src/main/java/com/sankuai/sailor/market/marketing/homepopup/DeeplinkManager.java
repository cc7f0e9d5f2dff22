/*
 * Keeps one shared instance that copies a URI's query parameters into a map, can put a URI on an
 * activity's intent, and asks the traffic tracker to clear its biz code on flush.
 */
package com.sankuai.sailor.market.marketing.homepopup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.sailor.traffic.TrafficHavenManager;

import java.util.HashMap;
import java.util.Set;

public final class DeeplinkManager {
    public HashMap params;

    public static volatile DeeplinkManager instance;
    public final TrafficHavenManager trafficTracker = TrafficHavenManager.getInstance();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes concurrent first calls build only one.
     */
    public static DeeplinkManager getInstance() {
        if (instance == null) {
            synchronized (DeeplinkManager.class) {
                if (instance == null) {
                    instance = new DeeplinkManager();
                }
            }
        }
        return instance;
    }

    public void flush() {
        if(trafficTracker == null) {
            return;
        }
        trafficTracker.clearBizCode();
    }

    public static void attachUriToIntent(Activity activity, Uri uri) {
        Intent intent = activity.getIntent();
        if (uri == null || intent == null) {
            return;
        }
        intent.setData(uri);
    }

    public void storeQueryParams(Uri uri) {
        if (uri == null) {
            return;
        }
        Set<String> parameterNames = uri.getQueryParameterNames();
        // A non-empty map is kept and merged into, so a name seen again overwrites its old value;
        // when a name repeats in one URI, getQueryParameter returns its first value.
        if (params == null || params.isEmpty()) {
            params = new HashMap();
        }

        for (String parameterName : parameterNames) {
            final String value = uri.getQueryParameter(parameterName);
            params.put(parameterName, value);
        }
    }
}
