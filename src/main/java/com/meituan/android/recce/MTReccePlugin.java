/*
 * Container plugin that sets up shared view factories and developer tools in init. In
 * onApplicationInit it configures each container instance with native-library and bundle loaders
 * and ties the instance lifecycle to app foreground and background changes. onDestroy removes the
 * Application registration using the callback object kept in lifecycleCallbacks.
 */
package com.meituan.android.recce;

import android.app.Application;
import android.content.Context;

import com.dianping.base.push.pushservice.PushMiscUtils;
import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.recce.dev.DevSupport;
import com.meituan.android.recce.lifecycle.RecceActivityLifecycleCallbacks;
import com.meituan.android.recce.offline.loader.BundleLoader;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.so.loader.RecceSoLoader;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.utils.PluginHolder;
import com.meituan.android.recce.views.image.MTRecceImageFactory;
import com.meituan.android.recce.views.image.RecceImageManager;
import com.meituan.android.recce.views.web.MTRecceWebViewFactory;
import com.meituan.android.recce.views.web.RecceWebViewManager;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;

public class MTReccePlugin extends BasePlugin {

    /**
     * Holds the callbacks registered by the latest onApplicationInit, so onDestroy can remove them
     * from the Application.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    public final boolean canSupportContainer(String containerType) {
        // Every container type is accepted, even though getSupportedContainers lists none.
        return true;
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final String getPluginName() {
        return "MTReccePlugin";
    }

    @Override
    public final String getPluginVersion() {
        return "1.0.0";
    }

    public static final class StubCallback {
    }

    @Override
    public final void init(Context context) {

        // Installs the web view and image view factories through static setters shared by all
        // instances.
        RecceWebViewManager.setViewFactory(new MTRecceWebViewFactory());

        RecceImageManager.setViewFactory(new MTRecceImageFactory());
        PluginHolder.setPlugin(new StubCallback());
        NetUtils.setExecutorProvider(new com.airbnb.lottie.utils.b());

        // Dev
        final Iterable<DevSupport> developerSupports = ServiceLoader2.load(DevSupport.class, null);
        // Each DevSupport implementation found by the service loader is initialised here. With
        // none registered, the loop does nothing.
        for (DevSupport developerSupport : developerSupports) {
            developerSupport.init();
        }
    }
    @Override
    public final void onApplicationInit(RecceContextHost contextHost) {
        RecceInstance instance = contextHost.getInstance();
        String bundleName = contextHost.getBundleName();

        HashMap<String, Boolean> withoutRecceHost = PushMiscUtils.newHashMap();
        // When the bundle has an entry with a non-null value, it is passed to
        // setQuicklyReturnRecceSize. Bundles without an entry keep the instance's setting.
        if (withoutRecceHost.containsKey(bundleName)) {
            Boolean hashHost = withoutRecceHost.get(bundleName);
            if (hashHost != null) {
                instance.setQuicklyReturnRecceSize(hashHost);
            }
        }
        instance.setHostOnUiThread();

        RecceSoLoader soLoader = new RecceSoLoader(contextHost);
        // Each instance gets its own library loader and a bundle loader built from the instance
        // URL.
        instance.setSoLoader(soLoader);

        BundleLoader bundleLoader = new BundleLoader(contextHost, instance.getUrl());
        instance.setBundleLoader(bundleLoader);

        RecceActivityLifecycleCallbacks lifecycle = instance.getLifecycle();
        lifecycleCallbacks = new ActivityLifecycleCallbacks(lifecycle);
        Application app = AuroraApplication.getInstance();
        // If no Application is available, the callbacks are still created and stored but not
        // registered.
        if (app != null) {

            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    @Override
    public final void onDestroy(RecceContextHost contextHost) {
        Application app = AuroraApplication.getInstance();
        if (app != null && lifecycleCallbacks != null) {

            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
