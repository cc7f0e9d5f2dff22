/*
 * Exposes location and compass features as KSI API methods, each answering through the given
 * KsiApiContext with onSuccess or onError. Continuous location keeps one LocationLoaderManager in
 * the locator field, which later starts reuse and stop calls or onDestroy release. One-shot
 * location builds its own manager whose listener both answers the caller and broadcasts an
 * onLocationChanged event. Compass reading registers this object as the listener of a
 * CompassManager; startCompassSensor stores the dispatcher and thresholds that onCompassChanged
 * later reads, so compass events only flow after a start. getLocation assembles a snapshot from
 * LocationCache and LocationAddressManager.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.NvUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.internal.q;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.msi.dispather.EventDispatcher;
import com.sankuai.meituan.mapsdk.maps.business.CompassManager;
import com.sankuai.meituan.mapsdk.maps.business.OnCompassChangeListener;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationListener;
import com.sankuai.sailor.baseadapter.locate.LocationLoaderManager;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiPermission;
import com.sankuai.sailor.ksi.runtime.context.DispatcherContext;
import com.rallavik.android.i18n.I18nFacade;

import java.util.HashMap;

/**
 * The CompassManager built in startCompassSensor is given this instance, so onCompassChanged and
 * onCompassAccuracyChange are called back here.
 */
public class SLLocateApi extends AbstractApi implements IKsiApi, OnCompassChangeListener {
    /**
     * Null until startCompassSensor runs; stopCompassSensor and onDestroy set it back to null, so
     * the next start builds a new manager.
     */
    public CompassManager compassSensor;
    /**
     * Minimum milliseconds between two handled compass readings; onDestroy restores the default of
     * 100.
     */
    public int compassInterval = 100;
    /**
     * Degrees the heading must move away from the last sent heading before a new event is
     * dispatched; onDestroy restores 3.
     */
    public int compassAngleThreshold = 3;
    /**
     * Taken from the first startCompassSensor context and kept across stopCompassSensor; only
     * onDestroy clears it.
     */
    public DispatcherContext compassDispatcher;
    /**
     * Last heading that was dispatched, or 0 before any.
     */
    public float compassHeading;
    /**
     * Time in milliseconds of the last reading that passed the throttle, whether or not it was
     * dispatched.
     */
    public long lastCompassTime;
    /**
     * Set by startContinueLocation and reused by its later calls; stopContinueLocation,
     * stopOnceLocation and onDestroy stop and clear it.
     */
    public LocationLoaderManager locator;

    @KsiApiMethod(name = "startContinueLocation", response = HashMap.class, scope = "ksi.default")
    public void startContinueLocation(HashMap<String, Object> params, final KsiApiContext ksiApiContext) {
        // Both keys must be present, but their values may still be unparsable; for example
        // interval "abc" passes here and becomes 30000 below.
        if (params.isEmpty() || !params.containsKey("interval") || !params.containsKey("distance")) {
            ksiApiContext.onError("interval or distance is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        // Numbers are truncated by intValue, so 2.9 becomes 2; a missing or bad value falls back
        // to 30 * 1000.
        int interval = parseIntOrDefault(params.get("interval"), 30 * 1000);
        int distance = parseIntOrDefault(params.get("distance"), 0);

        // -1 when absent; the same scene goes to the permission check and to the locator.
        int locateScene = parseIntOrDefault(params.get("locateScene"), -1);
        Context context = ksiApiContext.getActivity();
        // Without an activity the status is -1, which the check below treats as no permission.
        int locateStatus = context != null
                ? LocatePermissionManager.checkLocateAvailability(context.getApplicationContext(), locateScene, false) : -1;
        // Any non-positive status is rejected with kind1 code 59995.
        if (locateStatus <= 0) {
            ksiApiContext.onError(-1, "Locate no permission", KsiErrorCode.ofKind1(59995));
            return;
        }
        // An existing manager is reused, so a repeat start only restarts its timer with the new
        // scene and interval; the listener object built on the first call is kept.
        if (locator != null) {
            locator.startTimerLocate(locateScene, interval);
            // Success is reported as soon as the timer starts, before any location arrives.
            ksiApiContext.onSuccess(null);
            return;
        }
        locator = new LocationLoaderManager(SecurityHelper.getContext(), new q(this, ksiApiContext));
        locator.startTimerLocate(locateScene, interval);
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "stopContinueLocation", scope = "ksi.default")
    public void stopContinueLocation(KsiApiContext ksiApiContext) {
        // Clearing the field makes the next startContinueLocation build a fresh manager.
        if (locator != null) {
            locator.stopAll();
            locator = null;
        }
        ksiApiContext.onSuccess(null);
    }

    /**
     * Has an empty body; the events with this name are sent by the dispatch calls in
     * startOnceLocation under scope ksi.default.
     */
    @KsiApiMethod(name = "onLocationChanged", isCallback = true, response = HashMap.class, scope = "ksi.default")
    public void onLocationChanged(KsiApiContext ksiApiContext) {
    }

    @KsiApiMethod(name = "startOnceLocation", request = HashMap.class, scope = "ksi.default")
    public void startOnceLocation(HashMap<String, Object> params, final KsiApiContext ksiApiContext) {
        // Default 10 * 1000; the value is passed on as a string to startOnceLocateWithTimeout.
        int interval = parseIntOrDefault(params.get("interval"), 10 * 1000);
        int locateScene = parseIntOrDefault(params.get("locateScene"), -1);
        Context context = ksiApiContext.getActivity();
        int locateStatus = context != null
                ? LocatePermissionManager.checkLocateAvailability(context.getApplicationContext(), locateScene, false) : -1;
        if (locateStatus <= 0) {
            ksiApiContext.onError(-1, "No Permission", KsiErrorCode.ofKind1(59995));
            return;
        }
        // Held in a local variable, not in the locator field.
        LocationLoaderManager locator = new LocationLoaderManager(SecurityHelper.getContext(), new LocationListener() {
            @Override
            public final void onLocationChanged(MtLocation mtLocation) {
                KsiApiContext ksiContext = ksiApiContext;
                EventDispatcher dispatcherContext = ksiContext.j();
                HashMap<String, Object> hashMap = SLLocateApi.toLocationMap(SLLocateApi.this, mtLocation);
                // A valid fix is cached as the actual location before reporting; an invalid one is
                // not cached but is still reported, with errCode 1 added, so callers must check
                // that key rather than rely on onError.
                if (LocationUtils2.isLocationValid(mtLocation)) {
                    LocationCache.getInstance().setActualLocation(mtLocation);
                    ksiContext.onSuccess(hashMap);
                    // The same map answers the caller and is also broadcast as an
                    // onLocationChanged event.
                    dispatcherContext.dispatch(hashMap, "ksi.default", "onLocationChanged");
                    return;
                }
                hashMap.put("errCode", Integer.valueOf(1));
                ksiContext.onSuccess(hashMap);
                dispatcherContext.dispatch(hashMap, "ksi.default", "onLocationChanged");
            }
        });
        locator.startOnceLocateWithTimeout(1, locateScene, String.valueOf(interval));
    }

    @KsiApiMethod(name = "stopOnceLocation", scope = "ksi.default")
    public void stopOnceLocation(final KsiApiContext ksiApiContext) {
        // Acts on the locator field, the manager created by startContinueLocation.
        if (locator != null) {
            locator.stopOnceLocate();
            locator = null;
        }
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "defaultLocation", response = HashMap.class, scope = "ksi.default")
    public void defaultLocation(final KsiApiContext ksiApiContext) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The name comes from the i18n client for the configured project and namespace; the
        // "location" value joins longitude then latitude with a comma.
        hashMap.put("name", I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getString("address_mainpage_default_wangjiao"));
        hashMap.put("latitude", "22.31924733900611");
        hashMap.put("longitude", "114.1692228242755");
        hashMap.put("location", "114.1692228242755,22.31924733900611");
        ksiApiContext.onSuccess(hashMap);
    }





    @KsiApiMethod(name = "startCompassSensor", request = HashMap.class, scope = "ksi.default")
    public void startCompassSensor(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        // Captured only once, so later calls with other contexts keep dispatching through the
        // first one.
        if (compassDispatcher == null) {
            compassDispatcher = ksiApiContext.j();
        }
        // Built once with this as listener; later calls only update thresholds and call start
        // again.
        if (compassSensor == null) {
            compassSensor = new CompassManager(SecurityHelper.getContext(), "sailor", this);
        }

        // Accepts Integer, Double (4.7 becomes 4) or a numeric String; anything else, such as a
        // Long or "abc", leaves the previous value in place rather than the default.
        Object angleValue = params.get("angle");
        if (angleValue instanceof Integer) {
            compassAngleThreshold = (int) angleValue;
        } else if (angleValue instanceof Double) {
            compassAngleThreshold = ((Double) angleValue).intValue();
        } else if (angleValue instanceof String) {
            try {
                compassAngleThreshold = Integer.parseInt((String) angleValue);
            } catch (Exception ignored) {
            }
        }

        // Same parsing rules as the angle, applied to the throttle interval.
        Object intervalValue = params.get("interval");
        if (intervalValue instanceof Integer) {
            compassInterval = (int) intervalValue;
        } else if (intervalValue instanceof Double) {
            compassInterval = ((Double) intervalValue).intValue();
        } else if (intervalValue instanceof String) {
            try {
                compassInterval = Integer.parseInt((String) intervalValue);
            } catch (Exception ignored) {
            }
        }

        // Called on every invocation, even when the sensor was already started.
        compassSensor.start();
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "stopCompassSensor", scope = "ksi.default")
    public void stopCompassSensor(KsiApiContext ksiApiContext) {
        // Only the sensor is cleared; the dispatcher and thresholds stay for the next start.
        if (compassSensor != null) {
            compassSensor.stop();
            compassSensor = null;
        }
        ksiApiContext.onSuccess(null);
    }

    @Override
    public final void onCompassChanged(float f) {
        // Readings within compassInterval of the last handled one are dropped without touching
        // lastCompassTime; with interval 100 and last time 1000, a reading at 1050 is dropped and
        // one at 1100 is handled.
        if (System.currentTimeMillis() - lastCompassTime < compassInterval) {
            return;
        }

        // Adjust the heading by the screen rotation and normalize it to (-180, 180]
        float currentHeading = (f + NvUtils.getScreenRotationDegrees(SecurityHelper.getContext())) % 360.0f;
        // Java's % keeps the sign of the dividend, hence both branches: 350 with rotation 90 gives
        // 440 % 360 = 80; 300 with rotation 0 gives -60; -200 gives 160.
        if (currentHeading > 180) {
            currentHeading -= 360;
        } else if (currentHeading < -180) {
            currentHeading += 360;
        }
        // Compares with the last dispatched heading, not the last reading, so slow drift adds up;
        // with threshold 3 and last 10, readings 11 and 12 are skipped and 13 is sent.
        if (Math.abs(compassHeading - currentHeading) >= compassAngleThreshold) {
            compassHeading = Float.isNaN(currentHeading) ? 0 : currentHeading;
            HashMap<String, Object> data = new HashMap<>();
            // The heading is boxed as a Float under "result".
            data.put("result", compassHeading);

            EventDispatcher dispatcherContext = compassDispatcher;
            if (dispatcherContext != null) {
                dispatcherContext.dispatch(data, "ksi.default", "onCompassChanged");
            }
        }
        // Updated after every reading that passed the throttle, dispatched or not.
        lastCompassTime = System.currentTimeMillis();
    }

    @Override
    public final void onCompassAccuracyChange(int i) {
    }

    @KsiApiMethod(name = "isOutsideRegion", response = HashMap.class, scope = "ksi.default")
    public void isOutsideRegion(KsiApiContext ksiApiContext) {
        HashMap<String, Object> responseMap = new HashMap<>();

        // Fixed answer, independent of any location.
        responseMap.put("result", false);

        ksiApiContext.onSuccess(responseMap);
    }

    @KsiApiMethod(name = "regionStatus", response = HashMap.class, scope = "ksi.default")
    public void regionStatus(KsiApiContext ksiApiContext) {
        HashMap<String, Object> responseMap = new HashMap<>();

        // Fixed answer of 0.
        responseMap.put("result", 0);

        ksiApiContext.onSuccess(responseMap);
    }

    @KsiApiMethod(name = "refreshHomeLocation", onUiThread = true, scope = "ksi.default")
    public void refreshHomeLocation(KsiApiContext ksiApiContext) {
        LocateController.getInstance().startLocate(1, 2, true, true, true);
        // Success is reported right after the locate starts, not when it finishes.
        ksiApiContext.onSuccess((Object) null);
    }

    @KsiApiMethod(name = "getLocation", response = HashMap.class, scope = "ksi.default")
    @KsiApiPermission(apiPermissions = "Locate.once")
    public void getLocation(KsiApiContext ksiApiContext) {
        HashMap<String, Object> result = new HashMap<>();

        // Set by startOnceLocation on a valid fix; the actual keys are left out when nothing is
        // cached.
        MtLocation mtLocation = LocationCache.getInstance().getActualLocation();
        if (mtLocation != null) {
            result.put("actualLatitude", mtLocation.getLatitude());
            result.put("actualLongitude", mtLocation.getLongitude());
        }

        // When neither memory nor disk has a location, latitude and longitude are absent from the
        // result.
        MtLocation loc = LocationCache.getInstance().getLocation();

        if (loc != null) {
            result.put("latitude", loc.getLatitude());
            result.put("longitude", loc.getLongitude());
        } else {
            // Fall back to the address info stored on disk
            TunnelLogger.logFormattedWithTag("SailorLocation", "内存位置数据被清空，尝试获取磁盘位置数据");
            SimpleAddressInfo currentAddress = LocationAddressManager.getInstance().loadCurrentAddressInfo();
            if (currentAddress != null) {
                result.put("latitude", currentAddress.latitude);
                result.put("longitude", currentAddress.longitude);
            }
        }

        // All address keys are omitted when no address is selected.
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if (simpleAddressInfo != null) {
            result.put("poiName", simpleAddressInfo.getAddressInfo());
            result.put("addressLocation", simpleAddressInfo.addressLocation);
            // Located addresses report inServiceArea from the nearby-shop check; other addresses
            // always report true.
            if (simpleAddressInfo.isLocateAddress()) {
                result.put("inServiceArea", LocationUtils2.isNearAreaHasShop());
            } else {// 手动选取的
                result.put("inServiceArea", true);
            }
            result.put("type", simpleAddressInfo.addressType);
            // Only a non-null detail lacking addressClassify is touched: the conversion runs
            // first, then the key is set to "2"; a null detail is passed on as null.
            if (simpleAddressInfo.detail != null && !simpleAddressInfo.detail.containsKey("addressClassify")) {
                simpleAddressInfo.convertDetailToConcurrentHashMap();
                simpleAddressInfo.detail.put("addressClassify", "2");
            }
            result.put("detail", simpleAddressInfo.detail);
            result.put("isFromRegionPage", simpleAddressInfo.isFromRegionPage);
        }
        // Read from a static field on LocationUtils2 and included in every answer.
        result.put("locateStatus", LocationUtils2.locateStatus);
        ksiApiContext.onSuccess(result);
    }

    @Override
    public final void onDestroy() {
        // Stops both sensors and restores compass settings to their field defaults; compassHeading
        // and lastCompassTime keep their values.
        super.onDestroy();
        if (compassSensor != null) {
            compassSensor.stop();
            compassSensor = null;
        }
        if (locator != null) {
            locator.stopAll();
            locator = null;
        }
        compassInterval = 100;
        compassAngleThreshold = 3;
        compassDispatcher = null;
    }


    @KsiApiMethod(name = "locationAuthorizationStatus", response = HashMap.class, scope = "ksi.default")
    public void getLocationAuthorizationStatus(final KsiApiContext ksiApiContext) {
        // -1 when there is no activity; otherwise the raw status for scene -1 is returned, never
        // turned into an error.
        int result = -1;
        if (ksiApiContext.getActivity() != null) {
            result = LocatePermissionManager.checkLocateAvailability(ksiApiContext.getActivity().getApplicationContext(), -1, false);
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", result);
        ksiApiContext.onSuccess(hashMap);
    }

    @KsiApiMethod(name = "locationServicesEnabled", response = HashMap.class, scope = "ksi.default")
    public void getLocationServicesEnabled(final KsiApiContext ksiApiContext) {
        Activity activity = ksiApiContext.getActivity();
        // Unlike locationAuthorizationStatus, a missing activity is reported as an error with
        // kind1 code 58999.
        if (activity == null) {
            ksiApiContext.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        boolean result = LocationUtils2.isLocationEnabled(activity);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", result);
        ksiApiContext.onSuccess(hashMap);
    }

    //////////////////////////////////////////////////////utils///////////////////////////////////////

    public static HashMap toLocationMap(SLLocateApi ksiLocationApi, MtLocation mtLocation) {
        // Copies only latitude and longitude; startOnceLocation may add errCode to the returned
        // map.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("latitude", mtLocation.getLatitude());
        hashMap.put("longitude", mtLocation.getLongitude());

        return hashMap;
    }

    /**
     * Any Number is truncated by intValue (2.9 gives 2); a String must parse as a base-10 int, so
     * "12.5" or " 5" fall back; null and other types also return defaultValue.
     */
    public static int parseIntOrDefault(Object obj, int defaultValue) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        } else if (obj instanceof String) {
            try {
                return Integer.parseInt((String) obj);
            } catch (Exception ignored) {
            }
        }
        return defaultValue;
    }
}
