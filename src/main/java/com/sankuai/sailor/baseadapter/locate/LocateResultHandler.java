/*
 * Handles the outcome of one location request for the controller, using the request settings fixed
 * at construction. A zero code is a success. Background requests (type 3) only cache the raw
 * coordinates. Foreground requests also report the distance from the last location, store the new
 * one and resolve core params by one of three paths: the network for Hong Kong, i18n fence
 * resolution when a location page exists, or a local city-fence config. Any exception on the fence
 * paths falls back to the network. Codes 1, 2 and 3 branch by locate type into cache fallbacks,
 * deferred home-ready tasks or fail callbacks.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.location.Location;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.locate.bean.CityData;
import com.sankuai.sailor.baseadapter.locate.bean.Point;
import com.sankuai.sailor.homepage.location.LocationCallbackHandler;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.baseadapter.locate.i18n.I18nLocator;
import com.sankuai.sailor.baseadapter.locate.i18n.I18Meta;
import com.sankuai.sailor.baseadapter.locate.i18n.I18nOpt;
import com.sankuai.sailor.baseadapter.locate.i18n.I18nResolver;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.List;

public final class LocateResultHandler {
    public final int cityType;
    public final boolean forceRefresh;
    public final boolean ignoreCity;
    public final LocateController l;
    public final int locateType;
    public final boolean useCache;

    public LocateResultHandler(LocateController locateController, int locateType, boolean useCache, boolean forceRefresh, boolean ignoreCity, int cityType) {
        this.l = locateController;
        this.locateType = locateType;
        this.useCache = useCache;
        this.forceRefresh = forceRefresh;
        this.ignoreCity = ignoreCity;
        this.cityType = cityType;
    }

    public final void onLocateResult(MtLocation mtLocation, int code) {
        LocateController locateController = this.l;
        int locateType = this.locateType;
        boolean useCache = this.useCache;
        boolean forceRefresh = this.forceRefresh;
        boolean ignoreCity = this.ignoreCity;
        int cityType = this.cityType;
        // These getClass calls only force a NullPointerException if the controller or the cache
        // singleton is null.
        locateController.getClass();
        LocationCache.getInstance().getClass();
        CHomepageMeter.recordStep("launch_stat_locate_end");
        if (code != 0) {
            CHomepageMeter.recordStep("launch_stat_locate_fail");
        }
        if (code == 0) {
            // The counter grows on every successful fix, not only the first one.
            LocationUtils2.firstLocate++;
            // A background fix skips the last-location update, the distance report and all
            // core-param work, but still reaches the notify task and the permission report after
            // this block.
            if (locateType == 3) {
                TunnelLogger.logFormattedWithTag("LocateController", "定位成功，后台自动定位，只保存真实经纬度到内存缓存");
                LocationCache.getInstance().setActualLocation(mtLocation);
            } else {
                TunnelLogger.logRawTagged("LocateController", "定位成功，前台定位，更新核心参数");
                TunnelLogger.logFormattedTagged("LocateController", "定位成功：latitude={0},longitude={1}, locateType={2}", mtLocation.getLatitude(), mtLocation.getLongitude(), locateType);
                MtLocation lastLocation = LocationAddressManager.getInstance().getLastLocation();
                if (lastLocation != null) {
                    // distanceBetween writes meters into results[0]; it runs before lastLocation
                    // is overwritten, so it measures movement since the previous fix and is
                    // skipped when there is none.
                    float[] results = new float[1];
                    Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), mtLocation.getLatitude(), mtLocation.getLongitude(), results);
                    MonitorReporter.getInstance().reportCacheDistance(results[0]);
                }
                LocationAddressManager.getInstance().setLastLocation(mtLocation);
                if (LocationConfig.INSTANCE.isLocationCacheCollectEnabled()) {
                    LocateCollect.INSTANCE.updateLocationDistances(mtLocation);
                }
                LocationCache.getInstance().setActualLocation(mtLocation);
                TunnelLogger.logFormattedTagged("LocateController", "ByLocation 更新核心参数开始，addressType: {0}", 1);
                CHomepageMeter.recordStep("launch_stat_core_params_start");
                LocateStatus.setStatus(1);
                if (LocationUtils2.isInHongKongArea(mtLocation.getLatitude(), mtLocation.getLongitude())) {
                    CHomepageMeter.recordStep("core_params_hit_hk");
                    TunnelLogger.logRawTagged("LocateController", "HK 定位不判断本地围栏，直接请求网络核心参数");
                    // Hong Kong fixes bypass both fence lookups and go straight to the network
                    // request with addressType 1.
                    locateController.requestCoreParams(1, false, mtLocation, LocationUtils2.toLocationParam(mtLocation), null, ignoreCity, cityType, false, 0);
                } else {
                    try {
                        // The i18n path needs a location page, ignoreCity false and
                        // canUseCoreParams on the converted location; if any of these fails, the
                        // local city config below is used instead.
                        if (locateController.locationPage != null && !ignoreCity && I18nOpt.INSTANCE.canUseCoreParams(LocationUtils2.toLocationParam(mtLocation))) {
                            List<I18nResolver> list = I18nLocator.INSTANCE.getTransformers();
                            I18Meta meta = I18nLocator.INSTANCE.resolveLocate(mtLocation.getLongitude(), mtLocation.getLatitude(), SecurityHelper.getContext().getApplicationContext());
                            if (I18Meta.isValid(meta)) {
                                CHomepageMeter.recordStep("core_params_hit_city_config");
                                TunnelLogger.logRawTagged("LocateController", "命中本地围栏，使用本地核心参数");
                                String cityId = meta.getCityId();
                                String districtId = meta.getDistrictId();
                                if (LocationConfig.INSTANCE.isCoreParamCollectEnabled()) {
                                    // Fence hits are recorded with a zero timestamp-like value and
                                    // a null final argument in both fence branches.
                                    LocateCollect.INSTANCE.cacheCoreParams("core_param_geo_fence", 0L, cityId, districtId, null);
                                }
                                locateController.parseFenceCoreParams(mtLocation, cityType, meta);
                                TunnelLogger.logWithTagRaw("LocateController", "OptI18Transformer work success. lon:" + mtLocation.getLongitude() + ";lat=" + mtLocation.getLatitude() + ";cityId" + cityId + ";districtId" + districtId);
                                System.out.println("LocateController,OptI18Transformer work success");
                            } else {
                                // Passing false for ignoreCity matches the condition above, which
                                // only reaches this branch when ignoreCity is already false.
                                locateController.requestCoreParamsWithFence(mtLocation, false, cityType);
                                TunnelLogger.logWithTagRaw("LocateController", "OptI18Transformer work failed. lon:" + mtLocation.getLongitude() + ";lat=" + mtLocation.getLatitude());
                                System.out.println("LocateController,OptI18Transformer work failed. lon:" + mtLocation.getLongitude() + ";lat=" + mtLocation.getLatitude());
                            }
                        } else {
                            CityData cityData = LocateController.loadLocalCityData();
                            // requestId takes the config version before matching, so a miss still
                            // stamps the controller with the loaded version.
                            locateController.requestId = cityData.configVersion;
                            String matchCityDistrict = LocationUtils2.matchCityDistrict(cityData.cityConfigs, new Point(mtLocation.getLongitude(), mtLocation.getLatitude()));
                            // A disabled switch or an empty match sends the request through the
                            // fence-based network path; a null match would throw here and land in
                            // the catch below.
                            if (!cityData.switchOpen || matchCityDistrict.isEmpty()) {
                                locateController.requestCoreParamsWithFence(mtLocation, ignoreCity, cityType);
                            } else {
                                CHomepageMeter.recordStep("core_params_hit_city_config");
                                TunnelLogger.logRawTagged("LocateController", "命中本地围栏，使用本地核心参数");
                                // The match is expected as "city-district", e.g. "10-205" gives
                                // cityId "10" and districtId "205"; a value without '-' throws on
                                // parts[1] and falls to the network request in the catch.
                                String[] parts = matchCityDistrict.split("-");
                                String cityId = parts[0];
                                String districtId = parts[1];
                                if (LocationConfig.INSTANCE.isCoreParamCollectEnabled()) {
                                    LocateCollect.INSTANCE.cacheCoreParams("core_param_geo_fence", 0L, cityId, districtId, null);
                                }
                                locateController.parseLocalCoreParams(mtLocation, ignoreCity, cityType, cityId, districtId);
                            }
                        }
                    } catch (Exception e) {
                        CHomepageMeter.recordStep("core_params_error_city_config");
                        TunnelLogger.logFormattedThrowable("LocateController", "解析本地围栏 json 配置错误，请求网络核心参数", e);
                        locateController.requestCoreParams(1, false, mtLocation, LocationUtils2.toLocationParam(mtLocation), null, ignoreCity, cityType, false, 0);
                    }
                }
            }
            // Posted after every success, background fixes included.
            ThreadUtils.post(new LocationNotifyTask(locateController, mtLocation));
            MonitorReporter.getInstance().reportLocatePermission(0);
        } else {
            // handled starts true and is cleared only in the splash-type branches, where it is
            // passed on to the deferred task.
            boolean handled = true;
            if (code != 1) {
                if (code != 2) {
                    // Codes other than 0, 1, 2 and 3 do nothing.
                    if (code == 3) {
                        if (locateType == 1) {
                            TunnelLogger.logFormattedWithTag("LocateController", "手动定位失败");
                            // A manual failure falls back to the cached address and then requests
                            // core params from the cache.
                            locateController.resolveCachedAddress(true, false);
                            locateController.requestCoreParamsByCache(0, cityType, ignoreCity);
                        } else if (locateType == 2) {
                            TunnelLogger.logFormattedWithTag("LocateController", "前台自动定位失败, 定位类型：{0}", locateType);
                            locateController.reportAddressType(LocationAddressManager.getInstance().getSelectedAddressInfo());
                            locateController.locating = false;
                        } else if (locateType == 3) {
                            TunnelLogger.logFormattedWithTag("LocateController", "后台自动定位失败, 定位类型：{0}", locateType);
                        } else if (locateType == 4 || locateType == 5) {
                            TunnelLogger.logFormattedWithTag("LocateController", "闪屏页定位失败");
                            // Splash-type failures are deferred until the home page is ready.
                            locateController.locationPage.runWhenHomeReady(new SplashLocateFailTask(locateController, ignoreCity, cityType));
                        }
                        // Every code-3 case, whatever the locate type, then notifies the page with
                        // code 3 and reports permission status 0.
                        LocationCallbackHandler callbackHandler = locateController.locationPage;
                        if (callbackHandler != null) {
                            callbackHandler.onLocateFail(code);
                        }
                        MonitorReporter.getInstance().reportLocatePermission(0);
                    }
                } else {
                    TunnelLogger.logFormattedWithTag("LocateController", "定位失败，return，GPS服务未开启，locateType：{0}", locateType);
                    if (locateType == 4 || locateType == 5) {
                        // With GPS off, a splash request is handled at once only when c.f()
                        // returns true, the cache was not requested and a valid address exists;
                        // otherwise handled becomes false for LocateRefreshTask.
                        if (com.google.mlkit.vision.text.c.f() && !useCache && LocationAddressManager.getInstance().hasValidAddress()) {
                            locateController.onNoLocatePermission(cityType, false, ignoreCity, true);
                        } else {
                            handled = false;
                        }
                        locateController.locationPage.runWhenHomeReady(new LocateRefreshTask(locateController, handled, useCache, ignoreCity, cityType));
                        return;
                    } else if (locateType == 1) {
                        locateController.onNoLocatePermission(cityType, useCache, ignoreCity, false);
                        LocationCallbackHandler callbackHandler = locateController.locationPage;
                        if (callbackHandler != null) {
                            callbackHandler.onLocateFail(2);
                            return;
                        }
                        return;
                    } else {
                        LocationCallbackHandler callbackHandler = locateController.locationPage;
                        if (callbackHandler != null) {
                            callbackHandler.onLocateFail(2);
                            return;
                        }
                        return;
                    }
                }
            } else {
                TunnelLogger.logFormattedWithTag("LocateController", "定位失败，return，没有定位权限, locateType：{0}", locateType);
                // Background requests leave the locating flag unchanged when permission is
                // missing.
                if (locateType != 3) {
                    TunnelLogger.logFormattedWithTag("LocateController", "定位失败，return，没有定位权限, isLocating 设置为 false");
                    locateController.locating = false;
                }
                if (locateType == 4 || locateType == 5) {
                    // Unlike the GPS-off branch, forceRefresh also blocks the immediate handling
                    // here.
                    if (com.google.mlkit.vision.text.c.f() && !useCache && !forceRefresh && LocationAddressManager.getInstance().hasValidAddress()) {
                        locateController.onNoLocatePermission(cityType, false, ignoreCity, true);
                    } else {
                        handled = false;
                    }
                    // In LocateRetryTask, a true flag only reports code 1, while false runs the
                    // permission-denied flow.
                    locateController.locationPage.runWhenHomeReady(new LocateRetryTask(locateController, handled, useCache, forceRefresh, ignoreCity, cityType));
                } else {
                    if (locateType == 1) {
                        // A manual request runs the denial flow and skips the fail callback below.
                        locateController.onLocatePermissionDenied(cityType, useCache, forceRefresh, ignoreCity);
                        return;
                    }
                    // Foreground auto, background and any other locate types only report code 1 to
                    // the page.
                    LocationCallbackHandler callbackHandler = locateController.locationPage;
                    if (callbackHandler != null) {
                        callbackHandler.onLocateFail(1);
                        return;
                    }
                    return;
                }
            }
        }
    }
}
