/*
 * Receives LocateController's callbacks for the home page and turns them into state on
 * HomeLocationManager and into follow-up work. Locate start, success and failure update locateType
 * and lastLocateTime and reschedule the relocate timer. A core-parameter success triggers
 * prefetch, launch info, popups, a pending splash jump and a notification permission request,
 * while a failure stores what applyPendingLocate needs to retry. It also opens the address dialog
 * and the choose-location page, shows the out-of-region dialog, and queues tasks until the home
 * page is ready.
 */
package com.sankuai.sailor.homepage.location;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocateTask;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.frontlocation.FirstInstallState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.permission.PermissionHelper;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;
import com.sankuai.sailor.homepage.splash.SplashResourceManager;
import com.sankuai.sailor.homepage.statistics.HomeJudasReporter;
import com.sankuai.sailor.homepage.view.CommonDialog;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.market.marketing.api.MarketingAPIManager;
import com.sankuai.sailor.market.marketing.homepopup.DeeplinkManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

/**
 * 定位回调处理器。
 * 处理所有来自 {@link LocateController} 的定位事件回调。
 */
public final class LocationCallbackHandler {
    public final HomeLocationManager manager;
    public LocationCallbackHandler(HomeLocationManager m){manager=m;}
    /**
     * isLocating and resetLocating read and clear the same LocationChangeRouter.disableClosePage
     * flag.
     */
    public final boolean isLocating(){return LocationChangeRouter.disableClosePage;}
    /**
     * Type 1 opens the address dialog in mode 1; any other type uses mode 3.
     */
    public final void applyLocateType(int t){LocationUtils2.showSelectAddressDialog(t==1?1:3,HomeLocationManager.getActivity(manager));}
    @MainThread
    public final void onRequestCoreParamsSuccess(int sc,final String rn,final boolean cr){
        // Prefetch runs before the region check below, so it also runs for an empty region, though
        // it only prefetches when the region is non-empty.
        if(!com.google.mlkit.vision.text.c.b()) tryPrefetchHomePageData(sc,rn,cr);
        TunnelLogger.logFormattedTagged("SailorLocationV2","onRequestCoreParamsSuccess region:{0}, isChangeRegion:{1} mActivity:{2} isHomePage():{3}",rn,cr,HomeLocationManager.isHomePageForeground());
        // An empty region posts 0 and returns early, leaving coreParamsFailed unchanged; the
        // notification permission request is made there only without a region change and with a
        // cached address.
        TrafficMonitor.getInstance().postEvent("coreParamsSuccess",!TextUtils.isEmpty(rn)?1.0f:0.0f);if(TextUtils.isEmpty(rn)){FirstInstallState.getInstance();if(!cr&&LocateController.getInstance().hasCachedAddress())PermissionHelper.requestNotificationPermission(HomeLocationManager.getActivity(manager));return;}
        DeeplinkManager.getInstance();
        // A success with a region clears the failure flag, so applyPendingLocate no longer
        // retries.
        manager.coreParamsFailed=false;
        SplashResourceManager.getInstance().requestLaunchInfo();MarketingAPIManager.notifyScene("coreParamsSuccess");FirstInstallState.getInstance();
        CurrentActivityTracker.instance.getCurrentActivity();
        MarketingAPIManager.requestPopups();
        // A pending splash jump opens only when the splash manager reports the network ready and
        // its jump type is 0; enableJump is called whenever the network is ready.
        Activity a=CurrentActivityTracker.instance.getCurrentActivity();if(a instanceof MainTabActivity){MainTabActivity m=(MainTabActivity)a;MainTabSplashManager sm=m.getSplashManager();if(sm!=null&&sm.checkNetworkReady(m)){sm.enableJump();if(sm.getJumpType()==0){sm.openPendingJump(m,false);}}}
        // A region change skips the notification permission request.
        if(!cr)PermissionHelper.requestNotificationPermission(CurrentActivityTracker.instance.getCurrentActivity());
    }
    @MainThread
    public final void onLocateSuccess(MtLocation l){
        TunnelLogger.logFormattedTagged("SailorLocationV2","onLocateSuccess location:{0} isStartLocateInterval:{1}",l,manager.intervalLocating);
        // intervalLocating is true only when the scheduled relocate callback started this locate.
        // Only then is daltavo sent the cached actual coordinates alongside the new fix. The
        // relocate is rescheduled either way, so polling continues.
        manager.lastLocateTime=System.currentTimeMillis();if(manager.intervalLocating){TunnelLogger.logFormattedWithTag("SailorLocationV2","发送消息到 daltavo");MachMap m=new MachMap();MtLocation a=LocationCache.getInstance().getActualLocation();m.put("lastActualLongitude",a.getLongitude());m.put("lastActualLatitude",a.getLatitude());m.put("actualLongitude",l.getLongitude());m.put("actualLatitude",l.getLatitude());EventCenter.notifyEvent("home_actual_location_refresh_event",m);}manager.scheduleRelocate();}
    /**
     * Failures also stamp lastLocateTime and reschedule, so the foreground interval check counts
     * from the failure and polling keeps going; intervalLocating is cleared so no refresh event is
     * sent.
     */
    public final void onLocateFail(int e){TunnelLogger.logRawTagged("SailorLocationV2","onLocateFail errorCode："+e);manager.lastLocateTime=System.currentTimeMillis();manager.intervalLocating=false;manager.scheduleRelocate();FirstInstallState.getInstance();}
    /**
     * The stored type is what onAppBackground and tryPrefetchHomePageData read.
     */
    public final void onStartLocate(int t){TunnelLogger.logRawTagged("SailorLocationV2","onStartLocate locateType:"+t);manager.locateType=t;}
    public final void resetLocating(){LocationChangeRouter.disableClosePage=false;}
    public final void openChooseLocationPage(){LocationChangeRouter.openLocationChangeFromHome(HomeLocationManager.getActivity(manager),true);TrafficMonitor.getInstance().postEvent("chooseLocationPage");}
    /**
     * Saves addressType and scene and sets coreParamsFailed, which applyPendingLocate uses to call
     * refreshLocation after the app has been in the background.
     */
    public final void onRequestCoreParamsFail(int a,int sc){TunnelLogger.logRawTagged("SailorLocationV2","onRequestCoreParamsFail addressType:"+a+" scene:"+sc);manager.coreParamsFailed=true;manager.addressType=a;manager.intervalLocating=false;manager.scene=sc;TrafficMonitor.getInstance().postEvent("coreParamsSuccess",0.0f);FirstInstallState.getInstance();}
    /**
     * Runs the task now when the home page is in the foreground and checkNetworkReady is false, or
     * when checkNetworkReady is true and skipping is enabled; otherwise LocationCache queues it.
     * For example, home in the foreground with checkNetworkReady true and skip disabled queues the
     * task.
     */
    public final void runWhenHomeReady(LocateTask task) {
        Activity activity = HomeLocationManager.getActivity(manager);
        MainTabSplashManager splashManager = activity instanceof MainTabActivity ? ((MainTabActivity) activity).getSplashManager() : null;
        boolean splashShowing = splashManager != null
            && splashManager.checkNetworkReady(SecurityHelper.getContext().getApplicationContext());
        if ((HomeLocationManager.isHomePageForeground() && !splashShowing)
            || (splashShowing && splashManager != null && splashManager.isSkipEnabled())) {
            task.run();
        } else {
            LocationCache.getInstance().addTask(task);
        }
    }
    public final CommonDialog showOutRegionDialog(int locateType, int scene, String sourceRegion, String targetRegion) {
        Activity activity = HomeLocationManager.getActivity(manager);
        // Returns null without reporting or showing anything unless the current activity is a
        // MainTabActivity that is not finishing or destroyed.
        if (!(activity instanceof MainTabActivity) || activity.isFinishing() || activity.isDestroyed()) return null;
        MonitorReporter.getInstance().reportOutsideRegion(1, sourceRegion, targetRegion);
        MainTabActivity mainTabActivity = (MainTabActivity) activity;
        HomeJudasReporter.reportHomeView(mainTabActivity);
        I18nClient i18n = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), BaselineState.getProps().i18nProps().namespaceId());
        String title = i18n.getText("homepage_address_region_popup");
        String negative = i18n.getText("homepage_address_region_popupkeep");
        String positive = i18n.getText("homepage_address_region_popupchange");
        TunnelLogger.logRawTagged("SailorLocationV2", "showOutRegionDialog");
        CommonDialog.Builder builder = new CommonDialog.Builder(mainTabActivity);
        builder.setTitle(title);
        // The keep button refreshes the location with the given type and scene through
        // RegionChangeListener; the change button goes to ChangeRegionClickListener.
        builder.setNegativeButton(negative, new RegionChangeListener(mainTabActivity, locateType, scene));
        builder.setPositiveButton(positive, new ChangeRegionClickListener(mainTabActivity));
        CommonDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }
    /**
     * Prefetches only for scene 4, and only when the home page has not loaded yet (on the new
     * home, the fragment is not active and no first load was requested), the region is non-empty,
     * locateType is 5, it is not a first install, a valid address exists and no marketing request
     * is running. It always logs whether a prefetch happened.
     */
    @AnyThread public final void tryPrefetchHomePageData(int sc,String rn,boolean cr){boolean hasPrefetch=false;if(sc==4){boolean iH;if(HornConfigManager.getInstance().isNewHome()){TunnelLogger.logRawTagged("SailorLocationV2","isHomePage isHomeFragmentCreate:"+K3HomeFragment.sIsFragmentActive+", s_isHasfirstLoad:"+K3HomePageRepository.sFirstLoadRequested);iH=K3HomeFragment.sIsFragmentActive||K3HomePageRepository.sFirstLoadRequested;}else{iH=HomeLocationManager.isHomePageForeground();}if(!iH&&!TextUtils.isEmpty(rn)&&manager.locateType==5&&!FirstInstallState.isFirstInstall()&&LocationAddressManager.getInstance().hasValidAddress()&&!MarketingAPIManager.isRequesting()) {K3HomeRequestParams params = new K3HomeRequestParams();
        LocationParam location = LocationUtils2.getLocationParam();
        MarketParams mp = new MarketParams();
        mp.location = location;
        params.marketParams = mp;
        FeedListParams feedParams = new FeedListParams();
        feedParams.location = location;
        // Requests page 0 with 20 items for the current location, which is set on both the market
        // and the feed parameters.
        feedParams.pageNo = 0;
        feedParams.pageSize = 20;
        feedParams.pageSource = 5;
        feedParams.bizTraceId = "";
        feedParams.optionsV2 = null;
        feedParams.extraMap = new FeedListParams.ExtraMap();
        params.feedListParams = feedParams;
        K3HomePageRepository.createCacheAndFirstLoad(params);
        hasPrefetch = true;}}TunnelLogger.logFormattedTagged("SailorLocationV2","tryPrefetchHomePageData region:{0}, isChangeRegion:{1} isHomePage():{2} scene:{3} locateType:{4}  hasPrefetch:{5}",rn,cr,HomeLocationManager.isHomePageForeground(),sc,manager.locateType,hasPrefetch);}
}
