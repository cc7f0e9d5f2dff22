/*
 * Drives the app's location flow. It gets or reuses a location fix, turns a fix or a chosen
 * address into locale core params (region, city, district, time zone) through a network request,
 * and then updates the stored address, the compass, the home page and the region broadcasts. A
 * local city-config or fence result can be applied first and then checked against the server
 * answer. Entry points such as startLocate, parseLocalCoreParams, parseFenceCoreParams,
 * locateByAddressInfo and the permission paths all lead to requestCoreParams. Its callback
 * dispatches to updateCoreParamsSuccess or handleCoreParamsFailure. The singleton holds the shared
 * state: the latest request's address, the locally derived params, a pending scene and the
 * locating guard.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.compose.foundation.text.input.internal.f3;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.meituan.multiprocess.Logger;
import com.dianping.nvnetwork.debug.b;
import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.google.gson.Gson;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.mss.net.SailorLocationCallback;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.locate.base.CoreParamsService;
import com.sankuai.sailor.baseadapter.locate.base.NearbyShopResultHandler;
import com.sankuai.sailor.baseadapter.locate.base.ReverseGeoRequester;
import com.sankuai.sailor.baseadapter.locate.base.LocateHelper;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.locate.bean.CityData;
import com.sankuai.sailor.baseadapter.locate.bean.CoreParam;
import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.baseadapter.locate.i18n.I18Meta;
import com.sankuai.sailor.baseadapter.locate.i18n.I18nReporter;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.WorkerEvent;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.task.CoreParamsConfig;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.compass.CompassUpdateScene;
import com.sankuai.sailor.homepage.location.LocationCallbackHandler;
import com.sankuai.sailor.homepage.view.CommonDialog;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.network.util.NetRequestDetour;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.mach.manager_new.common.StreamUtils;
import com.sankuai.waimai.mach.utils.JsonUtils;
import com.sankuai.waimai.machpro.base.MachMap;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.I18nInitializer;
import com.rallavik.android.i18n.client.I18nClient;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;
import com.rallavik.android.i18n.util.I18nConfigUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Triple;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位流程统一入口
 */
public final class LocateController {

    /**
     * Source-retention marker with no members; it is discarded at compile time and changes no
     * runtime behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalCoreParamType {
    }

    /**
     * The result of a core params request, delivered on the main thread.
     */
    public interface LocateCallback {
        /**
         * In requestCoreParams the implementation sets the locate status to 2 and hands off to
         * handleCoreParamsFailure with an incremented attempt count.
         */
        void onError(int errorCode, String message);

        /**
         * In requestCoreParams the implementation treats a response with an empty region as a
         * failure, not a success.
         */
        void onSuccess(DeviceLocaleInfo data);
    }

    /**
     * Resolved once in the constructor from the baseline i18n project and namespace ids, then used
     * for every localized toast and address text this class shows.
     */
    public final I18nClient i18nClient;
    /**
     * Set to true by startLocate for address types other than 3, 4 and 5, and reset to false only
     * at the end of refreshHomePage. While it is true, startLocate returns immediately. Volatile
     * so a write on one thread is seen by the others.
     */
    public volatile boolean locating = false;
    // 定位页面回调持有者
    public LocationCallbackHandler locationPage;
    // 单例对象
    public static volatile LocateController instance;
    /**
     * Kept so that a core-params failure, or a success where the region check does not apply, can
     * dismiss a dialog that is still showing. Each dismissal sets it back to null.
     */
    public CommonDialog dialog = null;
    // locateTask对象，用于取消locateTask
    public LocationRequester locateTask;
    // 是否可以使用上次缓存的位置
    public boolean cacheEnabled = true;
    // 定位回调
    public LocateResultHandler locateCallback = null;
    // 保存的场景值，下次按地址请求核心参数时优先使用
    public int pendingScene = -1;
    // 校验围栏结果上报时使用的标识
    public String requestId;

    /**
     * 请求核心参数需要用到的地址信息，本地
     */
    public SimpleAddressInfo addressInfo = null;
    // 不同策略获取的本地核心参数对象
    public DeviceLocaleInfo localeInfo = null;

    /**
     * Both ids come from BaselineState, so the baseline props must be ready before the first
     * getInstance call.
     */
    public LocateController() {
        i18nClient = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), BaselineState.getProps().i18nProps().namespaceId());
    }

    /**
     * 参数上报
     */
    public static void reportRegionStatics(DeviceLocaleInfo deviceLocaleInfo) {
        // Each pair is pushed only when both of its values are non-null. A half-filled selected
        // pair is skipped without affecting the actual pair, and the reverse.
        final String selectedRegion = deviceLocaleInfo.getSelectedRegion();
        final String selectedLeafCityId = deviceLocaleInfo.getSelectedLeafCityId();
        if (selectedRegion != null && selectedLeafCityId != null) {
            LxCompass.getInstance().updateSelectedRegion(selectedRegion, selectedLeafCityId);
        }
        final String actualRegion = deviceLocaleInfo.getActualRegion();
        final String actualLeafCityId = deviceLocaleInfo.getActualLeafCityId();
        if (actualRegion != null && actualLeafCityId != null) {
            LxCompass.getInstance().updateActualRegion(actualRegion, actualLeafCityId);
        }
    }

    /**
     * Static and handed the controller explicitly because the anonymous LocateCallback calls it.
     * count is already incremented by the caller. status is 2 for a network error and 1 for an
     * empty region, and goes straight to SLCompassModule. The flow branches on whether this was a
     * region change: a plain request falls back to the cached address, while a region change may
     * adopt the failed request's address as a backup. Either way, listeners of the changed-region
     * event and the location page hear about the failure.
     */
    public static void handleCoreParamsFailure(
            LocateController locateController,
            int addressType,
            int status,
            boolean isChangeRegion,
            int scene,
            int count
    ) {
        // 核心参数接口请求失败打点
        CHomepageMeter.recordStep("core_params_error_request");

        SLCompassModule.setRegionStatus(status);
        final MachMap machMap = new MachMap();
        // Stays 1 unless the change-region branch finds the location page still locating, in which
        // case it becomes 2. Listeners receive it in the changed-region event below.
        int coreStatus = 1;
        if (!isChangeRegion) { // 非切换区域场景
            String locatedCity = locateController.i18nClient.getText("homepage_address_region_positioningfailure");
            // The failure toast is shown only when location permission is granted, so users
            // without permission see no toast.
            if (LocatePermissionManager.hasLocatePermission(AppContextHolder.getContext())) {
                ToastUtils3.show(AppContextHolder.getContext(), locatedCity);
            }
            // Retries with the cached address. refreshLastData passes this count back into
            // requestCoreParams, so with try-skip on the attempts are bounded. For example, a
            // failure at count 0 retries with 1, then with 2, and the failure that brings count to
            // 3 stops retrying and sets status 2, giving three requests in all. With try-skip off
            // no count limit applies here.
            locateController.refreshLastData(addressType, scene, count, false);
        } else {
            LocationCallbackHandler locationPage = locateController.locationPage;
            // Only when the location page is mid-locate is the address of the failed request used
            // as a backup selection.
            if (locationPage != null && locationPage.isLocating()) {
                locationPage.resetLocating();
                Logger.info("LocateController", "saveCityDataFromLocationPage " + locateController.addressInfo);
                // addressInfo was set by requestCoreParams for the request that just failed. It is
                // null for location-based and cache-based requests, which skips the backup.
                SimpleAddressInfo localLocateAddressInfo = locateController.addressInfo;
                if (localLocateAddressInfo != null && localLocateAddressInfo.detail != null) {
                    if (locateController.dialog != null && locateController.dialog.isShowing()) {
                        locateController.dialog.dismiss();
                        locateController.dialog = null;
                    }
                    final Map<String, Object> mapAddressInfo = locateController.addressInfo.detail;
                    final String actualCityId = (String) mapAddressInfo.get("cityId");
                    final String actualRegion = (String) mapAddressInfo.get("region");
                    // The compass is forced only when the detail map holds both a non-empty cityId
                    // and a non-empty region.
                    if (!TextUtils.isEmpty(actualCityId) && !TextUtils.isEmpty(actualRegion)) {
                        PassportAnalytics.forceUpdateCompass(CompassUpdateScene.COMPASS_UPDATE_FROM_BIZ_CALCULATE, actualRegion, actualCityId);
                    }
                    LocationAddressManager.getInstance().updateWithAddress(locateController.addressInfo);
                    HashMap<String, String> tags = new HashMap<>();
                    // mapAddressInfo is the detail map of locateController.addressInfo itself, so
                    // these writes land on that object after it was passed to updateWithAddress.
                    mapAddressInfo.put("status", String.valueOf(1));
                    mapAddressInfo.put("selectedRegion", actualRegion);
                    MonitorReporter.getInstance().reportMetric("RegionPageBackupCount", 1, tags);
                }
                coreStatus = 2;
            }
            // Runs in the change-region branch whether or not the page was locating, and takes the
            // city id from the object a_2.i() returns, because the failed response supplies none.
            locateController.refreshHomePage(com.facebook.react.common.network.a_2.i().cityId, addressType, scene, isChangeRegion);
        }
        machMap.put("coreStatus", coreStatus);
        EventCenter.notifyEvent("com.keeta.changed.region", machMap);
        Logger.warn("LocateController", " 核心参数接口失败，通知区域选择页" + machMap + ";count:" + count);
        // The page is told about the failure after the changed-region event has been sent.
        LocationCallbackHandler locationPage = locateController.locationPage;
        if (locationPage != null) {
            locationPage.onRequestCoreParamsFail(addressType, scene);
        }
    }

    /**
     * 判断 region 有否有变化，用于监听 DeviceLocale 更新
     */
    public static boolean isRegionDifferent(String region) {
        // Returns true whenever the compass service or its current info is missing, so callers
        // treat an unknown state as a change. The comparison is case-sensitive: compass "HK"
        // against region "hk" counts as different.
        I18nCompassService compassService = I18nInterfaceSDKFactory.create(BaselineState.getProps().i18nProps().compassAppId()).compassService();
        if (compassService == null) {
            return true;
        }
        I18nCompassInfo compassInfo = compassService.currentCompassInfo();
        if (compassInfo != null) {
            // 当新旧两个region不一致时，region切换
            return !TextUtils.equals(compassInfo.getRegion(), region);
        } else {
            return true;
        }
    }

    /**
     * 读取本地城市配置
     *
     * @return 城市配置数据
     * @throws IOException   读取异常时抛出
     * @throws JSONException 解析异常时抛出
     */
    public static CityData loadLocalCityData() throws IOException, JSONException {
        // The Horn-delivered params take precedence. The bundled asset is read only when they are
        // null, and that fallback is recorded as its own meter step.
        JSONObject configJson = CoreParamsConfig.CoreParamsHolder.INSTANCE.getParams();
        if (configJson == null) {
            Logger.info("LocateController", "Horn 配置为空，使用本地围栏 JSON 配置");
            // 使用本地配置 JSON
            InputStream inputStream = AppContextHolder.getContext().getAssets().open("fence_cityid_config.json");
            configJson = new JSONObject(StreamUtils.readStreamToString(inputStream));
            inputStream.close();
            CHomepageMeter.recordStep("core_params_use_local_config");
        } else {
            Logger.info("LocateController", "Horn 配置有效，使用 horn 围栏 JSON 配置");
        }
        CHomepageMeter.recordStep("core_params_use_local_config_start");
        CityData result;
        // A Horn switch picks between the JSONObject-based parser and Gson. The two meter steps
        // record which one produced the CityData.
        if (HornConfigManager.getInstance().isJsonObjectParseEnabled()) {
            result = CityData.safeParseCityData(configJson);
            CHomepageMeter.recordStep("core_params_use_local_config_json");
        } else {
            result = b.j().fromJson(configJson.toString(), CityData.class);
            CHomepageMeter.recordStep("core_params_use_local_config_gson");
        }
        CHomepageMeter.recordStep("core_params_use_local_config_end");
        return result;
    }

    public static String getCompassRegion() {
        // Returns an empty string when no compass service is available. Otherwise it returns the
        // region of the current compass info.
        I18nCompassService compassService = I18nInterfaceSDKFactory.create(BaselineState.getProps().i18nProps().compassAppId()).compassService();
        if (compassService == null) {
            return "";
        }
        return compassService.currentCompassInfo().getRegion();
    }

    // 提供单例对象获取方法
    public static LocateController getInstance() {
        // Double-checked locking on the volatile field, so only one controller is built even under
        // concurrent first calls. After release sets instance to null, the next call builds a
        // fresh controller.
        if (instance == null) {
            // 同步代码块
            synchronized (LocateController.class) {
                if (instance == null) {
                    instance = new LocateController();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the tag from the foreground activity's simple class name followed by the current
     * millis, e.g. HomeActivity at 1234 ms gives "HomeActivity1234". Returns an empty string when
     * no activity is tracked.
     */
    public static String generateRequestTag() {
        Activity activity = CurrentActivityTracker.instance.getCurrentActivity();
        if (activity == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getClass().getSimpleName());
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static boolean hasCachedAddress() {
        return LocationAddressManager.getInstance().hasValidAddress();
    }

    public static void saveAddressAndNotify(SimpleAddressInfo simpleAddressInfo) {

        // The address is stored before listeners are told, so anything reacting to the
        // notification reads the new address.
        LocationAddressManager.getInstance().updateWithAddress(simpleAddressInfo);

        LocationUtils2.notifyLocationChanged(4, simpleAddressInfo.addressName);
        // 判断是否包含地址文本
        String addressText = simpleAddressInfo.getAddressInfo();
        boolean empty = TextUtils.isEmpty(addressText);
        // The worker popup event is sent only for an address that has text. The location-changed
        // notification with code 4 is sent in every case.
        if (!empty) {
            // Worker消息通道通知
            WorkerEvent event = new WorkerEvent("homepage_popup_to_worker", new MachMap());
            MPWorkServiceManager.getInstance().sendEvent(event);
        }
    }

    /**
     * Comparison is exact and case-sensitive, so callers lowercase both values first.
     * compassRegion must be non-null because equals is called on it. Side effects happen only on a
     * mismatch: "hk" against "mo" records the alert step and sets the outside flag. This method
     * never resets the flag; updateCoreParamsSuccess and parseLocalCoreParams do that.
     */
    public static boolean checkOutsideRegion(String localeRegion, String compassRegion) {
        final boolean outsideRegion = !compassRegion.equals(localeRegion);
        if (outsideRegion) {
            // 超区提示打点
            CHomepageMeter.recordStep("launch_stat_out_region_alert_load");
            Metrics.getInstance().launchIfAdvert(true);
            SLCompassModule.setOutsideRegion(true);
        }
        return outsideRegion;
    }

    /**
     * 更新核心参数结束之后触发罗盘信息更新
     *
     * @param info Locale 相关核心参数
     */
    public static void notifyCompassUpdate(int addressType, DeviceLocaleInfo info) {
        CompassUpdateScene compassUpdateScene;
        // Address type 1 maps to the automatic-positioning scene. Every other type, including 0
        // and -1, maps to manual positioning.
        if (addressType == 1) {
            compassUpdateScene = CompassUpdateScene.COMPASS_UPDATE_FROM_AUTO_MATIC_POSITIONING;
        } else {
            compassUpdateScene = CompassUpdateScene.COMPASS_UPDATE_FROM_MANUAL_POSITIONING;
        }
        Logger.infoFormat("LocateController", "更新核心参数完成, 触发罗盘信息更新，compassUpdateScene: {0}, region: {1}, cityId: {2}", compassUpdateScene, info.region, info.cityId);
        PassportAnalytics.forceUpdateCompass(compassUpdateScene, info.region, info.cityId);
    }

    /**
     * 地图选址更新
     */
    public final void locateByAddressInfo(
            int addressType,
            boolean isChangeRegion,
            SimpleAddressInfo simpleAddressInfo,
            int scene
    ) {
        // Starts with count 0, giving a fresh retry budget for refreshLastData's try-skip limit.
        requestCoreParamsByAddress(
                addressType,
                isChangeRegion,
                simpleAddressInfo,
                scene,
                0
        );
    }

    /**
     * 地图选址的请求核心参数接口
     */
    public final void requestCoreParamsByAddress(
            int addressType,
            boolean isChangeRegion,
            SimpleAddressInfo simpleAddressInfo,
            int scene,
            int count
    ) {
        int realScene = scene;
        // A saved pendingScene is consumed exactly once. For example, if the outside-region dialog
        // saved 2 and this call passes scene 5, the request uses 2 and pendingScene returns to -1.
        // Only values above zero override, so a saved 0 or a negative value is ignored.
        if (pendingScene > 0) {
            realScene = pendingScene;
            pendingScene = -1;
        }
        Logger.infoFormat("LocateController", "BySimpleAddressInfo 更新核心参数开始，addressType: {0}, scene: {1}",
                addressType, realScene);
        CHomepageMeter.recordStep("launch_stat_core_params_start_simple_address");
        // Status 1 marks a request in flight. The success and failure paths set it to 2.
        LocateStatus.setStatus(1);
        // The chosen address is converted to an MtLocation and then to request params. The call
        // below still passes a null MtLocation, so this request never writes the core-param cache.
        LocationParam locationParam = LocationUtils2.toLocationParam(LocationAddressManager.toMtLocation(simpleAddressInfo));
        requestCoreParams(addressType, isChangeRegion, null, locationParam, simpleAddressInfo, false, realScene, false, count);
    }

    /**
     * @param localeInfo         DeviceLocale 对象，包含地理围栏/逆地理的信息
     * @param isChangeCity       是否二次切城
     * @param mtLocation         定位得到的经纬度
     * @param addressType        地址类型
     * @param simpleAddressInfo  非定位地址时使用的地址信息
     * @param showDialog         是否需要弹窗
     * @param verifyRegionChange true:快速获取信息时候做的校验, false: 不需要校验
     */
    @MainThread
    public final void updateCoreParamsSuccess(
            DeviceLocaleInfo localeInfo,
            boolean isChangeCity,
            MtLocation mtLocation,
            int addressType,
            SimpleAddressInfo simpleAddressInfo,
            int scene,
            boolean showDialog,
            Boolean verifyRegionChange,
            boolean needTryPrefetchHomePageData
    ) {
        // Written before the instance check, so the district and time zone are applied even when
        // the controller has been released.
        BaselineState.getEnvironment().setDistrictId(localeInfo.districtId);
        BaselineState.getEnvironment().setTimeZone(localeInfo.timeZone);
        Logger.infoFormat("LocateController", "更新核心参数完成，region: {0}, cityId: {1}，districtId:{2}", localeInfo.region, localeInfo.cityId, localeInfo.districtId);
        // A null instance means release has run. The rest of the update is then skipped.
        LocateController controller = instance;
        if (controller == null) {
            Logger.warn("LocateController", "更新核心参数完成，App退出了, return");
            return;
        }

        // 定位状态置为结束
        LocateStatus.setStatus(2);

        // Captured once so the meter step here and both prefetch decisions later see the same
        // value.
        final boolean coreHomeThread = com.google.mlkit.vision.text.c.b();
        if (!coreHomeThread) {
            if (!verifyRegionChange) {
                CHomepageMeter.recordStep("launch_stat_core_params_end");
            }
        }

        final I18nCompassInfo compassInfo = com.facebook.react.common.network.a_2.i();
        // 校验定位 region 与罗盘 region 是否一致（超区）
        if (compassInfo != null && compassInfo.region != null && localeInfo.region != null
                && !isChangeCity //不是二次切城
                && compassInfo.regionSource == CompassRegionSource.COMPASS_REGION_FROM_BIZ) {
            // Both sides are lowercased so that, for example, "HK" from the compass and "hk" from
            // the response count as the same region.
            final String compassRegion = compassInfo.region.toLowerCase();
            final String localeInfoRegion = localeInfo.region.toLowerCase();
            Logger.infoFormat("LocateController", "更新核心参数完成，localeInfoRegion: {0}，i18nRegion: {1}", localeInfoRegion, compassRegion);
            // Scenes 2 and 4 differ from the others only in reporting the verification metric
            // before returning. In every scene an outside-region result returns early, skipping
            // the address, compass, AB, home-page and statistics updates.
            if (scene == 2 || scene == 4) {
                Logger.info("LocateController", "outRegion 非首次冷启定位场景");
                if (checkOutsideRegion(localeInfoRegion, compassRegion)) {
                    Logger.info("LocateController", "outRegion 非首次冷启定位场景 超区");
                    if (showDialog) {//需要弹窗
                        LocationCallbackHandler locationPage = this.locationPage;
                        if (locationPage != null) {
                            // Saved so that the next requestCoreParamsByAddress call reuses this
                            // scene instead of its own.
                            pendingScene = scene;
                            // The dialog is not shown directly. DialogShowTask runs once the page
                            // reports the home screen ready.
                            locationPage.runWhenHomeReady(
                                    new DialogShowTask(
                                            this,
                                            addressType,
                                            compassRegion,
                                            localeInfoRegion,
                                            scene
                                    )
                            );
                        }
                    }
                    if (verifyRegionChange) {
                        // Compares the server result with the locally derived localeInfo from the
                        // fence or city-config parse. It expects that object and its region,
                        // cityId and districtId to be set.
                        boolean sameWithFence = localeInfo.region.equals(this.localeInfo.region)
                                && localeInfo.cityId.equals(this.localeInfo.cityId)
                                && localeInfo.districtId.equals(this.localeInfo.districtId);
                        MonitorReporter.getInstance().reportCoreParamsOptimize(requestId,
                                sameWithFence, localeInfo.region,
                                localeInfo.cityId, this.localeInfo.region,
                                this.localeInfo.cityId, true);
                    }
                    return;
                } else {
                    Logger.info("LocateController", "outRegion 非首次冷启定位场景 未超区");
                }
            } else {
                Logger.info("LocateController", "outRegion 非冷启定位场景");
                if (checkOutsideRegion(localeInfoRegion, compassRegion)) {
                    Logger.info("LocateController", "outRegion 非冷启定位场景超区");
                    if (showDialog) { //需要弹窗
                        LocationCallbackHandler locationPage = this.locationPage;
                        if (locationPage != null) {
                            pendingScene = scene;
                            locationPage.runWhenHomeReady(
                                    new DialogShowTask(
                                            this,
                                            addressType,
                                            compassRegion,
                                            localeInfoRegion,
                                            scene
                                    )
                            );
                        }
                    }
                    return;
                } else {
                    Logger.info("LocateController", "outRegion 非冷启定位场景未超区");
                }
            }
        } else {
            // Reached when the region check does not apply. A dialog left over from an earlier
            // outside-region result is closed here.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        // 更新 SLCompassModule 中的超区状态
        SLCompassModule.setOutsideRegion(false);
        // Reaching this point means the result is inside the compass region, so a zero
        // outside-region report is sent.
        MonitorReporter.getInstance().reportOutsideRegion(0, "", "");

        Logger.info("LocateController", "核心参数请求成功，更新位置和罗盘");

        // For a located address the fix is stored only outside verification. The local and fence
        // parse paths already stored it before sending the verification request. Map-pick and
        // history addresses are stored as given.
        if (addressType == 1) {
            // 非校验场景
            if (!verifyRegionChange) {
                LocationAddressManager.getInstance().updateLocation(mtLocation);
            }
        } else { //点选地图或历史记录场景
            LocationAddressManager.getInstance().updateWithAddress(simpleAddressInfo);
        }
        final String localeRegion = localeInfo.region;
        // 校验 region 是否有变更，发送 region 切换广播
        if (isRegionDifferent(localeRegion)) {
            I18nReporter.reportFunction("needUpdateExternTunnelIpList", localeRegion);
            // The broadcast and the detour changes both need a foreground activity. Without one
            // they are skipped, even when the region changed.
            Activity foregroundActivity = CurrentActivityTracker.instance.getCurrentActivity();
            if (foregroundActivity != null) {
                I18nReporter.reportFunction("sendRegionChangedBroadcast", localeRegion);
                Logger.infoFormat("NetRequestDetour", "用户切换region: {0}，发送region切换广播", localeRegion);
                Intent intent = new Intent("com.keeta.changed.region.native");
                LocalBroadcastManager.getInstance(foregroundActivity).sendBroadcast(intent);

                // region切换，更新绕行请求状态
                boolean currentRequestDetourLStatus = NetRequestDetour.isDetourEnabled(foregroundActivity);
                String requestDetourExpKey = NetRequestDetour.getStoredExpKey(foregroundActivity);
                boolean hitRequestDetourExp = NetRequestDetour.isValidExpKey(requestDetourExpKey);
                // Detour rules. In HK: detour off with a valid experiment key turns it on; detour
                // on without a valid key turns it off; any other combination is left alone.
                // Outside HK: detour on is turned off and detour off is left alone. For example,
                // region "SG" with detour on resets the host IPs and disables the detour.
                if (TextUtils.equals(localeRegion, "HK")) {
                    // 香港地区，重新设置绕行状态
                    if (!currentRequestDetourLStatus && hitRequestDetourExp) {
                        Logger.infoFormat("NetRequestDetour", "用户切换region: {0}, 当前请求未绕行，用户命中实验:{1}，重新设置【网络绕行请求】，跟随region切换生效", localeRegion, requestDetourExpKey);
                        NetRequestDetour.enableHostIps();
                        NetRequestDetour.setDetourEnabled(foregroundActivity, true);
                        NetRequestDetour.reportHit(requestDetourExpKey, "2", true);
                    } else if (currentRequestDetourLStatus && !hitRequestDetourExp) {
                        Logger.warn("NetRequestDetour", "用户切换region: {0}, 当前请求绕行了，用户命中实验:{1}，重新设置【网络正常请求】，跟随region切换生效", localeRegion, requestDetourExpKey);
                        NetRequestDetour.resetHostIps();
                        NetRequestDetour.setDetourEnabled(foregroundActivity, false);
                        NetRequestDetour.reportHit(requestDetourExpKey, "2", false);
                    }
                } else {
                    if (currentRequestDetourLStatus) {
                        Logger.infoFormat("NetRequestDetour", "用户切换region: {0}, 非HK地区，但是当前请求绕行了,重新设置【网络正常请求】，跟随region切换生效", localeRegion);
                        NetRequestDetour.resetHostIps();
                        NetRequestDetour.setDetourEnabled(foregroundActivity, false);
                    } else {
                        Logger.infoFormat("NetRequestDetour", "用户切换region: {0}, 非HK地区，并且当前请求未绕点，不处理", localeRegion);
                    }
                }
            }
        }

        // Read before notifyCompassUpdate so that RegionReportTask receives the region as it was
        // before this result.
        String oldRegion = PassportAnalytics.getCompassInfo().region;
        String locale = localeInfo.locale;
        notifyCompassUpdate(addressType, localeInfo);
        // The region report runs 500 ms later on the thread ThreadUtils posts to.
        ThreadUtils.postDelayed(500L, new RegionReportTask(this, locale, localeInfo, oldRegion));

        // 核心参数请求成功，刷新ab
        try {
            // An AB refresh failure is only logged, so the rest of the success handling still
            // runs.
            ABStrategyManager.getInstance(AppContextHolder.getContext()).updateStrategies(2);
        } catch (Exception e) {
            Logger.errorWithCause("LocateController", "核心参数请求成功，更新ab失败", e);
        }

        // This method is annotated @MainThread, and the setValue call here relies on that.
        BaselineState.getEnvironment().getCityIdForLiveData().setValue(localeInfo.cityId);

        // Only logs. The page calls below are guarded by their own null checks.
        if (locationPage == null) {
            Logger.warn("LocateController", "toggleKeeta3 fail, locateControllerConfig is null");
        }
        final MachMap machMap = new MachMap();
        machMap.put("coreStatus", 2); //状态置为核心参数请求成功
        EventCenter.notifyEvent("com.keeta.changed.region", machMap);

        boolean sameWithDefault = false;
        // Verification pass: when the server's region, city or district differs from the local
        // guess, the fix is stored again and the home page refreshed. When they match, both steps
        // are skipped and sameWithDefault records the match. The success callback and the optimize
        // report run in both cases.
        if (verifyRegionChange) {
            if (this.localeInfo != null && !(localeInfo.region.equals(this.localeInfo.region)
                    && localeInfo.cityId.equals(this.localeInfo.cityId)
                    && localeInfo.districtId.equals(this.localeInfo.districtId))) { // 校验场景：围栏与 api 数据不同
                Logger.info("LocateController", "校验围栏场景，围栏和核心参数接口 API 数据不匹配，重新更新定位地址，刷新首页数据");
                LocationAddressManager.getInstance().updateLocation(mtLocation);
                refreshHomePage(localeInfo.cityId, addressType, scene, isChangeCity);
            } else {
                Logger.info("LocateController", "校验围栏场景，围栏和核心参数接口 API 数据匹配，无需更新定位地址和首页数据");
                sameWithDefault = true;
            }

            if (locationPage != null) {
                // Prefetch is attempted only when the caller asked for it and the flag captured
                // from c.b() above is true.
                if (needTryPrefetchHomePageData && coreHomeThread) {
                    locationPage.tryPrefetchHomePageData(scene, localeInfo.region, isChangeCity);
                }
                locationPage.onRequestCoreParamsSuccess(scene, localeInfo.region, isChangeCity);
            }

            MonitorReporter.getInstance().reportCoreParamsOptimize(requestId,
                    sameWithDefault, localeInfo.region,
                    localeInfo.cityId, this.localeInfo.region,
                    this.localeInfo.cityId, false);
        } else {
            // Normal pass: the home page is always refreshed. The page's success callback runs
            // only when showDialog is set; requestCoreParams always passes true.
            Logger.info("LocateController", "当前非校验围栏场景，更新定位状态和首页数据");
            refreshHomePage(localeInfo.cityId, addressType, scene, isChangeCity);
            if (locationPage != null && needTryPrefetchHomePageData && coreHomeThread) {
                locationPage.tryPrefetchHomePageData(scene, localeInfo.region, isChangeCity);
            }
            if (showDialog) {
                if (locationPage != null) {
                    locationPage.onRequestCoreParamsSuccess(scene, localeInfo.region, isChangeCity);
                }
            }
        }

        // Region statistics are reported only on this final path, never after an outside-region
        // early return.
        reportRegionStatics(localeInfo);
    }

    public final void reportAddressType(SimpleAddressInfo simpleAddressInfo) {
        // Nothing is reported once the controller has been released.
        if (instance == null) {
            return;
        }
        // A valid address maps to code 8 (located), 9 (map) or 10 (user). A valid address of none
        // of these kinds sends nothing. A null or invalid address shows the default text with code
        // 3.
        if (simpleAddressInfo != null && simpleAddressInfo.isValidAddress()) {
            if (simpleAddressInfo.isLocateAddress()) {
                LocationUtils2.notifyLocationChanged(8, simpleAddressInfo.addressName);
            } else if (simpleAddressInfo.isMapAddress()) {
                LocationUtils2.notifyLocationChanged(9, simpleAddressInfo.addressName);
            } else if (simpleAddressInfo.isUserAddress()) {
                LocationUtils2.notifyLocationChanged(10, simpleAddressInfo.addressName);
            }
        } else {
            String text = i18nClient.getText("address_mainpage_default_wangjiao");
            LocationUtils2.notifyLocationChanged(3, text);
        }
    }

    /**
     * 更新主页 Home
     */
    public final void refreshHomePage(
            String cityId,
            int addressType,
            int scene,
            boolean isChangeCity
    ) {
        // Address types are 1 located, 2 map, 0 default, 3 user and -1 first login. Any other
        // value matches no case, yet still reaches the locating reset and the refresh broadcast
        // below.
        switch (addressType) {
            case 1:
                Logger.info("LocateController", "TYPE_LOCATE_ADDRESS");
                // The located city id is set before any reverse-geo work, so it is in place even
                // if that work returns nothing.
                BaselineState.getEnvironment().setLocateCityId(cityId);
                // Logged-out users get a nearby-shop reverse geocode. Logged-in users are matched
                // against their saved addresses, keyed by user.
                if (!LoginManager.isLoggedIn()) {
                    requestReverseGeo(scene, generateRequestTag());
                } else {
                    final String requestId = generateRequestTag();
                    Logger.info("LocateController", "匹配 300m 内用户地址开始");
                    final MtLocation location = LocationCache.getInstance().getLocation();
                    final String uid = BaselineState.getEnvironment().getUserId();
                    final AddressCache cache = AddressCache.getInstance();
                    // The key includes the user id, so cached matches are kept per user.
                    // requestReverseGeo builds its key with an empty uid instead.
                    final String cacheKey = AddressCache.buildLocationKey(location.getLongitude(), location.getLatitude(), uid);
                    // 读取缓存信息
                    final String cacheData = cache.get(cacheKey);
                    // The cache is read only when the Horn switch is on and an entry exists. If
                    // parsing fails, this call ends with no network request and no address change.
                    if (HornConfigManager.getInstance().isReverseAddressCacheEnabled() && !TextUtils.isEmpty(cacheData)) {
                        SimpleAddressInfo simpleAddressInfo;
                        try {
                            simpleAddressInfo = new Gson().fromJson(cacheData, SimpleAddressInfo.class);
                        } catch (Exception e) {
                            f3.logException(e, new StringBuilder("逆地理缓存反序列化 simpleAddressInfo 数据对象失败: "),
                                    "LocateController");
                            simpleAddressInfo = null;
                        }
                        if (simpleAddressInfo != null) {
                            simpleAddressInfo.convertDetailToConcurrentHashMap();
                            Logger.info("LocateController", "命中缓存，无需请求逆地理接口，直接返回 simpleAddressInfo 逆地理结果");
                            saveAddressAndNotify(simpleAddressInfo);
                        }
                    } else {
                        // The callback receives the cache key, so the key for this location and
                        // user travels with the request.
                        ReverseGeoRequester.requestUserAddress(location, uid, requestId, scene, new AddressMatchCallback(this, requestId, scene, cacheKey));
                    }
                }
                break;
            case 2:
                Logger.info("LocateController", "TYPE_MAP_ADDRESS");
                // The location-changed notification with code 6 is sent even with empty text. The
                // worker event needs non-empty text. The pending tasks on LocationCache run
                // whether or not a map address exists.
                SimpleAddressInfo lastAddress = LocationAddressManager.getInstance().getMapAddressInfo();
                if (lastAddress != null) {
                    String addressInfo = lastAddress.getAddressInfo();
                    boolean empty = TextUtils.isEmpty(addressInfo);
                    if (!empty) {
                        // Worker消息通道通知
                        WorkerEvent event = new WorkerEvent("homepage_popup_to_worker", new MachMap());
                        MPWorkServiceManager.getInstance().sendEvent(event);
                    }
                    LocationUtils2.notifyLocationChanged(6, addressInfo);
                }
                LocationCache.getInstance().runPendingTasks();
                break;
            case 0:
                Logger.info("LocateController", "TYPE_DEFAULT_ADDRESS");
                // Location is retried only when LocateHelper allows it and a page exists. The
                // retry task waits until the home screen is ready.
                if (LocateHelper.shouldRetryLocate()) {
                    LocationCallbackHandler locationPage = this.locationPage;
                    if (locationPage != null) {
                        locationPage.runWhenHomeReady(
                                new LocationRetryTask(this)
                        );
                    }
                }
                break;
            case 3:
                Logger.info("LocateController", "TYPE_USER_ADDRESS");
                // Same pattern as the map case, with code 7 and without running LocationCache's
                // pending tasks.
                SimpleAddressInfo userLocationInfo = LocationAddressManager.getInstance().getUserAddressInfo();
                if (userLocationInfo != null) {
                    //用户地址
                    String addressInfo = userLocationInfo.getAddressInfo();
                    boolean empty = TextUtils.isEmpty(addressInfo);
                    if (!empty) {
                        // Worker消息通道通知
                        WorkerEvent event = new WorkerEvent("homepage_popup_to_worker", new MachMap());
                        MPWorkServiceManager.getInstance().sendEvent(event);
                    }
                    LocationUtils2.notifyLocationChanged(7, addressInfo);
                }
                break;
            case -1:
                // 首次登录情况
                Logger.info("LocateController", "TYPE_FIRST_LOGIN");
                // On first login the page is switched to locate type 1, and nothing else is
                // refreshed here.
                if (locationPage != null) {
                    locationPage.applyLocateType(1);
                }
                break;
        }

        // Cleared before the activity check, so startLocate is unblocked even when no activity
        // remains to receive the broadcast.
        locating = false;
        Activity foregroundActivity = CurrentActivityTracker.instance.getCurrentActivity();
        if (foregroundActivity == null) {
            // 当前已无 Activity
            return;
        }
        Logger.info("LocateController", "event_refresh_home_page");
        // The home-page refresh broadcast carries the change flag, address type and scene. It and
        // the completion event are sent only while an activity is in the foreground.
        Intent intent = new Intent("refresh_home_action");
        intent.putExtra("isChangeRegion", isChangeCity);
        intent.putExtra("addressType", addressType);
        intent.putExtra("scene", scene);
        LocalBroadcastManager.getInstance(foregroundActivity).sendBroadcast(intent);

        EventCenter.notifyEvent("homecore_complete_event", new MachMap());
    }

    /**
     * 使用本地核心参数
     *
     * @param mtLocation  经纬度
     * @param showToast   是否需要打印toast
     * @param addressType 地址类型
     * @param cityId      城市Id
     * @param districtId  区县Id
     */
    @AnyThread
    public final void parseLocalCoreParams(
            final MtLocation mtLocation,
            final boolean showToast,
            final int addressType,
            final String cityId,
            final String districtId
    ) {
        // Becomes true only when the optimized path below finishes without an exception.
        // PrefetchCoreParamsTask receives it.
        boolean needVerify = false;
        // The same DeviceLocaleInfo is reused and overwritten in place. updateCoreParamsSuccess later
        // compares the server result against it.
        if (localeInfo == null) {
            localeInfo = new DeviceLocaleInfo();
        }
        final DeviceLocaleInfo deviceLocaleInfo = this.localeInfo;
        deviceLocaleInfo.cityId = cityId;
        I18nInitializer.ensureInit();
        // The config is initialised before the city-to-region lookup that follows.
        I18nConfigUtil.initConfig(com.facebook.react.modules.storage.b.i());
        deviceLocaleInfo.region = I18nConfigUtil.getCountryByCityIdKey(cityId); //根据城市ID换算region
        deviceLocaleInfo.locale = BaselineState.getEnvironment().getAppLocale();
        deviceLocaleInfo.timeZone = BaselineState.getEnvironment().getTimeZone();
        // An empty or null district falls back to "-1", for example "" becomes "-1".
        deviceLocaleInfo.districtId = !TextUtils.isEmpty(districtId) ? districtId : "-1";
        // Selected and actual region-city info are both set to the same region and city, with 1 as
        // the third argument.
        deviceLocaleInfo.setSelectedRCInfo(deviceLocaleInfo.new RegionCityInfo(deviceLocaleInfo.region, cityId, 1));
        deviceLocaleInfo.setActualRCInfo(deviceLocaleInfo.new RegionCityInfo(deviceLocaleInfo.region, cityId, 1));
        Logger.info("LocateController", "本地核心参数解析完成 localCoreParamType=core_param_geo_fence cityId=" + cityId + " districtId=" + districtId);
        // The optimized path needs the c.b() result to be true and a location page. Otherwise only
        // the fix is stored, and the compass waits for the server result.
        if (com.google.mlkit.vision.text.c.b() && locationPage != null) {
            CHomepageMeter.recordStep("launch_stat_core_params_end");
            // Lowercased on both sides for the same case-insensitive comparison that
            // updateCoreParamsSuccess performs.
            final String compassRegion = com.facebook.react.common.network.a_2.i().region.toLowerCase();
            final String localeInfoRegion = deviceLocaleInfo.region.toLowerCase();
            //检测是否超区
            boolean isOutRegion = checkOutsideRegion(localeInfoRegion, compassRegion);
            // When the local region differs from the compass, only the fix is stored. The compass,
            // statistics and prefetch wait for the verification request below.
            if (!isOutRegion) {
                try {
                    //刷新districtId
                    BaselineState.getEnvironment().setDistrictId(deviceLocaleInfo.districtId);
                    BaselineState.getEnvironment().setTimeZone(deviceLocaleInfo.timeZone);
                    // 更新 SLCompassModule 中的超区状态
                    SLCompassModule.setOutsideRegion(false);
                    // 更新定位地址
                    LocationAddressManager.getInstance().updateLocation(mtLocation);
                    // 触发罗盘更新
                    notifyCompassUpdate(1, deviceLocaleInfo);
                    // 上报埋点
                    reportRegionStatics(deviceLocaleInfo);
                    locationPage.tryPrefetchHomePageData(addressType, deviceLocaleInfo.region, false);
                    CHomepageMeter.recordStep("launch_stat_core_params_end_opt_thread");
                    needVerify = true;
                } catch (Exception e) {
                    // The fix is still stored when any step of the optimized update throws. The
                    // exception's class name goes into a meter step.
                    LocationAddressManager.getInstance().updateLocation(mtLocation);
                    CHomepageMeter.recordStep("core_params_hit_local_update_info_error");
                    CHomepageMeter.recordStep("core_params_hit_local_update_info_error_".concat(e.getClass().getSimpleName()));
                    Logger.errorWithCause("LocateController", "本地核心参数线程优化，子线程更新信息异常", e);
                }
            } else {
                Logger.info("LocateController", "本地核心参数线程优化，outRegion=" + true + " localeInfoRegion=" + localeInfoRegion + " compassRegion=" + compassRegion);
                LocationAddressManager.getInstance().updateLocation(mtLocation);
            }
        } else {
            LocationAddressManager.getInstance().updateLocation(mtLocation);
        }

        // The task gets the same DeviceLocaleInfo object that is also kept in this.localeInfo,
        // along with needVerify.
        ThreadUtils.post(new PrefetchCoreParamsTask(this, needVerify, deviceLocaleInfo, mtLocation,
                addressType, showToast));

        // Always sent, whichever path ran above, with verifyRegionChange true.
        // updateCoreParamsSuccess then compares the server answer with the localeInfo filled here.
        requestCoreParams(
                1,
                false,
                mtLocation,
                LocationUtils2.toLocationParam(mtLocation),
                null,
                showToast,
                addressType,
                true,
                0
        );
    }

    /**
     * 使用定位围栏替换核心参数
     *
     * @param mtLocation  经纬度：定位得到的地址的经纬度
     * @param addressType 地址类型
     * @param i18nMeta    定位围栏信息
     */
    @AnyThread
    public final void parseFenceCoreParams(MtLocation mtLocation, final int addressType, I18Meta i18nMeta) {
        LocationParam param = LocationUtils2.toLocationParam(mtLocation);
        // Without a location page, the fence result is ignored and a normal request without
        // verification is sent instead.
        if (locationPage == null) {
            Logger.info("LocateController", "本地核心参数解析完成，但是locateControllerConfig is null,这里啥也不搞");
            requestCoreParams(1, false, mtLocation, param, null, false, addressType, false, 0);
            return;
        }
        final DeviceLocaleInfo deviceLocaleInfo = new DeviceLocaleInfo();
        // 围栏适配为核心参数信息
        this.localeInfo = deviceLocaleInfo;
        final String cityId = i18nMeta.getCityId();
        final String districtId = i18nMeta.getDistrictId();
        deviceLocaleInfo.cityId = cityId;
        deviceLocaleInfo.region = i18nMeta.getRegion();
        deviceLocaleInfo.locale = BaselineState.getEnvironment().getAppLocale();
        deviceLocaleInfo.timeZone = BaselineState.getEnvironment().getTimeZone();
        deviceLocaleInfo.districtId = districtId;
        // The fence id is the district unless the district is "-1". For example, district "-1"
        // with city "100" gives "100", while district "205" gives "205".
        String fenceId = TextUtils.equals(districtId, "-1") ? cityId : districtId;
        deviceLocaleInfo.setSelectedRCInfo(deviceLocaleInfo.new RegionCityInfo(deviceLocaleInfo.region, fenceId, 1));
        deviceLocaleInfo.setActualRCInfo(deviceLocaleInfo.new RegionCityInfo(deviceLocaleInfo.region, fenceId, 1));
        // 刷新districtId
        BaselineState.getEnvironment().setDistrictId(districtId);
        BaselineState.getEnvironment();
        // 更新 SLCompassModule 中的超区状态
        SLCompassModule.setOutsideRegion(false);
        Logger.info("LocateController", "本地核心参数解析完成 localCoreParamType=core_param_geo_fence cityId=" + cityId + " districtId=" + districtId);
        CHomepageMeter.recordStep("launch_stat_core_params_end");
        try {
            // 更新定位地址
            LocationAddressManager.getInstance().updateLocation(mtLocation);
            // 触发罗盘更新
            notifyCompassUpdate(1, deviceLocaleInfo);
            // 上报埋点
            reportRegionStatics(deviceLocaleInfo);
            locationPage.tryPrefetchHomePageData(addressType, deviceLocaleInfo.region, false);
            CHomepageMeter.recordStep("launch_stat_core_params_end_opt_fence_new");
            // The core-params update task runs in the background with the same fence-derived
            // object.
            ThreadUtils.runInBackground(new CoreParamsUpdateTask(this, deviceLocaleInfo, mtLocation, addressType));

            // The reporter is enabled only after the steps above succeed.
            I18nReporter.enable();
        } catch (Exception e) {
            LocationAddressManager.getInstance().updateLocation(mtLocation);
            CHomepageMeter.recordStep("core_params_hit_local_update_info_error");
            CHomepageMeter.recordStep("core_params_hit_local_update_info_error_".concat(e.getClass().getSimpleName()));
            Logger.errorWithCause("LocateController", "本地核心参数线程优化，子线程更新信息异常", e);
            // On the exception path a non-verifying request goes out here, and then the verifying
            // request below follows it.
            requestCoreParams(1, false, mtLocation, LocationUtils2.toLocationParam(mtLocation), null, false, addressType, false, 0);
        }
        // 校验场景下请求核心参数接口
        requestCoreParams(1, false, mtLocation, param, null, false, addressType, true, 0);
    }

    /**
     * 未命中本地围栏时请求网络核心参数
     *
     * @param mtLocation 经纬度
     * @param showToast  是否需要 toast
     * @param scene      场景
     */
    public final void requestCoreParamsWithFence(MtLocation mtLocation, boolean showToast, int scene) {
        // 命中核心参数缓存时上报缓存信息
        if (LocationConfig.INSTANCE.isCoreParamCacheEnabled() && mtLocation != null) {
            // The cache lookup here only reports a hit and refreshes its entry. The network
            // request below is sent whether or not an entry is found.
            Double latitude = mtLocation.getLatitude();
            Double longitude = mtLocation.getLongitude();
            Triple newCacheResult = CoreParamCacheManager.INSTANCE.findNearestEntry(latitude, longitude);
            if (newCacheResult != null) {
                CoreParam coreParam = (CoreParam) newCacheResult.getSecond();
                if (coreParam != null) {
                    // The age is now minus the cached time: an entry cached 1500 ms ago reports
                    // 1500. The Triple's third value is passed through as a Double.
                    LocateCollect.INSTANCE.cacheCoreParams(
                            "core_param_cache",
                            System.currentTimeMillis() - coreParam.getCacheTime(),
                            coreParam.getCityId(),
                            coreParam.getDistrictId(),
                            (Double) newCacheResult.getThird()
                    );
                }
                // The entry is refreshed even when its CoreParam is null.
                CoreParamCacheManager.INSTANCE.refreshEntry(newCacheResult);
            }
        }
        CHomepageMeter.recordStep("core_params_miss_city_config");
        Logger.info("LocateController", "未命中本地围栏，请求网络核心参数");
        requestCoreParams(1, false, mtLocation, LocationUtils2.toLocationParam(mtLocation), null, showToast, scene, false, 0);
    }

    public final void setLocationPage(LocationCallbackHandler locationPage, SailorLocationCallback callback) {
        // Most page callbacks in this class are skipped while this is null, including the dialog,
        // retry, prefetch and region-chooser paths.
        this.locationPage = locationPage;
        LocatePermissionManager.setConfig(callback);
    }

    /**
     * The callback is cleared only together with a running task. Clearing the instance is what
     * updateCoreParamsSuccess checks to tell that the app has exited.
     */
    public final void release() {
        LocationRequester locateTask = this.locateTask;
        if (locateTask != null) {
            locateTask.destroy();
            this.locateTask = null;
            locateCallback = null;
        }
        // Fields such as locationPage and localeInfo stay on this object. A later getInstance
        // returns a new controller that has none of them.
        instance = null;
    }

    public final void requestReverseGeo(int scene, String requestId) {
        // 缓存获取经纬度
        final MtLocation location = LocationCache.getInstance().getLocation();
        // Without a cached location, the no-location text is shown with code 2 and no request is
        // made.
        if (location == null) {
            LocationUtils2.notifyLocationChanged(2, i18nClient.getText(
                    "address_mainpage_address_poinull_currentlocation"));
            Logger.warn("LocateController", "逆地理请求开始，选择经纬度为空 return");
            return;
        }
        final AddressCache cache = AddressCache.getInstance();
        // The key uses an empty user id, so these nearby-shop entries are kept apart from the
        // per-user entries refreshHomePage reads.
        final String cacheKey = AddressCache.buildLocationKey(location.getLongitude(), location.getLatitude(), "");
        // 读取缓存信息
        final String cacheData = cache.get(cacheKey);
        // Same cache rule as refreshHomePage: the Horn switch must be on and an entry must exist.
        // A parse failure ends the call without a request.
        if (HornConfigManager.getInstance().isReverseAddressCacheEnabled() && !TextUtils.isEmpty(cacheData)) {
            NearByShop nearByShop;
            try {
                nearByShop = new Gson().fromJson(cacheData, NearByShop.class);
            } catch (Exception e) {
                f3.logException(e, new StringBuilder("逆地理缓存反序列化 NearByShop 数据对象失败: "),
                        "LocateController");
                nearByShop = null;
            }
            if (nearByShop != null) {
                Logger.info("LocateController", "命中缓存，无需请求逆地理接口，直接返回 NearByShop 逆地理结果");
                applyNearbyShop(nearByShop);
            }
        } else {
            Logger.warn("LocateController", "逆地理请求开始，纬度 latitude: {0}, 精度 longitude: {1}",
                    location.getLatitude(), location.getLongitude());
            // The result handler receives the cache key along with the request.
            ReverseGeoRequester.requestNearbyShop(location, requestId, scene,
                    new NearbyShopResultHandler(this, cacheKey));
        }
    }

    /**
     * 将解析结果用到首页地址上
     */
    public final void applyNearbyShop(NearByShop nearByShop) {
        Logger.infoFormat("LocateController", "逆地理成功，poiName: {0}, address: {1}", nearByShop.poiName, nearByShop.address);
        // hasShop is applied first, before any check on the stored address.
        LocationUtils2.setNearAreaHasShop(nearByShop.hasShop);
        // 获取本地存储的 simpleAddressInfo 对象
        final SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLocateAddressInfo();
        // 存储逆地理地址（详细地址）
        if (simpleAddressInfo != null && simpleAddressInfo.isValidAddress()) {
            simpleAddressInfo.addressName = nearByShop.poiName;
            simpleAddressInfo.addressLocation = nearByShop.address;
            simpleAddressInfo.savedTime = System.currentTimeMillis();
            // A fresh map replaces the old detail. Null keys and values are skipped because
            // ConcurrentHashMap rejects nulls.
            simpleAddressInfo.detail = new ConcurrentHashMap<>();
            final Map<String, Object> poiInfo = JsonUtils.jsonToMap(nearByShop.poiInfo);
            if (poiInfo != null) {
                for (Map.Entry<String, Object> entry : poiInfo.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        simpleAddressInfo.detail.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            // 更新本地地址
            LocationAddressManager.getInstance().saveAddressInfo(simpleAddressInfo);
            androidx.compose.animation.c.a(new StringBuilder("updateLocateAddress simpleAddressInfo= ")
                    .append(simpleAddressInfo.addressName).append("--"), simpleAddressInfo.addressLocation, "LocateController");
        } else {
            Logger.info("LocateController", "updateLocateAddress simpleAddressInfo is null");
        }
        String text;
        // 定位展示
        if (simpleAddressInfo == null) {
            // 本地简单地址对象为空，展示未选择地址 i18n 文案
            Logger.info("LocateController", "逆地理成功，但本地 simpleAddressInfo 对象为 null，展示未选择地址");
            text = i18nClient.getText("address_mainpage_addressnotchosen");
            LocationUtils2.notifyLocationChanged(2, text);
            return;
        } else if (TextUtils.isEmpty(nearByShop.poiName) && TextUtils.isEmpty(nearByShop.address)) {
            // 定位成功，但 poiName 没有值，地址展示 null i18n 文案
            Logger.warn("LocateController", "逆地理成功，但 poiName 没有值，地址展示 null i18n 文案");
            text = i18nClient.getText("address_mainpage_address_poinull_currentlocation");
            LocationUtils2.notifyLocationChanged(2, text);
        } else {
            String address;
            if (!TextUtils.isEmpty(nearByShop.poiName)) {
                address = nearByShop.poiName;
            } else {
                address = nearByShop.address;
            }
            Logger.info("LocateController", "逆地理成功，poiName 为:" + address + "，展示对应地址信息");
            LocationUtils2.notifyLocationChanged(5, address);
        }
        WorkerEvent event = new WorkerEvent("homepage_popup_to_worker", new MachMap());
        MPWorkServiceManager.getInstance().sendEvent(event);
    }

    /**
     * 定位权限未同意时的处理
     *
     * @param cacheData   true:使用缓存数据
     * @param toast       是否自动申请权限
     * @param showToast   是否需要弹吐司
     * @param addressType 地址类型
     */
    public final void onLocatePermissionDenied(
            int addressType,
            boolean cacheData,
            boolean toast,
            boolean showToast
    ) {
        // The flow falls back to the no-permission path unless all three hold: isLocationEnabled
        // is false, toast is true and LocateHelper allows a request. Only then is permission
        // requested.
        boolean hasRefused = LocatePermissionManager.isLocationEnabled();
        boolean shouldRequestPermission = LocateHelper.canRequestPermission();
        Logger.warn("LocateController", "手动定位失败, 没有权限, hasRefused：{0}, autoRequest：{1}，autoRequest:{2}", hasRefused, toast, shouldRequestPermission);
        if (hasRefused || (!toast) || (!shouldRequestPermission)) {
            onNoLocatePermission(addressType, cacheData, showToast, false);
        } else {
            requestLocatePermission(addressType, cacheData, showToast);
        }

        // The page is told locate failed with code 1 on both paths.
        if (locationPage != null) {
            locationPage.onLocateFail(1);
        }
    }

    /**
     * 无缓存地址时打开区域选择页
     *
     * @param scene       场景值
     * @param addressType 地址类型
     */
    public final void openRegionChooser(int scene, int addressType) {
        // Nothing happens without a location page, including saving the scene.
        if (locationPage != null) {
            final int localPageScene = scene;
            Logger.infoFormat("LocateController", "openChooseLocationPageWithNoCache scene: {0}", localPageScene);
            // In cold-start scenes 2 and 4 the chooser opens later through LocateStateTask, and
            // only if the current page is not already the chooser. onLocateFail(0) is called
            // either way.
            if (localPageScene == 2 || localPageScene == 4) {
                Logger.info("LocateController", "openChooseLocationPageWithNoCache 是冷启场景");
                // The region chooser is the Mach choose-location page that LocationChangeRouter opens.
                if (!"mach_pro_sailor_choose_location_page".equals(CurrentActivityTracker.instance.getCurrentPageName())) {
                    Logger.info("LocateController", "openChooseLocationPageWithNoCache 需要打开区域选择页");
                    locationPage.runWhenHomeReady(
                            new LocateStateTask(this, localPageScene, addressType));
                }
                locationPage.onLocateFail(0);
            } else {
                Logger.info("LocateController", "openChooseLocationPageWithNoCache 非冷启场景");
                // In other scenes the scene is saved for the next address request and the chooser
                // opens immediately.
                this.pendingScene = localPageScene;
                locationPage.openChooseLocationPage();
            }
        }
    }

    /**
     * 用于定位失败之后 刷新定位信息 比如摇一摇
     *
     * @param addressType 地址类型
     * @param scene       场景值
     */
    public final void refreshLocation(int addressType, int scene) {
        // Starts with count 0 and isChangeRegion false, so a missing cache opens the region
        // chooser.
        refreshLastData(addressType, scene, 0, false);
    }

    /**
     * 刷新定位信息
     *
     * @param addressType    地址类型
     * @param scene          场景值
     * @param count          尝试请求核心参数的次数
     * @param isChangeRegion 为 true 时无缓存地址不打开区域选择页
     */
    public final void refreshLastData(
            int addressType,
            int scene,
            int count,
            boolean isChangeRegion
    ) {
        boolean noCachedAddress = !LocationAddressManager.getInstance().hasValidAddress();
        // With no valid cached address nothing is requested. The chooser opens with address type 3
        // unless this is a region change.
        if (noCachedAddress) {
            if (!isChangeRegion) {
                Logger.infoFormat("LocateController", "refreshLastData 无缓存地址打开区域选择页，addressType: {0}", addressType);
                openRegionChooser(scene, 3);
            }
            return;
        }
        //获取 过去的缓存数据
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
        Logger.info("LocateController", "refreshLastData 当前缓存的位置信息 " + simpleAddressInfo.toLogString());
        //更新当前信息
        LocationAddressManager.getInstance().updateWithAddress(simpleAddressInfo);
        // With location permission the cached address keeps its own type. Without it the caller's
        // addressType is used.
        int realAddressType = LocatePermissionManager.hasLocatePermission(AppContextHolder.getContext()) ? simpleAddressInfo.addressType : addressType;
        boolean trySkip = HornConfigManager.isTrySkipEnabled();
        if (trySkip) {
            Logger.infoFormat("LocateController", "try skip count:{0} isChangeRegion:{1}", count, false);
            // Attempts are allowed while count is below 3. At 3 the status is set to 2 and no
            // request is made.
            int maxCount = 3;
            if (count < maxCount) {
                requestCoreParamsByAddress(realAddressType, false, simpleAddressInfo, scene, count);
            } else {
                LocateStatus.setStatus(2);
            }
        } else {
            requestCoreParamsByAddress(realAddressType, false, simpleAddressInfo, scene, count);
        }
    }

    /**
     * 新核心参数接口请求
     *
     * @param addressType        地址类型
     * @param isChangeRegion     是否为切换城市
     * @param mtLocation         经纬度
     * @param locationParam      请求参数
     * @param simpleAddressInfo  地址信息
     * @param showToast          region 为空时是否提示
     * @param scene              场景值
     * @param verifyRegionChange true:快速获取信息时候做的校验, false: 不需要校验
     * @param count              尝试请求核心参数的次数
     */
    @AnyThread
    public final void requestCoreParams(
            int addressType,
            boolean isChangeRegion,
            MtLocation mtLocation,
            LocationParam locationParam,
            SimpleAddressInfo simpleAddressInfo,
            boolean showToast,
            int scene,
            boolean verifyRegionChange,
            int count
    ) {
        // Overwritten on every request and null for location- or cache-based ones.
        // handleCoreParamsFailure reads it as the backup address for whichever request set it
        // last.
        addressInfo = simpleAddressInfo;

        Logger.infoFormat("LocateController", "请求核心参数，isChangeRegion {0}, locationParam: {1}", isChangeRegion, locationParam);
        // The callback captures this call's arguments, so the retry count and flags reach the
        // failure and success handlers unchanged.
        CoreParamsService.requestCoreParams(locationParam, scene, new LocateCallback() {
            @Override
            public final void onError(int errorCode, String message) {
                Logger.error("LocateController", message);
                LocateStatus.setStatus(2);

                // Passes status 2 and count plus one, which feeds the try-skip limit in
                // refreshLastData.
                handleCoreParamsFailure(LocateController.this, addressType, 2, isChangeRegion, scene, count + 1);
            }

            @MainThread
            @Override
            public final void onSuccess(final DeviceLocaleInfo data) {
                LocateController controller = LocateController.this;
                // 核心参数埋点上报
                I18nReporter.reportLocalFence(data, controller.localeInfo, mtLocation);
                CHomepageMeter.recordStep("core_params_switch_main_thread");

                // An empty region is treated as a failure. It is reported with result 2 and never
                // reaches updateCoreParamsSuccess.
                if (TextUtils.isEmpty(data.region)) {
                    Logger.warn("LocateController", " 核心参数接口请求成功，但是 region 返回空,isChangeRegion" + isChangeRegion);
                    // On a region change an empty region is a failure with status 1. Otherwise the
                    // cached address is refreshed with isChangeRegion true, so refreshLastData
                    // itself never opens the chooser. This branch then opens it with type 4 when
                    // no cache exists, or shows the no-service toast when the caller asked for it
                    // and permission is granted.
                    if (isChangeRegion) {
                        CHomepageMeter.recordStep("core_params_region_empty_change");
                        handleCoreParamsFailure(LocateController.this, addressType, 1, true, scene, count + 1);
                    } else {
                        CHomepageMeter.recordStep("core_params_region_empty_no_change");
                        controller.refreshLastData(addressType, scene, count + 1, true);
                        if (LocationAddressManager.getInstance().hasValidAddress()) {
                            if (showToast) {
                                String text = controller.i18nClient.getText("homepage_address_region_noservice_toast");
                                if (LocatePermissionManager.hasLocatePermission(AppContextHolder.getContext())) {
                                    ToastUtils3.show(AppContextHolder.getContext(), text);
                                }
                            }
                        } else {
                            Logger.warn("LocateController", " 核心参数接口请求成功，region 返回空，没有缓存，打开区域选择页");
                            controller.openRegionChooser(scene, 4);
                        }

                        // The page still receives a success callback, with the empty region, after
                        // the fallback has run.
                        if (controller.locationPage != null) {
                            if (com.google.mlkit.vision.text.c.b()) {
                                controller.locationPage.tryPrefetchHomePageData(scene, data.region, false);
                            }
                            controller.locationPage.onRequestCoreParamsSuccess(scene, data.region, false);
                        }
                    }
                    //核心参数失败
                    MonitorReporter.getInstance().reportLocateCoreParams(2, scene, false);
                    return;
                }
                MonitorReporter.getInstance().reportLocateCoreParams(0, scene, true);
                if (!verifyRegionChange) {
                    CHomepageMeter.recordStep("launch_stat_core_params_end");
                }
                // This path always passes showDialog true and asks for a prefetch attempt.
                updateCoreParamsSuccess(
                        data,
                        isChangeRegion,
                        mtLocation,
                        addressType,
                        simpleAddressInfo,
                        scene, true,
                        verifyRegionChange,
                        true
                );

                // 接口核心参数刷新之后，更新核心参数缓存
                if (LocationConfig.INSTANCE.isCoreParamCacheEnabled() && mtLocation != null && data.cityId != null && data.districtId != null) {
                    Double latitude = mtLocation.getLatitude();
                    Double longitude = mtLocation.getLongitude();
                    CoreParamCacheManager.INSTANCE.putLocation(
                            latitude,
                            longitude,
                            data.region,
                            new CoreParam(data.cityId, data.districtId, System.currentTimeMillis())
                    );
                    LocateCollect.INSTANCE.setCoreParamResult(data.cityId, data.districtId);
                }
                // The result is recorded for every non-empty response, whether or not caching is
                // on.
                LocationCoreParamsKt.INSTANCE.record(data, mtLocation);
                // The collected data is sent when either caching or collection is enabled.
                if (LocationConfig.INSTANCE.isCoreParamCacheEnabled() || LocationConfig.INSTANCE.isCoreParamCollectEnabled()) {
                    LocateCollect.INSTANCE.reportCoreParams();
                }
            }
        });
    }

    /**
     * 请求GPS权限
     *
     * @param addressType 地址类型
     * @param cacheData   缓存数据
     * @param toast       是否需要吐司
     */
    public final void requestLocatePermission(int addressType, boolean cacheData, boolean toast) {
        Logger.warn("LocateController", "requestLocatePermission");
        final Activity host = CurrentActivityTracker.instance.getCurrentActivity();
        // Without a foreground activity, no permission request is made and no callback runs.
        if (host == null) {
            Logger.warn("LocateController", "requestLocatePermission activity is null");
            return;
        }
        Logger.warn("LocateController", "requestLocatePermission activity is: {0}", host.getClass().getCanonicalName());
        // The helper is prepared before the request, and the callback receives cacheData, toast
        // and addressType for when the result arrives.
        LocateHelper.prepareRequest();
        LocatePermissionManager.requestPermissions(new PermissionResultCallback(this, cacheData, toast, addressType));
    }

    /**
     * 无定位权限的时候
     *
     * @param addressType 地址类型
     * @param cacheData   是否缓存数据
     * @param toast       是否需要吐丝
     * @param reportType  是否等首页就绪后上报地址类型
     */
    public final void onNoLocatePermission(
            int addressType,
            boolean cacheData,
            boolean toast,
            boolean reportType
    ) {
        // The permission source is reported only when cached data is not used: 1 if permission is
        // actually granted, 2 if not.
        boolean reportEvent = !cacheData;
        if (!cacheData) {
            Context app = AppContextHolder.getContext();
            boolean isLocationPermitted = LocatePermissionManager.hasLocatePermission(app);
            int source = isLocationPermitted ? 1 : 2;
            MonitorReporter.getInstance().reportLocatePermission(source);
        }

        // Resolves and stores the cached or default address before either follow-up runs, so both
        // work from the stored address.
        resolveCachedAddress(reportEvent, reportType);
        if (cacheData) {
            LocateHelper.locateWithCache(addressType, toast);
        } else {
            requestCoreParamsByCache(0, addressType, toast);
        }
    }

    /**
     * @param isNoPermission 是否上报无权限时的地址类型
     */
    public final void resolveCachedAddress(boolean isNoPermission, boolean isNeedToLocationCallback) {
        // The result is used unchecked below, so getLatestAddressInfo is expected to return a
        // non-null object.
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
        LocationCallbackHandler locationPage;
        if (isNeedToLocationCallback && (locationPage = this.locationPage) != null) {
            // A separate final local is needed because the anonymous task can only capture an
            // effectively final variable, and simpleAddressInfo is reassigned below.
            final SimpleAddressInfo cachedAddressInfo = simpleAddressInfo;
            locationPage.runWhenHomeReady(new LocateTask() {
                @Override
                public final void run() {
                    LocateController.this.reportAddressType(cachedAddressInfo);
                }
            });
        } else {
            // The type is reported for the cached address before any default replaces it. An
            // invalid cache therefore shows the default text with code 3, while the no-permission
            // report below describes the default address.
            reportAddressType(simpleAddressInfo);
        }

        boolean valid = simpleAddressInfo.isValidAddress();
        if (!valid) {
            Logger.warn("LocateController", "缓存地址无效, 使用默认地址");
            simpleAddressInfo = LocationAddressManager.createDefaultAddress();
        } else {
            Logger.warn("LocateController", "缓存地址有效, 缓存地址的类型：{0}，缓存地址的名称：{1}", simpleAddressInfo.addressType, simpleAddressInfo.addressName);
        }
        LocationAddressManager.getInstance().updateWithAddress(simpleAddressInfo);
        if (isNoPermission) {
            // Type 0 stays when the stored address is none of located, map or user. Otherwise it
            // is 1, 2 or 3 in that order.
            int addressType = 0;
            if (simpleAddressInfo.isLocateAddress()) {
                addressType = 1;
            } else if (simpleAddressInfo.isMapAddress()) {
                addressType = 2;
            } else if (simpleAddressInfo.isUserAddress()) {
                addressType = 3;
            }
            //上报没有权限的信息
            MonitorReporter.getInstance().reportNoPermissionAddressType(addressType);
        }
    }

    /**
     * 开始定位：缓存地址在有效期内时直接使用缓存地址，否则启动定位任务
     *
     * @param showToast 是否展示 toast
     */
    @MainThread
    public final void startLocate(
            int addressType,
            int autoLocateCityType,
            boolean showToast,
            boolean checkLocationIntervalArgs,
            boolean isShakePhone
    ) {
        // A locate already in progress blocks new calls. The flag is cleared only by
        // refreshHomePage.
        if (locating) {
            Logger.warn("LocateController", "已经在定位中，被 return，locateType：{0}", addressType);
            return;
        }
        CHomepageMeter.recordStep("launch_stat_locate_start");

        final boolean autoLocate = addressType == 3;
        // Address types 3, 4 and 5 neither show the locating state nor set the guard, so calls
        // with them never block later ones.
        if (!autoLocate && addressType != 4 && addressType != 5) {
            Logger.info("LocateController", "更新状态至 LOCATE_STATUS_LOCATING");
            LocationUtils2.notifyLocationChanged(1, "");
            locating = true;
        }

        final LocationCallbackHandler locationCallback = locationPage;
        if (locationCallback != null) {
            locationCallback.onStartLocate(addressType);
        }
        // A new handler replaces any earlier one for every call that gets past the guard.
        locateCallback = new LocateResultHandler(this, addressType, showToast, checkLocationIntervalArgs, isShakePhone, autoLocateCityType);
        //获取 过去的缓存数据
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
        long cacheTime = HornConfigManager.getInstance().getCacheLocalExpirationTime();
        //如果上次有定位成功的数据，并且在cacheTime有效期内
        if ((addressType == 1 || addressType == 4 || addressType == 5)
                && simpleAddressInfo.isValidAddress()
                && cacheEnabled && cacheTime > 0
                && System.currentTimeMillis() - simpleAddressInfo.savedTime < cacheTime) {
            cacheEnabled = false;
            Logger.infoFormat("LocateController", "本次冷启动使用上次缓存的地址, 缓存地址的类型：{0}，缓存地址的名称：{1}，缓存距今时间：{2}, 缓存总有效时间：{3}",
                    simpleAddressInfo.addressType, simpleAddressInfo.addressName, System.currentTimeMillis() - simpleAddressInfo.savedTime, cacheTime);
            MtLocation mtLocation = LocationUtils2.toMtLocation(simpleAddressInfo);
            LocateResultHandler callback = locateCallback;
            if (callback != null) {
                // The cached fix is delivered synchronously with result code 0 and no location
                // request.
                callback.onLocateResult(mtLocation, 0);
            }
        } else {
            Logger.warn("LocateController", "本次冷启动缓存地址无法直接使用");
            Logger.infoFormat("LocateController", "开始定位，locateType:{0}", addressType);
            //最新定位
            locateTask = new LocationRequester(locateCallback);
            locateTask.start(addressType, autoLocateCityType);
            Logger.infoFormat("LocateController", "开始定位,end，locateType:{0}", addressType);
        }
    }

    /**
     * 取消定位
     */
    public final void cancelLocate() {
        LocationRequester locateTask = this.locateTask;
        // Only cancels the request. The locateTask field, the handler and the locating flag stay
        // as they are.
        if (locateTask != null) {
            locateTask.cancel();
        }
    }


    /**
     * 使用缓存地址请求核心参数
     *
     * @param addressType 地址类型
     * @param scene       场景值
     * @param toast       是否需要吐丝
     */
    @AnyThread
    public final void requestCoreParamsByCache(
            int addressType,
            int scene,
            boolean toast
    ) {
        Logger.infoFormat("LocateController", "ByCache 更新核心参数开始，addressType: {0}", addressType);
        // 只有本地缓存了有效地址，才请求核心参数接口
        boolean hasCache = hasCachedAddress();
        // With no cached address, the region chooser opens with address type 2 and no request is
        // made.
        if (!hasCache) {
            Logger.infoFormat("LocateController", "无缓存地址打开区域选择页，addressType: {0}", addressType);
            openRegionChooser(scene, 2);
            return;
        }
        CHomepageMeter.recordStep("launch_stat_core_params_start_cache");
        LocateStatus.setStatus(1);
        // Request params come from LocationUtils2 instead of a fix. The call below passes a null
        // address, so this request also clears addressInfo.
        LocationParam locationParam = LocationUtils2.getLocationParam();

        MonitorReporter.getInstance().reportCacheRequest(addressType, LocationAddressManager.getInstance().getSelectedAddressInfo());
        // A fresh request with count 0, no verification and no fix, so the core-param cache is not
        // written.
        requestCoreParams(addressType, false, null, locationParam, null, toast, scene, false, 0);
    }

}
