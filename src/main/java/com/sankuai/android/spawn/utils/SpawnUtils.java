package com.sankuai.android.spawn.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.utils.StorageUtil;
import com.meituan.android.mrn.engine.EngineUtils;
import com.sankuai.kmp.common.CommonBridge;
import com.sankuai.kmp.common.CommonProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpawnUtils {

  /**
   * 扩展信息解析 接口返回子模块数据解析
   *
   * @param modules 数据源
   * @return 解析后的数据实体
   */
  public static ArrayList parseComponents(JSONArray modules) {

    ArrayList modelList = new ArrayList<SpawnUtils>();

    if (null != modules && modules.length() > 0) {
      for (int i = 0; i < modules.length(); i++) {
        JSONObject module = modules.optJSONObject(i);
        try {
          SpawnUtils item = new SpawnUtils();
          if (null != module) {
            module.optString("component_id", "");//子模块ID
            String viewData = module.optString("view_data", "");
            if (!TextUtils.isEmpty(viewData)) {
              new JSONObject(viewData);
            }
            String logData = module.optString("log_data", "");
            if (!TextUtils.isEmpty(logData)) {
              new JSONObject(logData);
            }
          }
          modelList.add(item);
        } catch (JSONException ignored) {

        }
      }
    }

    return modelList;
  }
  /**
   * Returns the stored privacy status 31; any value other than "0" or "1" is reported as "2".
   */
  public static String getPrivacyStatus31(){
    String status31 = StorageUtil.getSharedValue(SecurityHelper.getContext(),"dianping.user.privacyStatus.31");
    if (TextUtils.equals(status31,"0")||TextUtils.equals(status31,"1")){
      return status31;
    }else {
      return "2";
    }
  }

  /**
   * Returns the stored privacy status 32; any value other than "0" or "1" is reported as "2".
   */
  public static String getPrivacyStatus32(){
    String status32 = StorageUtil.getSharedValue(SecurityHelper.getContext(),"dianping.user.privacyStatus.32");
    if (TextUtils.equals(status32,"0")||TextUtils.equals(status32,"1")){
      return status32;
    }else {
      return "2";
    }
  }

  /**
   * Calculates the distance between a point and another location
   *
   * @param lat      Current latitude
   * @param lng      Current longitude
   * @param location other location
   * @return The distance, or Float.MAX_VALUE when location is null
   */
  public static float distanceMeters(double lat, double lng, Location location) {
    float distance = Float.MAX_VALUE;
    if (location != null) {
      Location currLocation = new Location("gps");
      currLocation.setLatitude(lat);
      currLocation.setLongitude(lng);
      distance = (float) EngineUtils.distanceMeters(currLocation, location);
    }

    return distance;
  }



  public static void initKmp() {
    CommonProvider.INSTANCE.setAdapter(CommonBridge.INSTANCE);
  }

  public static void sendLocalBroadcast(Context context, Intent intent) {
    if (null == context) {
      return;
    }
    LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
    bm.sendBroadcast(intent);
  }
}
