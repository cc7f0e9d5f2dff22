package com.sankuai.waimai.machpro.instance;

import android.content.Context;
import android.os.Looper;

import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.bridge.MPJSContext;
import com.sankuai.waimai.machpro.animator.FrameCallbackManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the modules and components of one page share: the Android context, the page instance,
 * its bundle and the thread its JS runs on.
 */
public class MPContext {
    private final Context context;
    private MPInstance instance;
    private MPBundle bundle;
    /** The bundles the page depends on, by bundle name. */
    private final Map<String, MPBundle> subBundles = new ConcurrentHashMap<>();
    private MPJSContext jsContext;
    private Object bodyComponent;
    private volatile boolean mainThreadJS;
    private volatile Looper jsLooper;
    private final FrameCallbackManager frameAnimatorManager = new FrameCallbackManager();

    public MPContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public MPInstance getInstance() {
        return instance;
    }

    public void setInstance(MPInstance instance) {
        this.instance = instance;
    }

    public MPBundle getBundle() {
        return bundle;
    }

    public void setBundle(MPBundle bundle) {
        this.bundle = bundle;
    }

    /** The page's dependency bundle of that name, or null when the page has none. */
    public MPBundle getSubBundle(String bundleName) {
        return bundleName == null ? null : subBundles.get(bundleName);
    }

    public String getBundleName() {
        return bundle == null ? null : bundle.getBundleName();
    }

    public MPJSContext getJSContext() {
        return jsContext;
    }

    public void setJSContext(MPJSContext jsContext) {
        this.jsContext = jsContext;
    }

    public Object getBodyComponent() {
        return bodyComponent;
    }

    public void setBodyComponent(Object bodyComponent) {
        this.bodyComponent = bodyComponent;
    }

    public boolean isMainThreadJS() {
        return mainThreadJS;
    }

    public void setMainThreadJS(boolean mainThreadJS) {
        this.mainThreadJS = mainThreadJS;
    }

    /** True on the thread the page's JS runs on: the main thread when JS runs there. */
    public boolean isRunInJSThread() {
        Looper current = Looper.myLooper();
        if (mainThreadJS) {
            return current == Looper.getMainLooper();
        }
        return current != null && current == jsLooper;
    }

    public FrameCallbackManager getFrameAnimatorManager() {
        return frameAnimatorManager;
    }
}
