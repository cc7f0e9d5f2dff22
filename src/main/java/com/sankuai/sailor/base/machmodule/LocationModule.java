/*
 * Exposes location, permission, region and compass data to MachPro JavaScript. getLocation builds
 * a MachMap from the shared LocationCache and the selected address, and falls back to the stored
 * address when the in-memory location is missing. The once and continuous locate calls share one
 * LocationLoaderManager, which the first start call creates with its callback and either stop
 * method releases. Compass readings arrive in onCompassChanged, which throttles them by
 * sensorInterval and sensorAngle before passing a degree to the callback saved by
 * startCompassSensor.
 */
package com.sankuai.sailor.base.machmodule;

import android.content.Context;

import com.dianping.nvnetwork.NvUtils;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.mapsdk.maps.business.CompassManager;
import com.sankuai.meituan.mapsdk.maps.business.OnCompassChangeListener;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.LocationListener;
import com.sankuai.sailor.baseadapter.locate.LocationLoaderManager;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.rallavik.android.i18n.I18nManager;

public class LocationModule extends MPModule implements OnCompassChangeListener {

    public static final int CORE_PARAM_FETCH_ERROR = 2;
    private static final int DEFAULT_INTERVAL = 100;
    private static final int DEFAULT_SENSOR_ANGLE = 3;
    public static final int REGION_NULL = 1;
    private static final String TAG = "LocationModule";
    private static boolean mOutsideRegion;
    private static int mRegionStatus;
    private CompassManager mCompassManager;
    private MPJSCallBack mCompassSensorCallBack;
    private Context mContext;
    /**
     * Last degree sent to JavaScript. It starts at 0, so the first reading is forwarded only if it
     * differs from 0 by at least sensorAngle.
     */
    private float mLastDegree;
    /**
     * Time of the last reading that passed the interval check, whether or not it was sent. It
     * starts at 0, so the first reading always passes.
     */
    private long mLastTime;
    private LocationLoaderManager mLocateMt;
    /**
     * Minimum milliseconds between processed compass readings and minimum degree change before a
     * report. They default to 100 and 3 and are overwritten by startCompassSensor.
     */
    private int sensorInterval = 100;
    private int sensorAngle = 3;

    public LocationModule(MPContext mpContext) {
        super(mpContext);
        this.mContext = mpContext.getContext();
    }

    /**
     * Returns an empty map for null, so the callback always receives a MachMap. Only latitude and
     * longitude are copied.
     */
    private MachMap convertMtLocation(MtLocation mtLocation) {
        MachMap machMap = new MachMap();
        if (mtLocation == null) {
            return machMap;
        }
        machMap.put("latitude", mtLocation.getLatitude());
        machMap.put("longitude", mtLocation.getLongitude());
        return machMap;
    }

    /**
     * Creates the manager once, with this module as its listener. Later calls reuse it, so
     * restarting after stopCompassSensor uses the same instance.
     */
    private void initCompassManager() {
        if (this.mCompassManager != null) {
            return;
        }
        CompassManager compassManager = new CompassManager(this.mContext, "YOUR_PRIVACY_TOKEN", this);
        this.mCompassManager = compassManager;
    }

    @JSMethod(methodName = "defaultLocation")
    public MachMap defaultLocation() {
        MachMap machMap = new MachMap();
        machMap.put("name", I18nManager.get("3", "YOUR_I18N_PROJECT_ID").getString("address_mainpage_default_wangjiao"));
        SimpleAddressInfo defaultAddress = LocationAddressManager.createDefaultAddress();
        machMap.put("latitude", defaultAddress.latitude);
        machMap.put("longitude", defaultAddress.longitude);
        // The location string puts longitude first: longitude 10.5 and latitude 20.25 give
        // "10.5,20.25".
        machMap.put("location", defaultAddress.longitude + "," + defaultAddress.latitude);
        return machMap;
    }

    /**
     * Reads the context through the MachPro context on each call and yields null when that is
     * gone, unlike mContext, which is captured at construction.
     */
    public Context getContext() {
        return getMachContext() != null ? getMachContext().getContext() : null;
    }

    @JSMethod(methodName = "getLocation")
    public MachMap getLocation() {
        MachMap machMap = new MachMap();
        LocationCache locationStore = LocationCache.getInstance();
        // actualLatitude and actualLongitude appear only when an actual location is cached.
        // latitude and longitude come from the cached location, or from the address loaded from
        // storage, and are absent if both are missing.
        MtLocation actualLocation = locationStore.getActualLocation();
        if (actualLocation != null) {
            machMap.put("actualLatitude", actualLocation.getLatitude());
            machMap.put("actualLongitude", actualLocation.getLongitude());
        }
        MtLocation location = locationStore.getLocation();
        if (location != null) {
            machMap.put("latitude", location.getLatitude());
            machMap.put("longitude", location.getLongitude());
        } else {
            AnalysisLog.logWarning("SailorLocation", "内存位置数据被清空，尝试获取磁盘位置数据");
            SimpleAddressInfo cachedAddress = LocationAddressManager.getInstance().loadCurrentAddressInfo();
            if (cachedAddress != null) {
                machMap.put("latitude", cachedAddress.latitude);
                machMap.put("longitude", cachedAddress.longitude);
            }
        }
        SimpleAddressInfo currentAddress = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if (currentAddress != null) {
            machMap.put("poiName", currentAddress.getAddressInfo());
            machMap.put("addressLocation", currentAddress.addressLocation);
            // Only an address of locate type is checked against nearby shop coverage; any other
            // address is reported as in service.
            machMap.put("inServiceArea", currentAddress.isLocateAddress() ? Boolean.valueOf(LocationUtils2.isNearAreaHasShop()) : Boolean.TRUE);
            machMap.put("type", currentAddress.addressType);
            machMap.put("detail", com.sankuai.waimai.machpro.util.MachUtils.toMachObject(currentAddress.detail));
            machMap.put("isFromRegionPage", currentAddress.isFromRegionPage);
        }
        // locateStatus is added in every case, even when no location or address was found.
        machMap.put("locateStatus", LocationUtils2.locateStatus);
        return machMap;
    }

    @JSMethod(methodName = "locationAuthorizationStatus")
    public int getLocationAuthorizationStatus() {
        Context context = getContext();
        if (context != null) {
            return Privacy.createPermissionGuard().checkPermission(context, "Locate.once", "YOUR_PRIVACY_TOKEN");
        }
        return -1;
    }

    @JSMethod(methodName = "locationServicesEnabled")
    public boolean getLocationServicesEnabled() {
        Context context = getContext();
        if (context != null) {
            return LocationUtils2.isLocationEnabled(context);
        }
        return false;
    }

    @Override
    public void onCompassAccuracyChange(int i) {
    }

    @Override
    public void onCompassChanged(float f) {
        // Readings within sensorInterval ms of the last processed one are dropped and do not
        // update mLastTime.
        if (isTimeNotAllowed()) {
            return;
        }
        // Adds the screen rotation and folds the sum into -180..180. For example, 350 + 90 = 440,
        // 440 % 360 = 80, and a sum of 200 becomes -160.
        float degree = (f + NvUtils.getScreenRotationDegrees(this.mContext)) % 360.0f;
        if (degree > 180.0f) {
            degree -= 360.0f;
        } else if (degree < -180.0f) {
            degree += 360.0f;
        }
        // Reports only when the degree moved at least sensorAngle from the last sent value: with
        // sensorAngle 3, a move from 10 to 12 is dropped and 10 to 13 is sent. The difference is
        // not wrapped, so 179 to -179 counts as 358.
        if (Math.abs(this.mLastDegree - degree) >= this.sensorAngle) {
            if (Float.isNaN(degree)) {
                degree = 0.0f;
            }
            this.mLastDegree = degree;
            MPJSCallBack mPJSCallBack = this.mCompassSensorCallBack;
            if (mPJSCallBack != null) {
                mPJSCallBack.invoke(Float.valueOf(degree));
            }
        }
        // Updated for every reading past the interval check, so the interval measures time between
        // processed readings, not between sent ones.
        this.mLastTime = System.currentTimeMillis();
    }

    @JSMethod(methodName = "regionStatus")
    public int regionStatus() {
        return mRegionStatus;
    }

    @JSMethod(methodName = "refreshHomeLocation")
    public void refreshHomeLocation() {
        // The same locate as the registered LocateModule's refreshHomeLocation starts.
        LocateController.getInstance().startLocate(1, 2, true, true, true);
    }

    @JSMethod(methodName = "startCompassSensor")
    public void startCompassSensor(MachMap machMap, MPJSCallBack mPJSCallBack) {
        initCompassManager();
        this.sensorAngle = ((Integer) machMap.get("angle")).intValue();
        this.sensorInterval = ((Integer) machMap.get("interval")).intValue();
        this.mCompassManager.start();
        this.mCompassSensorCallBack = mPJSCallBack;
    }

    @JSMethod(methodName = "startContinueLocation")
    public void startContinueLocation(MachMap machMap, MPJSCallBack mPJSCallBack) {
        int i;
        int intValue = ((Integer) machMap.get("interval")).intValue();
        int intValue2 = ((Integer) machMap.get("distance")).intValue();
        // locateScene is optional and becomes -1 when absent or not an Integer.
        Object obj = machMap.get("locateScene");
        if (obj instanceof Integer) {
            i = ((Integer) obj).intValue();
        } else {
            i = -1;
        }
        // Without permission, including -1 when there is no context, the callback gets an empty
        // map and no locate starts.
        if (getLocationAuthorizationStatus() <= 0) {
            if (mPJSCallBack != null) {
                mPJSCallBack.invoke(new MachMap());
                return;
            }
            return;
        }
        // An existing loader keeps the callback it was created with, even one created by
        // startOnceLocation. This call's callback is then not used.
        LocationLoaderManager mtLocator = this.mLocateMt;
        if (mtLocator != null) {
            mtLocator.startTimerLocate(i, intValue);
            return;
        }
        initLocateMt(mPJSCallBack);
        this.mLocateMt.startTimerLocate(i, intValue);
    }

    @JSMethod(methodName = "startOnceLocation")
    public void startOnceLocation(MachMap machMap, MPJSCallBack mPJSCallBack) {
        int i;
        // interval is passed on as a string timeout for a single locate, and locateScene defaults
        // to -1 as in startContinueLocation.
        int intValue = ((Integer) machMap.get("interval")).intValue();
        Object obj = machMap.get("locateScene");
        if (obj instanceof Integer) {
            i = ((Integer) obj).intValue();
        } else {
            i = -1;
        }
        if (getLocationAuthorizationStatus() <= 0) {
            if (mPJSCallBack != null) {
                mPJSCallBack.invoke(new MachMap());
                return;
            }
            return;
        }
        LocationLoaderManager mtLocator = this.mLocateMt;
        if (mtLocator != null) {
            mtLocator.startOnceLocateWithTimeout(1, i, String.valueOf(intValue));
            return;
        }
        initLocateMt(mPJSCallBack);
        this.mLocateMt.startOnceLocateWithTimeout(1, i, String.valueOf(intValue));
    }

    @JSMethod(methodName = "stopCompassSensor")
    public void stopCompassSensor() {
        CompassManager compassManager = this.mCompassManager;
        if (compassManager != null) {
            compassManager.stop();
        }
    }

    @JSMethod(methodName = "stopContinueLocation")
    public void stopContinueLocation() {
        // Stops all locating and drops the loader, so the next start builds a new one with its own
        // callback. stopOnceLocation does the same, so either method ends both modes.
        LocationLoaderManager mtLocator = this.mLocateMt;
        if (mtLocator != null) {
            mtLocator.stopAll();
            this.mLocateMt = null;
        }
    }

    @JSMethod(methodName = "stopOnceLocation")
    public void stopOnceLocation() {
        LocationLoaderManager mtLocator = this.mLocateMt;
        if (mtLocator != null) {
            mtLocator.stopAll();
            this.mLocateMt = null;
        }
    }

    /**
     * True while fewer than sensorInterval ms have passed since the last processed reading: with
     * interval 100, readings at 1000 and 1050 ms drop the second.
     */
    private boolean isTimeNotAllowed() {
        return System.currentTimeMillis() - this.mLastTime < ((long) this.sensorInterval);
    }

    /**
     * Valid locations are sent as latitude and longitude. An invalid one yields an empty map, the
     * same shape as the permission-denied reply. With a null callback, results are ignored.
     */
    private void initLocateMt(final MPJSCallBack mPJSCallBack) {
        this.mLocateMt = new LocationLoaderManager(this.mContext, new LocationListener() {
            @Override
            public final void onLocationChanged(MtLocation mtLocation) {
                if (mPJSCallBack == null) {
                    return;
                }
                if (LocationUtils2.isLocationValid(mtLocation)) {
                    mPJSCallBack.invoke(convertMtLocation(mtLocation));
                } else {
                    mPJSCallBack.invoke(new MachMap());
                }
            }
        });
    }

    @JSMethod(methodName = "isOutsideRegion")
    public boolean isOutsideRegion() {
        return mOutsideRegion;
    }
}
