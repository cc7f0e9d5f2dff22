/*
 * Serves location and compass queries to bridge callers. Synchronous getters read LocationCache,
 * LocationAddressManager and permission state and reply once through onSuccess or onError.
 * startCompass keeps the calling context in request and starts a CompassManager whose readings
 * arrive in onCompassChanged(float), which throttles them and dispatches onCompassChanged events.
 * startOnceLocation and startContinueLocation share one LocationLoaderManager, whose listener
 * dispatches onLocationChanged events. All of this state lives on one instance, so later start
 * calls reuse the sensor, the loader and the last thresholds.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;

import com.dianping.nvnetwork.util.LogUtils;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.mapsdk.maps.business.CompassManager;
import com.sankuai.meituan.mapsdk.maps.business.OnCompassChangeListener;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationLoaderManager;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiPermission;
import com.sankuai.sailor.ksi.runtime.context.DispatcherContext;
import com.rallavik.android.i18n.I18nFacade;

import java.util.HashMap;

/**
 * Implements OnCompassChangeListener so the instance itself receives compass readings once
 * startCompass has created the sensor.
 */
public class SLLocateApi implements IKsiApi, OnCompassChangeListener {

    /**
     * 罗盘方向传感更新时间间隔
     */
    public int intervalMs = 100;
    /**
     * 罗盘方向传感角度阈值
     */
    public int angleThreshold = 3;
    /**
     * Created on the first startCompass call and kept afterwards. Stopping does not null it, so a
     * later start restarts the same sensor.
     */
    public CompassManager compassSensor;
    /**
     * Last angle sent to callers, in degrees between -180 and 180. It starts at 0, so the first
     * reading is sent only if it differs from 0 by at least the threshold.
     */
    public float compassAngle;
    /**
     * Time in milliseconds of the last reading that passed the interval check, whether or not that
     * reading was dispatched.
     */
    public long lastUpdateTime;

    /**
     * Shared by the once and continuous location starts. Either stop method sets it back to null,
     * so the next start builds a new loader bound to the new caller's context.
     */
    public LocationLoaderManager locateHelper;

    /**
     * Context of the latest startCompass call. onCompassChanged reads the activity and dispatcher
     * from it, so it must be set before the sensor starts.
     */
    public KsiApiContext request;

    @KsiApiMethod(name = "getLocation", response = HashMap.class, scope = "ksi.default")
    @KsiApiPermission(apiPermissions = "Locate.once")
    public void getLocation(KsiApiContext callBackFunction) {
        HashMap<String, Object> locationMap = new HashMap<>();
        // Actual coordinates are added only when an actual location is cached.
        MtLocation actualMtLocation = LocationCache.getInstance().getActualLocation();
        if (actualMtLocation != null) {
            locationMap.put("actualLatitude", actualMtLocation.getLatitude());
            locationMap.put("actualLongitude", actualMtLocation.getLongitude());
        }

        // latitude and longitude come from the in-memory location, or from loadCurrentAddressInfo
        // when that is null. If both are missing, the keys are left out.
        MtLocation mtLocation = LocationCache.getInstance().getLocation();
        if (mtLocation != null) {
            locationMap.put("latitude", mtLocation.getLatitude());
            locationMap.put("longitude", mtLocation.getLongitude());
        } else {
            LogUtils.log("SailorLocation", "内存位置数据被清空，尝试获取磁盘位置数据");
            SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().loadCurrentAddressInfo();
            if (addressInfo != null) {
                locationMap.put("latitude", addressInfo.latitude);
                locationMap.put("longitude", addressInfo.longitude);
            }
        }

        // Address fields are added only when an address is selected.
        SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if (addressInfo != null) {
            locationMap.put("poiName", addressInfo.getAddressInfo());
            locationMap.put("addressLocation", addressInfo.addressLocation);

            // Only a located address is checked with isNearAreaHasShop; any other selected address
            // is reported as inside the service area.
            if (addressInfo.isLocateAddress()) {
                locationMap.put("inServiceArea", LocationUtils2.isNearAreaHasShop());
            } else {
                locationMap.put("inServiceArea", true);
            }

            locationMap.put("type", addressInfo.addressType);
            locationMap.put("detail", addressInfo.detail);
            locationMap.put("isFromRegionPage", addressInfo.isFromRegionPage);
        }

        // locateStatus is always present, even when every other key is missing.
        locationMap.put("locateStatus", LocationUtils2.locateStatus);
        callBackFunction.onSuccess(locationMap);
    }

    /**
     * 判断是否在支持配送的区域，直接返回 0
     */
    @KsiApiMethod(name = "regionStatus", response = HashMap.class, scope = "ksi.default")
    public void regionStatus(KsiApiContext callBackFunction) {
        HashMap<String, Object> itemMap = new HashMap<>();
        int isInValidArea = 0;
        itemMap.put("result", isInValidArea);
        callBackFunction.onSuccess(itemMap);
    }

    /**
     * 是否开启定位的权限
     */
    @KsiApiMethod(name = "locationAuthorizationStatus", response = HashMap.class, scope = "ksi.default")
    public void getLocationAuthorizationStatus(KsiApiContext callBackFunction) {
        // Stays -1 when no activity is attached; otherwise it holds the result of
        // checkLocateAvailability for scene -1.
        int hasPermission = -1;
        if (callBackFunction.getActivity() != null) {
            Activity activity = callBackFunction.getActivity();
            hasPermission = LocatePermissionManager.checkLocateAvailability(activity.getApplicationContext(), -1, false);
        }
        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put("result", hasPermission);
        callBackFunction.onSuccess(itemMap);
    }

    /**
     * 判断是否可定位
     * */
    @KsiApiMethod(name = "locationServicesEnabled", response = HashMap.class, scope = "ksi.default")
    public void getLocationServicesEnabled(KsiApiContext callBackFunction) {
        Activity activity = callBackFunction.getActivity();
        // Without an activity the call fails with code 58999 and no result is sent.
        if (activity == null) {
            callBackFunction.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }
        boolean locationServiceEnabled = LocationUtils2.isLocationEnabled(activity);
        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put("result", locationServiceEnabled);
        callBackFunction.onSuccess(itemMap);
    }

    /**
     * App是否在界外,直接返回 false
     * */
    @KsiApiMethod(name = "isOutsideRegion", response = HashMap.class, scope = "ksi.default")
    public void isOutsideRegion(KsiApiContext callBackFunction) {
        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put("result", false);
        callBackFunction.onSuccess(itemMap);
    }

    /**
     * The body is empty; the name matches the event that onCompassChanged(float) dispatches in
     * scope ksi.default.
     */
    @KsiApiMethod(isCallback = true, name = "onCompassChanged", response = HashMap.class, scope = "ksi.default")
    public void onCompassChanged(KsiApiContext callBackFunction) {
    }

    /**
     * The body is empty; the name matches the event that SLLocateApi$1 dispatches in scope
     * ksi.default.
     */
    @KsiApiMethod(isCallback = true, name = "onLocationChanged", response = HashMap.class, scope = "ksi.default")
    public void onLocationChanged(KsiApiContext callBackFunction) {
    }

    @KsiApiMethod(name = "refreshHomeLocation", onUiThread = true, scope = "ksi.default")
    public void refreshHomeLocation(KsiApiContext callBackFunction) {
        // onUiThread puts this call on the UI thread, and success is reported right after the
        // locate is started, without waiting for a result.
        LocateController.getInstance().startLocate(1, 2, true, true, true);
        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "defaultLocation", response = HashMap.class, scope = "ksi.default")
    public void defaultLocation(KsiApiContext callBackFunction) {
        HashMap<String, Object> map = new HashMap<>();

        // The place name comes from a string resource of the i18n client, while the coordinates
        // below are fixed.
        map.put("name", I18nFacade.getClientByKey("3", "YOUR_I18N_PROJECT_KEY")
                .getString("address_mainpage_default_wangjiao"));

        map.put("latitude", "22.31924733900611");
        map.put("longitude", "114.1692228242755");

        // location is longitude then latitude joined by a comma, the reverse of the order of the
        // separate fields.
        map.put("location", "114.1692228242755,22.31924733900611");

        callBackFunction.onSuccess(map);
    }

    @KsiApiMethod(name = "startCompass", request = HashMap.class, scope = "ksi.default")
    public void startCompassSensor(HashMap<String, Object> req, KsiApiContext callBackFunction) {
        // Stored before the sensor is created so onCompassChanged always finds a context. Each
        // call replaces it, so events go to the most recent caller.
        request = callBackFunction;

        if (compassSensor == null) {
            // The first caller's activity builds the sensor and stays in use for later calls.
            compassSensor = new CompassManager(callBackFunction.getActivity(), "sailor", this);
        }

        // An Integer is used as is, a Double is truncated (3.9 becomes 3) and a String is parsed.
        // An unparsable string or any other type keeps the previous threshold, which starts at 3.
        Object angleObj = req.get("angle");
        if (angleObj instanceof Integer) {
            this.angleThreshold = (int) angleObj;
        } else if (angleObj instanceof Double){
            this.angleThreshold = ((Double) angleObj).intValue();
        } else if (angleObj instanceof String){
            try {
                this.angleThreshold = Integer.parseInt((String) angleObj);
            } catch (Exception e){
                // ignore
            }
        }

        // The interval in milliseconds uses the same conversion; on a missing or bad input the
        // previous value stays, 100 at first.
        Object intervalObj = req.get("interval");
        if (intervalObj instanceof Integer) {
            this.intervalMs = (int) intervalObj;
        } else if (intervalObj instanceof Double){
            this.intervalMs = ((Double) intervalObj).intValue();
        } else if (intervalObj instanceof String){
            try {
                this.intervalMs = Integer.parseInt((String) intervalObj);
            } catch (Exception e){
                // ignore
            }
        }

        // Started after both settings are applied, so the first readings already use the new
        // threshold and interval.
        compassSensor.start();

        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "stopCompassSensor", scope = "ksi.default")
    public void stopCompassSensor(KsiApiContext callBackFunction) {
        if (compassSensor != null) {
            // Only stops the sensor; compassSensor, request and compassAngle keep their values.
            compassSensor.stop();
        }
        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "stopOnceLocation", scope = "ksi.default")
    public void stopOnceLocation(KsiApiContext callBackFunction) {
        if (locateHelper != null) {
            // Clearing locateHelper makes the next start build a loader bound to its own caller.
            locateHelper.stopOnceLocate();
            locateHelper = null;
        }
        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "stopContinueLocation", scope = "ksi.default")
    public void stopContinueLocation(KsiApiContext callBackFunction) {
        if (locateHelper != null) {
            // Same teardown as stopOnceLocation.
            locateHelper.stopOnceLocate();
            locateHelper = null;
        }
        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "startOnceLocation", request = HashMap.class, scope = "ksi.default")
    public void startOnceLocation(HashMap<String, Object> req, KsiApiContext callBackFunction) {
        // interval defaults to 0 and accepts an Integer, a Double (truncated) or a numeric String.
        // It is passed on as text, so 1500.0 becomes "1500".
        int interval = 0;
        if (req.containsKey("interval")) {
            Object intervalObj = req.get("interval");
            if (intervalObj instanceof Integer) {
                interval = (int) intervalObj;
            } else if (intervalObj instanceof Double){
                interval = ((Double) intervalObj).intValue();
            } else if (intervalObj instanceof String){
                try {
                    interval = Integer.parseInt((String) intervalObj);
                } catch (Exception e){
                    // ignore
                }
            }
        }

        Object locateObj = req.get("locateScene");
        // locateScene defaults to -1 and accepts an Integer or a numeric String; a Double leaves
        // it at -1.
        int locateScene = -1;
        if (locateObj instanceof Integer){
            locateScene = (int) locateObj;
        }else if (locateObj instanceof String){
            try {
                locateScene = Integer.parseInt((String) locateObj);
            } catch (Exception e){
                // ignore
            }
        }

        // With no activity, hasPermission stays -1, so the call fails with the same permission
        // error as a denied check.
        int hasPermission = -1;
        if (callBackFunction.getActivity() != null) {
            Activity activity = callBackFunction.getActivity();
            hasPermission = LocatePermissionManager.checkLocateAvailability(activity.getApplicationContext(), locateScene, false);
        }

        // Any result of 0 or below counts as no permission.
        if (hasPermission <= 0) {
            callBackFunction.onErrorWithCode(-1, "No Permission", KsiErrors.getCode(59995));
            return;
        }

        // An existing loader is reused with its original listener, so location events keep going
        // to the context that created it.
        if (this.locateHelper == null) {
            this.locateHelper = new LocationLoaderManager(callBackFunction.getActivity(), new SLLocateApi$1(this, callBackFunction));
        }

        // Success is reported right after starting; locations arrive later as onLocationChanged
        // events.
        this.locateHelper.startOnceLocateWithTimeout(1, locateScene, String.valueOf(interval));
        callBackFunction.onSuccess(null);
    }

    @KsiApiMethod(name = "startContinueLocation", response = HashMap.class, scope = "ksi.default")
    public void startContinueLocation(HashMap<String, Object> req, KsiApiContext callBackFunction) {
        // Both keys must be present. Missing either one fails with 29999 before any permission
        // check.
        if (req.isEmpty() || !req.containsKey("interval") || !req.containsKey("distance")) {
            callBackFunction.onError("interval or distance is empty", KsiErrors.getCode(29999));
            return;
        }
        int interval = (int) req.get("interval");
        int distance = (int) req.get("distance");

        Object locateObj = req.get("locateScene");
        int locateScene = -1;
        // Only an Integer locateScene is used here; a String leaves it at -1, unlike in
        // startOnceLocation.
        if (locateObj instanceof Integer){
            locateScene = (int) locateObj;
        }

        int hasPermission = -1;
        if (callBackFunction.getActivity() != null) {
            Activity activity = callBackFunction.getActivity();
            hasPermission = LocatePermissionManager.checkLocateAvailability(activity.getApplicationContext(), locateScene, false);
        }

        if (hasPermission <= 0) {
            callBackFunction.onErrorWithCode(-1, "Locate no permission", KsiErrors.getCode(59995));
            return;
        }

        // A running loader is switched to timer locating in place and keeps its first listener.
        if (this.locateHelper != null) {
            this.locateHelper.startTimerLocate(locateScene, interval);
            callBackFunction.onSuccess(null);
            return;
        }

        this.locateHelper = new LocationLoaderManager(callBackFunction.getActivity(), new SLLocateApi$1(this, callBackFunction));
        this.locateHelper.startTimerLocate(locateScene, interval);
        callBackFunction.onSuccess(null);
    }

    /**
     * Builds only latitude and longitude, and needs a non-null mtLocation.
     */
    public static HashMap toLocationMap(SLLocateApi api, MtLocation mtLocation) {
        HashMap<String, Object> locationMap = new HashMap<>();
        locationMap.put("latitude", mtLocation.getLatitude());
        locationMap.put("longitude", mtLocation.getLongitude());
        return locationMap;
    }

    @Override
    public final void onCompassChanged(float v) {
        // A reading less than intervalMs after the last processed one is dropped without touching
        // lastUpdateTime.
        if (System.currentTimeMillis() - lastUpdateTime < intervalMs) {
            return;
        }
        // The sum with the value from d.t is taken modulo 360 and then folded into -180 to 180.
        // For example, a sum of 350 becomes -10, and -200 becomes 160.
        float currentAngle = (v + com.facebook.react.views.image.d.t(request.getActivity())) % 360.0F;
        if (currentAngle > 180.0F) {
            currentAngle = currentAngle - 360.0F;
        } else if (currentAngle < -180.0F) {
            currentAngle = currentAngle + 360.0F;
        }
        // A reading is sent only when it moved at least angleThreshold degrees from the last sent
        // angle. With threshold 3, a move from 10 to 12 sends nothing, and compassAngle stays 10.
        if (Math.abs(compassAngle - currentAngle) >= angleThreshold) {
            compassAngle = Float.isNaN(currentAngle) ? 0.0F : currentAngle;
            DispatcherContext h5Translator = request.j();
            HashMap<String, Object> angleMap = new HashMap<>();
            angleMap.put("result", compassAngle);
            h5Translator.dispatch(angleMap, "ksi.default", "onCompassChanged");
        }
        // Updated after every reading that passed the interval check, even when nothing was
        // dispatched, so the interval counts from the last check.
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public final void onCompassAccuracyChange(int i) {
    }
}
