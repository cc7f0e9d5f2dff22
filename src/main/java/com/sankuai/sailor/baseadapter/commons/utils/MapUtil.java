/*
 * Converts between integer map types and map names and checks installed packages. Installed-map
 * queries and navigation go to a MapUtilMediator, looked up in ServiceRegistryHolder on each call.
 * Without a mediator, the query returns an empty list and navigation only logs.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;

import java.util.ArrayList;
import java.util.List;

public final class MapUtil {
    /**
     * Empty marker type used as the element type of the mediator's installed-map list.
     */
    public static final class MapUtilEmpty {}

    /**
     * Registered in ServiceRegistryHolder under this class; MapUtil delegates both operations to
     * it.
     */
    public static abstract class MapUtilMediator {
         public abstract void openMapNavigation(Context ctx, double lat, double lng, String poiName, int mapType, int mapCode);
         public abstract ArrayList<MapUtilEmpty> queryInstalledMaps();
    }

    /**
     * Maps a type code to a name; for example, 4 gives "waze", while 0, 2 and any other unlisted
     * code fall back to "google".
     */
    public static String getMapNameByType(int mapType) {
        String mapName = "google";
        switch (mapType){
            case 1:
                mapName ="gaode";
                break;
            case 3:
                mapName ="baidu";
                break;
            case 4:
                mapName ="waze";
                break;
            case 5:
                mapName ="kuwait";
                break;
            case 6:
                mapName ="dublgis";
                break;
            // 其他未匹配的 mapType 保持默认值（google）
        }
        return mapName;
    }

    public static List<MapUtilEmpty> getInstalledMapList(Context context) {
        MapUtilMediator mapUtilMediator = ServiceRegistryHolder.getInstance().getService(MapUtilMediator.class);
        if (mapUtilMediator != null) {
            // Returns the mediator's list as is; the fallback below is a new ArrayList on each
            // call.
            return mapUtilMediator.queryInstalledMaps();
        } else {
            TunnelLogger.logWithTagRaw("MapUtil", "getInstalledMapList IMapUtilMediator is null");
        }
        return new ArrayList<>();
    }

    /**
     * Asks PackageManager for the package's application info and returns true only when the lookup
     * succeeds. A null context or an empty name returns false without querying.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 导航到地图
     *
     * @param context 上下文
     * @param lat     纬度
     * @param lng     经度
     * @param poiName 坐标点名称
     * @param mapType 地图类型
     * @param mapCode 地图code @see com.sankuai.sailor.baseadapter.commons.utils.MapUtil
     */
    public static void navigateToMap(Context context, double lat, double lng, String poiName, int mapType, int mapCode) {
        MapUtilMediator mapUtilMediator = ServiceRegistryHolder.getInstance().getService(MapUtilMediator.class);
        if (mapUtilMediator != null) {
            mapUtilMediator.openMapNavigation(context, lat, lng, poiName, mapType, mapCode);
        } else {
            TunnelLogger.logWithTagRaw("MapUtil", "getInstalledMapList IMapUtilMediator is null");
        }
    }

    public static void navigateToMapByName(Context context, double lat, double lng, String poiName, int mapType, String mapName) {
        // Reverse of getMapNameByType: "baidu" gives code 3, while "google" or any unknown name
        // leaves code 0. The string switch throws on a null name.
        int mapCode = 0;
        switch (mapName){
            case "gaode":
                mapCode = 1;
                break;
            case "baidu":
                mapCode = 3;
                break;
            case "waze":
                mapCode = 4;
                break;
            case "kuwait":
                mapCode = 5;
                break;
            case "dublgis":
                mapCode = 6;
                break;
        }
        navigateToMap(context, lat, lng, poiName, mapType, mapCode);
    }
}
