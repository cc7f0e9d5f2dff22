package com.sankuai.sailor.baseadapter.location;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.def.PrivacyLocationManager;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.locate.bean.CityData;
import com.sankuai.sailor.baseadapter.locate.bean.Point;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.sankuai.waimai.router.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUtils2 {
    public static int firstLocate = 0;
    public static int locateStatus = 0;

    public static String matchCityDistrict(List<CityData.CityConfig> list, Point point) {
        for (CityData.CityConfig cityConfig : list) {
            Iterator<List<String>> it = cityConfig.polygons.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (isPointInPolygon(point, parsePolygon(it.next()))) {
                        return cityConfig.cityId + "-" + cityConfig.districtId;
                    }
                } else {
                    break;
                }
            }
        }
        return "";
    }

    public static String matchCityDistrictAmp(List<CityData.CityConfig> list, Point point) {
        for (CityData.CityConfig cityConfig : list) {
            Iterator<List<String>> it = cityConfig.polygons.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (isPointInPolygon(point, parsePolygon(it.next()))) {
                        return cityConfig.cityId + "&" + cityConfig.districtId;
                    }
                } else {
                    break;
                }
            }
        }
        return "";
    }

    public static MtLocation toMtLocation(SimpleAddressInfo simpleAddressInfo) {
        MtLocation mtLocation = new MtLocation("cache");
        if (simpleAddressInfo != null) {
            mtLocation.setLatitude(e0.k(simpleAddressInfo.latitude));
            mtLocation.setLongitude(e0.k(simpleAddressInfo.longitude));
        }
        return mtLocation;
    }

    public static LocationParam getLocationParam() {
        return buildLocationParam(LocationCache.getInstance().getLocation());
    }

    public static LocationParam toLocationParam(MtLocation mtLocation) {
        return buildLocationParam(mtLocation);
    }

    public static void showSelectAddressDialog(int scene, Context context) {
        TunnelLogger.logFormattedTagged("LocationUtils", "gotoPopSelectAddressDialog scene: {0}", Integer.valueOf(scene));
        JSONObject jSONObject = new JSONObject();
        int cancelable = 0;
        try {
            jSONObject.put("scene", scene);
            jSONObject.put("isFirstLocate", firstLocate == 1);
        } catch (JSONException e) {
        }
        if (scene == 1) {
            cancelable = 1;
        }
        a_2.i(context, ((SailorProps) BaselineState.getProps()).uriProps().buildSchemeHost() + "/machproalert?bundle_name=mach_pro_sailor_c_address_select_popup&cancelable=" + cancelable + "&data=" + Uri.encode(jSONObject.toString()));
    }

    public static LocationParam buildLocationParam(MtLocation mtLocation) {
        MtLocation actualLocation = LocationCache.getInstance().getActualLocation();
        LocationParam locationParam = new LocationParam();
        if (actualLocation != null) {
            locationParam.actualLatitude = "" + actualLocation.getLatitude();
            locationParam.actualLongitude = "" + actualLocation.getLongitude();
        }
        if (mtLocation != null) {
            locationParam.latitude = "" + mtLocation.getLatitude();
            locationParam.longitude = "" + mtLocation.getLongitude();
        }
        return locationParam;
    }

    public static boolean isFirstLogin(Context context) {
        return CipStorage.getInstance(context, "sailor_locate").getBoolean("first_login", true);
    }

    // Bounding box of the Hong Kong area.
    public static boolean isInHongKongArea(double latitude, double longitude) {
        return latitude >= 22.153d && latitude <= 22.56d && longitude >= 113.835d && longitude <= 114.439d;
    }

    public static boolean isLocationEnabled(Context context) {
        try {
            Object locationManager = Privacy.createLocationManager(context, "sailor");
            if (locationManager == null) {
                return false;
            }
            PrivacyLocationManager manager = (PrivacyLocationManager) locationManager;
            if (!manager.isProviderEnabled("gps")) {
                if (!manager.isProviderEnabled("network")) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Ray casting test; a point on a vertex or a horizontal edge counts as inside.
    public static boolean isPointInPolygon(Point point, ArrayList arrayList) {
        boolean inside;
        int size;
        if (arrayList.isEmpty()) {
            return false;
        }
        double minLat = Double.MAX_VALUE;
        double maxLat = -1.7976931348623157E308d;
        double minLng = Double.MAX_VALUE;
        double maxLng = -1.7976931348623157E308d;
        for (Point vertex : (ArrayList<Point>) arrayList) {
            double vertexLat = vertex.lat;
            if (vertexLat < minLat) {
                minLat = vertexLat;
            }
            if (vertexLat > maxLat) {
                maxLat = vertexLat;
            }
            double vertexLng = vertex.lng;
            if (vertexLng < minLng) {
                minLng = vertexLng;
            }
            if (vertexLng > maxLng) {
                maxLng = vertexLng;
            }
        }
        double pointLat = point.lat;
        if (pointLat < minLat || pointLat > maxLat || point.lng < minLng || point.lng > maxLng) {
            return false;
        }
        size = arrayList.size();
        int index = 0;
        int crossings = 0;
        while (index < size) {
            Point start = (Point) arrayList.get(index);
            index++;
            Point end = (Point) arrayList.get(index % size);
            if (point.equals(start) || point.equals(end) || (start.lat == end.lat && start.lat == point.lat && point.lng >= Math.min(start.lng, end.lng) && point.lng <= Math.max(start.lng, end.lng))) {
                return true;
            }
            double startLat = start.lat;
            double lat = point.lat;
            if ((startLat > lat) != (end.lat > lat)) {
                double startLng = start.lng;
                double product = (end.lng - startLng) * (lat - startLat);
                double endLat = end.lat;
                double crossLng = (product / (endLat - startLat)) + startLng;
                if (Double.isNaN(crossLng)) {
                    if (point.lng == start.lng) {
                        return true;
                    }
                } else if (crossLng >= point.lng) {
                    crossings++;
                }
            }
        }
        if (crossings % 2 == 1) {
            inside = true;
        } else {
            inside = false;
        }
        return inside;
    }

    public static boolean isLocationValid(MtLocation mtLocation) {
        return mtLocation != null && mtLocation.getLatitude() != 0.0d && mtLocation.getLongitude() != 0.0d;
    }

    public static boolean isNearAreaHasShop() {
        return CipStorage.getInstance(SecurityHelper.getContext(), "sailor_location_config").getBoolean("key_location_near_area_has_shop", false);
    }

    public static ArrayList parsePolygon(List list) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String[] split = ((String) it.next()).split(",");
            if (split.length == 2) {
                try {
                    arrayList.add(new Point(Double.parseDouble(split[0]), Double.parseDouble(split[1])));
                } catch (NumberFormatException e) {
                    TunnelLogger.logRawTagged("LocateController", "" + e.getMessage());
                }
            }
        }
        return arrayList;
    }

    public static void clearFirstLogin(Context context) {
        CipStorage.getInstance(context, "sailor_locate").setBoolean("first_login", false);
    }

    public static void notifyLocationChanged(int status, String addressText) {
        locateStatus = status;
        MachMap machMap = new MachMap();
        if (!TextUtils.isEmpty(addressText)) {
            machMap.put("poiName", addressText);
        } else {
            SimpleAddressInfo selectedAddressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
            machMap.put("poiName", selectedAddressInfo != null ? selectedAddressInfo.getAddressInfo() : "");
        }
        machMap.put("locateStatus", Integer.valueOf(locateStatus));
        MtLocation actualLocation = LocationCache.getInstance().getActualLocation();
        if (actualLocation != null) {
            machMap.put("actualLatitude", Double.valueOf(actualLocation.getLatitude()));
            machMap.put("actualLongitude", Double.valueOf(actualLocation.getLongitude()));
        }
        MtLocation location = LocationCache.getInstance().getLocation();
        if (location != null) {
            machMap.put("latitude", Double.valueOf(location.getLatitude()));
            machMap.put("longitude", Double.valueOf(location.getLongitude()));
        } else {
            TunnelLogger.logFormattedWithTag("SailorLocation", "");
            SimpleAddressInfo loadCurrentAddressInfo = LocationAddressManager.getInstance().loadCurrentAddressInfo();
            if (loadCurrentAddressInfo != null) {
                machMap.put("latitude", Double.valueOf(e0.k(loadCurrentAddressInfo.latitude)));
                machMap.put("longitude", Double.valueOf(e0.k(loadCurrentAddressInfo.longitude)));
            }
        }
        SimpleAddressInfo selectedAddressInfo2 = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if (selectedAddressInfo2 != null) {
            machMap.put("addressLocation", selectedAddressInfo2.addressLocation);
            if (selectedAddressInfo2.isLocateAddress()) {
                machMap.put("inServiceArea", Boolean.valueOf(isNearAreaHasShop()));
            } else {
                machMap.put("inServiceArea", Boolean.TRUE);
            }
            machMap.put("type", Integer.valueOf(selectedAddressInfo2.addressType));
            machMap.put("detail", DensityUtils2.toMachMap(selectedAddressInfo2.detail));
        }
        EventCenter.notifyEvent("com.keeta.home.locate.changed", machMap);
        EventCenter.notifyEvent("ksi.refresh.homepage.location.complete", machMap);
    }

    public static void setNearAreaHasShop(boolean hasShop) {
        CipStorage.getInstance(SecurityHelper.getContext(), "sailor_location_config").setBoolean("key_location_near_area_has_shop", hasShop);
    }
}
