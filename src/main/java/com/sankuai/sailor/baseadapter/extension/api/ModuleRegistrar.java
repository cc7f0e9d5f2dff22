/*
 * Wires the app's implementations into the shared ServiceRegistry. registerMediators binds each
 * mediator or callback interface to a concrete object, so it has to run before other code looks
 * these services up. Most bindings are thin forwards to app singletons: HornConfigManager, the
 * monitor reporter, DialogTracker, SailorDialogNotifier, EventCenter and LocationCache.
 * recordDialogEvent is the shared helper the dialog hooks use to count shows and dismissals.
 */
package com.sankuai.sailor.baseadapter.extension.api;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.api.BaseLocationApi;
import com.sankuai.sailor.baseadapter.commons.api.EventNotifier;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistry;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.interceptor.InterceptorMonitor;
import com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler;
import com.sankuai.sailor.baseadapter.commons.mach.component.MPRefreshComponent;
import com.sankuai.sailor.baseadapter.commons.mach.component.RefreshHeaderSupport;
import com.sankuai.sailor.baseadapter.commons.mach.module.CommonModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.DialogModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.HornModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.infra.base.monitor.SailorMonitorReporter;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.infra.commons.widget.pullrefresh.CommonPullRefreshHeader;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.touchmatrix.views.DialogTracker;

import java.util.HashMap;

import org.json.JSONObject;

public final class ModuleRegistrar {
    /**
     * Records the value 1.0 under the metric, tagged with the dialog name and the fixed source
     * "MediatorRegister". Any exception is swallowed, so a monitoring failure cannot break the
     * dialog callbacks.
     */
    public static void recordDialogEvent(String metricName, String dialogName) {
        try {
            HashMap<String, String> tags = new HashMap<>();
            tags.put("dialogName", dialogName);
            tags.put("source", "MediatorRegister");
            com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance().recordValue(metricName, 1.0F, tags);
        } catch (Exception e) {}
    }

    public static void registerMediators() {
        ServiceRegistry registry = ServiceRegistryHolder.getInstance();

        registry.putService(CommonModule.CommonModuleMediator.class, new ExternalAppModule());

        registry.putService(DialogModule.DialogMediator.class, new DialogModule.DialogMediator() {
            @Override
            public void onDialogDismissed(String religiousEvent, SailorAlertDialog dialog) {
                // The name falls back to the dialog's class name only when religiousEvent is null.
                // An empty string is kept as the name, but it skips the notifier below because
                // TextUtils.isEmpty is true for it.
                String dialogName = religiousEvent != null ? religiousEvent : dialog.getClass().getSimpleName();
                recordDialogEvent("HomePop_NativeDialogClose", dialogName);
                DialogTracker.getInstance().onDialogDismiss(dialog);
                if (!TextUtils.isEmpty(religiousEvent)) {
                    // Only dialogs with a non-empty religiousEvent are announced to
                    // SailorDialogNotifier. Class-name fallbacks are tracked and counted but not
                    // announced.
                    SailorDialogNotifier.getInstance().notifyDialogDismiss(religiousEvent, 0);
                }
            }

            @Override
            public void onDialogShown(String religiousEvent, SailorAlertDialog dialog) {
                // Uses the same naming and notification rule as onDialogDismissed, but with the
                // show metric and notifyDialogShow.
                String dialogName = religiousEvent != null ? religiousEvent : dialog.getClass().getSimpleName();
                recordDialogEvent("HomePop_NativeDialogShow", dialogName);
                DialogTracker.getInstance().onDialogShow(dialog);
                if (!TextUtils.isEmpty(religiousEvent)) {
                    SailorDialogNotifier.getInstance().notifyDialogShow(religiousEvent);
                }
            }
        });

        registry.putService(HornModule.HornConfigMediator.class, new HornModule.HornConfigMediator() {
            @Override
            public JSONObject getConfigJson() {
                return HornConfigManager.getInstance().getHornAllConfig();
            }

            @Override
            public boolean getBooleanForKey(String key) {
                // The result is false when the config is null, the key is absent, or the value is
                // not a boolean, because optBoolean returns false in those cases.
                JSONObject json = HornConfigManager.getInstance().getHornAllConfig();
                if (json != null) {
                    try {
                        return json.optBoolean(key);
                    } catch (Exception e) {}
                }
                return false;
            }
        });

        registry.putService(InterceptorMonitor.Reporter.class, new InterceptorMonitor.Reporter() {
            @Override
            public void reportPageView(int code, int view, int poolView, int pageCounts,
                                  String pageValue, String modId) {
                com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance()
                        .reportPageView(code, view, poolView, pageCounts, pageValue, modId);
            }
        });

        registry.putService(LoginManager.LoginListener.class, new LoginLocaleListener());

        registry.putService(MPRefreshComponent.RefreshSwitch.class, new MPRefreshComponent.RefreshSwitch() {
            @Override
            public boolean isEnabled() {
                // Refresh is enabled exactly when HornConfigManager.isAppRestartEnabled() returns true.
                return HornConfigManager.isAppRestartEnabled();
            }
        });

        registry.putService(RefreshHeaderSupport.HeaderFactory.class, new RefreshHeaderSupport.HeaderFactory() {
            @Override
            public CommonPullRefreshHeader createHeader(Context context) {
                return new CommonPullRefreshHeader(context);
            }
        });

        registry.putService(AppFirstInstallStatics.UnionIdCallback.class, new AppFirstInstallStatics.UnionIdCallback() {
            @Override
            public void onUnionId(String unionId) {
                // The tag named unionIdEmpty carries the raw union id value, and each call adds
                // 1.0 to first_start.
                SailorMonitorReporter reporter = com.sankuai.sailor.baseadapter.monitor.MonitorReporter.getInstance();
                HashMap<String, String> tags = new HashMap<>();
                tags.put("unionIdEmpty", unionId);
                reporter.recordValue("first_start", 1.0F, tags);
            }
        });

        registry.putService(ScanQRCodeJsHandler.ScanLauncher.class, new ScanQrCodeHandler());

        registry.putService(SLCompassModule.CompassMediator.class, new SLCompassModule.CompassMediator() {
            @Override
            public MachMap getOpenSARegion() {
                return HornConfigManager.getInstance().getPageSwitchMap();
            }
        });

        registry.putService(WMRouterModule.RouterMediator.class, new MachRouterModule());

        // One DefaultService object is registered under both interfaces, so router and page-stack
        // lookups share its state.
        WMRouterModule.DefaultService routerService = new WMRouterModule.DefaultService();
        registry.putService(WMRouterModule.RouterService.class, routerService);
        registry.putService(WMRouterModule.PageStackService.class, routerService);

        registry.putService(SailorMonitor.MonitorHook.class, new MonitorReporterHook());

        registry.putService(MapUtil.MapUtilMediator.class, new LocationCallbackAdapter());

        // The LocationCache singleton itself is the BaseLocationApi, so every lookup gets the same
        // cache.
        registry.putService(BaseLocationApi.class, LocationCache.getInstance());

        registry.putService(EventNotifier.class, new EventNotifier() {
            @Override
            public void notifyEvent(String eventName, MachMap params) {
                // Events go straight to EventCenter with the name and params unchanged.
                EventCenter.notifyEvent(eventName, params);
            }
        });
    }
}
