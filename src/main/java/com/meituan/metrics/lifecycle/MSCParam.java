/*
 * Holds page data for deriving a nickname. fromFFP fills only the weakly held root view and the
 * page URL; appId and every other field keep their defaults.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.view.View;

import com.meituan.msc.lib.interfaces.b;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class MSCParam {
    public Activity activity;
    /**
     * A weak reference, so this holder does not keep the view alive.
     */
    public WeakReference<View> rootView;
    public String appId;
    public String appName;
    public String containerId;
    public boolean isWidget;
    public String pageUrl;
    public Map<String, Object> extra = new HashMap<>();

    public MSCParam() {
    }

    public static MSCParam fromFFP(b ffp) {
        MSCParam mscParam = new MSCParam();
        mscParam.rootView = new WeakReference<>(ffp.b());
        mscParam.pageUrl = ffp.i();
        return mscParam;
    }
}
