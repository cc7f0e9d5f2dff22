/*
 * Exposes location and compass functions to page scripts. Synchronous and callback lookups
 * assemble one map from the location cache and the selected address. One-shot and timed location
 * requests first check permission for a scene and reply with an error code when it is missing.
 * Otherwise they build a single loader on first use, tied to that request's callback, and reuse it
 * until a stop call clears it. Compass readings arrive through the listener interface this class
 * implements, are throttled by time and angle, and go to the callback stored by
 * startCompassSensor.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.NvUtils;
import com.meituan.android.common.locate.MtLocation;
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
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;
import com.rallavik.android.i18n.I18nFacade;

@SupportJSThread
public class LocateModule extends MPModule implements OnCompassChangeListener {

  private static final String TAG = "SailorLocation";

  private Context mContext;

  public static final int REGION_NULL = 1;
  public static final int CORE_PARAM_FETCH_ERROR = 2;

  private static int mRegionStatus;

  /**
   * Error code sent when a location update fails the validity check. It differs from
   * LOCATE_NO_PERMISSION (-1), so scripts can tell a bad fix from a refused or unavailable
   * permission.
   */
  private static final int LOCATE_FAILED = 1;

  private static boolean mOutsideRegion = false;

  //定位圈场景，首页
  private static final int SCENE_HOME_ADDRESS_POPUP = 2;

  private static final int SCENE_UNKNOW = -1;

  private static final int LOCATE_NO_PERMISSION = -1;

  /**
   * Default value for the once-locate timeout when the script omits "interval" or sends something
   * parseIntParam cannot read.
   */
  private static final int DEFAULT_LOCATE_INTERVAL = 10 * 1000;

  /**
   * Default timer interval for continuous locating, used under the same conditions as the
   * once-locate default.
   */
  private static final int DEFAULT_CONTINUE_LOCATE_INTERVAL = 30 * 1000;

  /**
   * Minimum gap in milliseconds between processed compass readings, compared with
   * System.currentTimeMillis in isTimeNotAllowed; startCompassSensor overwrites it.
   */
  private int sensorInterval = 100;
  /**
   * Minimum heading change in degrees that gets reported to the script; startCompassSensor
   * overwrites it.
   */
  private int sensorAngle = 3;
  private static final int DEFAULT_SENSOR_ANGLE = 3;
  private static final int DEFAULT_INTERVAL = 100;
  private static final boolean LOCATE_BY_USER = true;
  private static final boolean SHOW_NO_LOCATE_PERMISSION_DIALOG = true;
  private static final boolean NEED_AUTO_REQUEST_LOCATE_PERMISSION = true;
  /**
   * Created lazily by the first start call, with a listener that captures that call's callback.
   * Later start calls reuse it, so their callbacks are ignored until a stop call sets this to
   * null.
   */
  private com.sankuai.sailor.baseadapter.locate.LocationLoaderManager mLocateMt;
  private CompassManager mCompassManager;
  /**
   * Last heading sent to the script, already normalized to the range -180 to 180.
   */
  private float mLastDegree = 0;
  /**
   * Time of the last processed reading, which includes readings suppressed for changing too
   * little.
   */
  private long mLastTime = 0;
  private MPJSCallBack mCompassSensorCallBack;

  public LocateModule(MPContext context) {
    super(context);
    mContext = context.getContext();
  }

  /**
   * A null location yields an empty map, so the script sees no keys instead of an error.
   */
  private MachMap convertMtLocation(MtLocation location) {

    MachMap map = new MachMap();

    if (location == null) {
      return map;
    }

    map.put("latitude", location.getLatitude());
    map.put("longitude", location.getLongitude());

    return map;
  }

  /**
   * Idempotent, so repeated startCompassSensor calls restart the same manager rather than
   * registering new ones.
   */
  private void initCompassManager() {
    if (mCompassManager != null) {
      return;
    }
    mCompassManager = new CompassManager(mContext, "sailor", this);
  }

  private void initLocateMt(MPJSCallBack callBack) {
    mLocateMt = new LocationLoaderManager(mContext, new LocationListener() {
      @Override
      public void onLocationChanged(MtLocation mtLocation) {
        if (callBack == null) {
          return;
        }

        // A valid fix is stored as the actual location before the callback runs, so a later
        // getLocation also returns it as actualLatitude and actualLongitude.
        if (LocationUtils2.isLocationValid(mtLocation)) {
          LocationCache.getInstance().setActualLocation(mtLocation);
          callBack.invoke(convertMtLocation(mtLocation));
        } else {
          MachMap map = new MachMap();
          map.put("errCode", LOCATE_FAILED);
          callBack.invoke(map);
        }

      }
    });
  }

  /**
   * Example: with interval 100 and the last reading at 1000, a reading at 1050 gives 50 < 100, so
   * it returns true and the reading is dropped.
   */
  private boolean isTimeNotAllowed() {
    return (System.currentTimeMillis() - mLastTime < sensorInterval);
  }

  /**
   * Numbers are truncated with intValue, so 2.9 becomes 2. Numeric strings are parsed. Null, other
   * types and strings such as "abc" all give defaultValue.
   */
  private static int parseIntParam(Object obj, int defaultValue) {
    if(obj instanceof Number) {
      return ((Number) obj).intValue();
    }

    if(obj instanceof String) {
      try {
        return Integer.parseInt((String) obj);
      } catch (Exception e) {
        return defaultValue;
      }
    }

    return defaultValue;
  }

  @JSMethod(methodName = "defaultLocation")
  public MachMap defaultLocation() {
    MachMap map = new MachMap();
    boolean initialized = BaselineState.initialized;
    map.put("name", I18nFacade.getClient(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(),
        ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId())
        .getString("address_mainpage_default_wangjiao"));
    map.put("latitude", "22.31924733900611");
    map.put("longitude", "114.1692228242755");
    map.put("location", "114.1692228242755,22.31924733900611");
    return map;
  }

  /**
   * Returns null once the page context is gone; callers treat that as permission unavailable (-1)
   * or services disabled (false).
   */
  public Context getContext() {
    if(getMachContext() != null) {
      return getMachContext().getContext();
    }
    return null;
  }

  @JSMethod(methodName = "getLocation")
  public MachMap getLocation() {
    MachMap map = new MachMap();
    MtLocation actualLocation = LocationCache.getInstance().getActualLocation();
    if (actualLocation != null) {
      map.put("actualLatitude", actualLocation.getLatitude());
      map.put("actualLongitude", actualLocation.getLongitude());
    }
    MtLocation location = LocationCache.getInstance().getLocation();
    if(location != null) {
      map.put("latitude", location.getLatitude());
      map.put("longitude", location.getLongitude());
    } else {
      TunnelLogger.logTagged(TAG, "内存位置数据被清空，尝试获取磁盘位置数据");
      SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().loadCurrentAddressInfo();
      if(simpleAddressInfo != null) {
        map.put("latitude", simpleAddressInfo.latitude);
        map.put("longitude", simpleAddressInfo.longitude);
      }
    }
    SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
    if(addressInfo != null) {
      map.put("poiName", addressInfo.getAddressInfo());
      map.put("addressLocation", addressInfo.addressLocation);
      // The shop-nearby check applies only to addresses obtained by locating; any other selected
      // address is always reported as inside the service area.
      if(addressInfo.isLocateAddress()) {
        map.put("inServiceArea", LocationUtils2.isNearAreaHasShop());
      }else {
        map.put("inServiceArea", true);
      }
      map.put("type", addressInfo.addressType);
      // When the converted detail lacks "addressClassify", it is set to "2" and written back to
      // the address info, so later reads already carry the key.
      MachMap detailMachMap = DensityUtils2.toMachMap(addressInfo.detail);
      if(detailMachMap != null) {
        if(!detailMachMap.containsKey("addressClassify")) {
          detailMachMap.put("addressClassify", "2");
          addressInfo.setDetail(detailMachMap.getJavaMap());
        }
      }
      map.put("detail", detailMachMap);
      map.put("isFromRegionPage", addressInfo.isFromRegionPage);
    }
    // Always added, even when no address is selected.
    map.put("locateStatus", LocationUtils2.locateStatus);
    return map;
  }

  @JSMethod(methodName = "getLocationAsync")
  @SupportJSThreadMethod
  public void getLocationAsync(MPJSCallBack callback) {
    MachMap map = new MachMap();
    MtLocation actualLocation = LocationCache.getInstance().getActualLocation();
    if (actualLocation != null) {
      map.put("actualLatitude", actualLocation.getLatitude());
      map.put("actualLongitude", actualLocation.getLongitude());
    }
    MtLocation location = LocationCache.getInstance().getLocation();
    if(location != null) {
      map.put("latitude", location.getLatitude());
      map.put("longitude", location.getLongitude());
    } else {
      TunnelLogger.logTagged(TAG, "内存位置数据被清空，尝试获取磁盘位置数据");
      SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().loadCurrentAddressInfo();
      if(simpleAddressInfo != null) {
        map.put("latitude", simpleAddressInfo.latitude);
        map.put("longitude", simpleAddressInfo.longitude);
      }
    }
    SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
    if(addressInfo != null) {
      map.put("poiName", addressInfo.getAddressInfo());
      map.put("addressLocation", addressInfo.addressLocation);
      if(addressInfo.isLocateAddress()) {
        map.put("inServiceArea", LocationUtils2.isNearAreaHasShop());
      }else {
        map.put("inServiceArea", true);
      }
      map.put("type", addressInfo.addressType);
      MachMap detailMachMap = DensityUtils2.toMachMap(addressInfo.detail);
      if(detailMachMap != null) {
        if(!detailMachMap.containsKey("addressClassify")) {
          detailMachMap.put("addressClassify", "2");
          addressInfo.setDetail(detailMachMap.getJavaMap());
        }
      }
      map.put("detail", detailMachMap);
      map.put("isFromRegionPage", addressInfo.isFromRegionPage);
    }
    map.put("locateStatus", LocationUtils2.locateStatus);
    if (callback != null) {
      callback.invoke(map);
    }
  }

  @JSMethod(methodName = "locationAuthorizationStatus")
  public int getLocationAuthorizationStatus() {
    return getLocationAuthorizationStatus(SCENE_UNKNOW);
  }

  @JSMethod(methodName = "locationServicesEnabled")
  public boolean getLocationServicesEnabled() {
    Context context = getContext();
    if(context == null) return false;
    return LocationUtils2.isLocationEnabled(context);
  }

  @JSMethod(methodName = "isOutsideRegion")
  public boolean isOutsideRegion() {
    return mOutsideRegion;
  }

  @Override
  public void onCompassAccuracyChange(int accuracy) {

  }

  @Override
  public void onCompassChanged(float degree) {

    if (isTimeNotAllowed()) {
      return;
    }

    // Adds the screen rotation, then folds the result into -180 to 180. Example: 300 + 90 = 390,
    // and 390 % 360 = 30. Example: 270 + 0 = 270, which is above 180, so it becomes -90.
    float currentDegree = (degree + NvUtils.getScreenRotationDegrees(mContext)) % 360;

    if (currentDegree > 180) {
      currentDegree = currentDegree - 360;
    } else if (currentDegree < -180) {
      currentDegree = currentDegree + 360;
    }

    // A small change still updates mLastTime, so the next reading must wait a full interval.
    // Example: last 10, current 12, angle 3 gives a difference of 2, which is suppressed.
    if (Math.abs(mLastDegree - currentDegree) < sensorAngle) {
      mLastTime = System.currentTimeMillis();
      return;
    }

    degree = currentDegree;

    // NaN fails every comparison, so it passes the angle check above; it is reported as 0.
    if (Float.isNaN(degree)) {
      degree = 0;
    }

    mLastDegree = degree;
    if (mCompassSensorCallBack != null) {
      mCompassSensorCallBack.invoke(degree);
    }
    mLastTime = System.currentTimeMillis();

  }

  @JSMethod(methodName = "refreshHomeLocation")
  @SupportJSThreadMethod
  public void refreshHomeLocation() {
    // The method may run on the script thread, so the locate request is posted to the main thread.
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        LocateController.getInstance().startLocate(
            1,
            SCENE_HOME_ADDRESS_POPUP,
            LOCATE_BY_USER,
            SHOW_NO_LOCATE_PERMISSION_DIALOG,
            NEED_AUTO_REQUEST_LOCATE_PERMISSION
        );
      }
    });
  }

  @JSMethod(methodName = "regionStatus")
  public int regionStatus() {
    return mRegionStatus;
  }

  @JSMethod(methodName = "startCompassSensor")
  public void startCompassSensor(MachMap params, MPJSCallBack callBack) {
    initCompassManager();
    sensorAngle = (int) params.get("angle");
    sensorInterval = (int) params.get("interval");
    mCompassManager.start();
    // Stored after the manager starts and replaces any earlier callback.
    mCompassSensorCallBack = callBack;
  }

  @JSMethod(methodName = "startContinueLocation")
  public void startContinueLocation(MachMap params, MPJSCallBack callBack) {

    int interval = parseIntParam(params.get("interval"), DEFAULT_CONTINUE_LOCATE_INTERVAL);
    int distance = parseIntParam(params.get("distance"), 0);
    int locateScene = parseIntParam(params.get("locateScene"), SCENE_UNKNOW);

    // A status of zero or below counts as unavailable; the callback gets LOCATE_NO_PERMISSION and
    // no loader is created.
    if (getLocationAuthorizationStatus(locateScene) <= 0) {
      if (callBack != null) {
        MachMap map = new MachMap();
        map.put("errCode", LOCATE_NO_PERMISSION);
        callBack.invoke(map);
      }
      return;
    }

    // An existing loader is restarted with the new scene and interval but keeps its original
    // callback.
    if (mLocateMt != null) {
      mLocateMt.startTimerLocate(locateScene, interval);
      return;
    }

    initLocateMt(callBack);
    mLocateMt.startTimerLocate(locateScene, interval);

  }

  @JSMethod(methodName = "startOnceLocation")
  public void startOnceLocation(MachMap params, MPJSCallBack callBack) {

    int interval = parseIntParam(params.get("interval"), DEFAULT_LOCATE_INTERVAL);
    int locateScene = parseIntParam(params.get("locateScene"), SCENE_UNKNOW);

    if (getLocationAuthorizationStatus(locateScene) <= 0) {
      if (callBack != null) {
        MachMap map = new MachMap();
        map.put("errCode", LOCATE_NO_PERMISSION);
        callBack.invoke(map);
      }

      return;
    }

    if (mLocateMt != null) {
      // The interval is passed as a string timeout.
      mLocateMt.startOnceLocateWithTimeout(1,
          locateScene,
          String.valueOf(interval));
      return;
    }

    initLocateMt(callBack);
    mLocateMt.startOnceLocateWithTimeout(1,
        locateScene,
        String.valueOf(interval));
  }

  @JSMethod(methodName = "stopCompassSensor")
  public void stopCompassSensor() {
    if (mCompassManager != null) {
      mCompassManager.stop();
    }
  }

  @JSMethod(methodName = "stopContinueLocation")
  public void stopContinueLocation() {
    // Stops only the timer, then drops the loader so the next start builds one bound to its own
    // callback.
    if (mLocateMt != null) {
      mLocateMt.stopTimerLocate();
      mLocateMt = null;
    }
  }

  @JSMethod(methodName = "stopOnceLocation")
  public void stopOnceLocation() {
    // Stops every request on the loader, then drops it like stopContinueLocation does.
    if (mLocateMt != null) {
      mLocateMt.stopAll();
      mLocateMt = null;
    }
  }

  /**
   * Returns -1 when there is no context; otherwise the permission manager's result for the given
   * scene.
   */
  public int getLocationAuthorizationStatus(int scene){
    Context context = getContext();
    if(context == null) return -1;
    return LocatePermissionManager.checkLocateAvailability(context, scene, false);
  }

}
