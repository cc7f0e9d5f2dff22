/*
 * Groups the app's provider implementations as nested classes, each adapting one infra provider
 * interface to an app-side source such as CurrentActivityTracker, HornConfigManager,
 * LocationCache, CipStorage or MonitorReporter. AppProviders holds the SailorApplication and hands
 * itself to ProviderFactory and LocaleChangeListener, which reach the application through it;
 * ProviderFactory passes that application on to AppServiceProvider. The nested providers keep no
 * state of their own beyond that application and look up singletons on each call.
 */
package com.sankuai.sailor.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseadapter.extension.api.ModuleRegistrar;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.push.PushConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.LayoutResourceIds;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.contianer.knb.impl.UserInfoBridge;
import com.sankuai.sailor.infra.contianer.knb.upload.UploadPhotoTask;
import com.sankuai.sailor.infra.middleware.push.PushEnvironmentImpl;
import com.sankuai.sailor.infra.provider.I18nTextScene;
import com.sankuai.sailor.infra.provider.ParamsProvider;
import com.sankuai.sailor.infra.provider.interfaces.ConfigProvider;
import com.sankuai.sailor.infra.provider.interfaces.DeviceInfoProvider;
import com.sankuai.sailor.infra.provider.interfaces.LocationProvider;
import com.sankuai.sailor.infra.provider.interfaces.SessionProvider;
import com.sankuai.sailor.infra.provider.interfaces.TrackingProvider;
import com.sankuai.sailor.infra.provider.interfaces.UserProvider;
import com.rallavik.android.i18n.client.model.I18nConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the application for the factory and listener objects created from this instance.
 */
public final class AppProviders {
    @NotNull
    public final SailorApplication app;

    public AppProviders(@NotNull SailorApplication app) {
        this.app = app;
    }

    /**
     * Builds a fresh factory on each call, so the result is never null despite the annotation.
     */
    @Nullable
    public final ProviderFactory createProviderFactory() {
        return new ProviderFactory(this);
    }

    @Nullable
    public final LocaleChangeListener createLocaleChangeListener() {
        return new LocaleChangeListener(this);
    }

    public final void registerModules() {
        ModuleRegistrar.registerMediators();
    }

    /**
     * Each URL getter pairs a config key (first) with a default URL (second), one pair each for
     * the product, st and test environments.
     */
    public static final class UrlConfigProvider implements LocationProvider {
        @NotNull
        @Override
        public final Pair<String, String> getProductUrl() {
            return new Pair<>("Keeta.C.ProductUrl", "https://fooddelivery.example");
        }

        @NotNull
        @Override
        public final Pair<String, String> getStUrl() {
            return new Pair<>("Keeta.C.StUrl", "https://fooddelivery.st.example");
        }

        @NotNull
        @Override
        public final Pair<String, String> getTestUrl() {
            return new Pair<>("Keeta.C.TestUrl", "http://fooddelivery.test.example");
        }

        @Override
        public final int getProgressViewResId() {
            // Layout resource used for the round progress view.
            return LayoutResourceIds.common_view_progress_round_new;
        }

        @Override
        public final void invokeUploadCallback(@NotNull UploadPhotoTask.UploadReadyCallback callback) {
            // Signals readiness at once, on the caller's thread, with no preparation step.
            callback.onReady();
        }
    }

    /**
     * Reads the current activity and page name from the CurrentActivityTracker singleton, so both
     * reflect whatever activity it last recorded.
     */
    public static final class SystemInfoProvider implements DeviceInfoProvider {
        @Override
        @Nullable
        public final Activity getCurrentActivity() {
            return CurrentActivityTracker.instance.getCurrentActivity();
        }

        @Override
        @Nullable
        public final String getCurrentPageName() {
            return CurrentActivityTracker.instance.getCurrentPageName();
        }

        @NotNull
        @Override
        public final UserInfoBridge createUserInfoBridge(@Nullable Context context) {
            return new UserInfoBridge(context);
        }

        @NotNull
        @Override
        public final HashSet getKeyWhitelist() {
            // A new set is built on each call, so callers may change it; it holds the single key
            // "country_info".
            HashSet tags = new HashSet();
            tags.add("country_info");
            return tags;
        }

        @NotNull
        @Override
        public final ArrayList getAppKeys() {
            // Single-element list holding the app key "sailorc".
            return CollectionsKt.arrayListOf("sailorc");
        }
    }

    public static final class TextSceneProvider implements TrackingProvider {

        @NotNull
        @Override
        public final String getCommonConfirmText() {
            // The first text scene is the confirm scene.
            switch (I18nTextScene.values()[0].ordinal()) {
                // values()[0].ordinal() is 0 for any non-empty enum, so this case is always taken
                // and the default branch is never reached.
                case 0:
                    return "c_common_confirm";
                default:
                    return "";
            }
        }
    }

    /**
     * Supplies service objects and the i18n config list; the application, which may be null, is
     * kept only to choose the config order.
     */
    public static final class AppServiceProvider implements ParamsProvider {
        @Nullable
        public final SailorApplication app;

        public AppServiceProvider(@Nullable SailorApplication sailorApplication) {
            this.app = sailorApplication;
        }

        @Override
        @Nullable
        public final HashMap getParams() {
            // Compass params come straight from HornConfigManager and may be null.
            return HornConfigManager.getCompassParams();
        }

        @NotNull
        @Override
        public final HornConfigListener createAppProvider() {
            // The listener receives this provider so it can reach back to it.
            return new HornConfigListener(this);
        }

        @NotNull
        @Override
        public final ArrayList<I18nConfig> getI18nConfigs() {
            // Both branches add the same six configs and differ only in order, and one more is
            // appended after them, so the list always has seven entries. The main config takes
            // project ID, namespace ID and namespace from the i18n props; another reuses that
            // project ID with a fixed namespace ID and no namespace name.
            ArrayList<I18nConfig> i18nConfigs = new ArrayList<>();
            // When c1.h(app) returns true, "im_app" and "sailor_launch_protect" come first, ahead
            // of the main config; otherwise the main config leads and "sailor_launch_protect" is
            // last of the six.
            if (c1.h(this.app)) {
                i18nConfigs.add(new I18nConfig("4", "jjysnlzwvi", "im_app"));
                i18nConfigs.add(new I18nConfig("4", "ccbr7rxm1w", "sailor_launch_protect"));
                boolean initialized = BaselineState.initialized;
                String projectId = BaselineState.getProps().i18nProps().projectId();
                String namespaceId = BaselineState.getProps().i18nProps().namespaceId();
                String namespace = BaselineState.getProps().i18nProps().namespace();
                i18nConfigs.add(new I18nConfig(projectId, namespaceId, namespace));
                i18nConfigs.add(new I18nConfig("10", "mxzidlil4p", "payment_fe_web"));
                i18nConfigs.add(new I18nConfig("4", "dc912lfoof", "knb_app"));
                String mainProjectId = BaselineState.getProps().i18nProps().projectId();
                i18nConfigs.add(new I18nConfig(mainProjectId, "bamn57wna4", null));
            } else {
                boolean initialized = BaselineState.initialized;
                String projectId = BaselineState.getProps().i18nProps().projectId();
                String namespaceId = BaselineState.getProps().i18nProps().namespaceId();
                String namespace = BaselineState.getProps().i18nProps().namespace();
                i18nConfigs.add(new I18nConfig(projectId, namespaceId, namespace));
                i18nConfigs.add(new I18nConfig("4", "jjysnlzwvi", "im_app"));
                i18nConfigs.add(new I18nConfig("10", "mxzidlil4p", "payment_fe_web"));
                i18nConfigs.add(new I18nConfig("4", "dc912lfoof", "knb_app"));
                String mainProjectId = BaselineState.getProps().i18nProps().projectId();
                i18nConfigs.add(new I18nConfig(mainProjectId, "bamn57wna4", null));
                i18nConfigs.add(new I18nConfig("4", "ccbr7rxm1w", "sailor_launch_protect"));
            }
            // Added after either branch, so it is always the final entry.
            i18nConfigs.add(new I18nConfig("4", "r7mitfnehn", null));
            return i18nConfigs;
        }

        @NotNull
        @Override
        public final FspConfig createFspConfig() {
            // A new config on each call; it supplies the Horn config name used for FSP.
            return new FspConfig();
        }

        @Override
        @Nullable
        public final String getStatisticsId() {
            // The statistics ID is the build info JSON string from the LxCompass singleton.
            return LxCompass.getInstance().buildInfoJson();
        }

        @NotNull
        @Override
        public final PushEnvironmentImpl createPushClient(@Nullable Application application) {
            // Both push factories wrap the given application, which may be null, in a new object
            // on each call.
            return new PushEnvironmentImpl(application);
        }

        @NotNull
        @Override
        public final PushConfigManager createBasePushClient(@Nullable Application application) {
            return new PushConfigManager(application);
        }
    }

    public static final class LocateProvider implements UserProvider {
        @Override
        @Nullable
        public final HashMap getLocationParams() {
            // Location params are built afresh by the LocationCache singleton on each call.
            return LocationCache.getInstance().buildLocationParams();
        }
    }

    public static final class StorageProvider implements SessionProvider {
        @Override
        @Nullable
        public final CipStorage getStorage() {
            // Opens the CipStorage named "sailor_dd_upgrade" using the context held by
            // SecurityHelper.
            return CipStorage.getInstance(SecurityHelper.getContext(), "sailor_dd_upgrade");
        }
    }

    public static final class MonitorProvider implements ConfigProvider {
        @Override
        public final void reportTiming(float f, @Nullable String str, @Nullable Map hashMap) {
            // Argument order differs between the two APIs: the value comes first here but second
            // in reportMetric, with the name moved ahead of it.
            MonitorReporter.getInstance().reportMetric(str, f, hashMap);
        }

        @Override
        public final void reportEvent(@Nullable String str) {
            MonitorReporter.getInstance().reportEvent(str);
        }

        @Override
        public final void reportTagged(@Nullable String str, @Nullable Map<String, String> map) {
            // Same reporter event as reportEvent, with a tag map attached.
            MonitorReporter.getInstance().reportEvent(str, map);
        }

        @Override
        public final void reportNumbers(@Nullable Map<String, Number> map, @Nullable Map<String, String> map2) {
            // Reports several numeric metrics together with one shared tag map.
            MonitorReporter.getInstance().reportMetrics(map, map2);
        }
    }
}
