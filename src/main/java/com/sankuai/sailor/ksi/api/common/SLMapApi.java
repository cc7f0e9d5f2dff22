/*
 * Exposes map-related calls to the KSI runtime; each annotated method takes a KsiApiContext and
 * answers through its onSuccess or onError. Two methods turn default or per-region bounds into
 * plain maps. One looks up a raw style resource and caches its id in a static field. One builds a
 * navigation deep link for one of three external map apps and reports whether it launched. One
 * parses an initial map configuration into instance fields and copies them onto the MPMapManager
 * singleton, and because those fields persist between calls, keys omitted from a later call keep
 * their earlier values.
 */
package com.sankuai.sailor.ksi.api.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.widget.a_2;

import com.facebook.litho.e1;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.daltavo.map.MPMapManager;
import com.meituan.android.recce.utils.CommonUtils;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.sailor.infra.commons.utils.CustomLatLngBounds;
import com.sankuai.sailor.ksi.api.common.utils.JsonBundleConverter;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class SLMapApi implements IKsiApi {

    /**
     * Shared by every instance; -1 means not looked up yet, and a failed lookup stores 0, which
     * still counts as unset, so the lookup is retried on the next call.
     */
    public static int cachedMapStyleResId = -1;
    /**
     * Configuration state filled by setInitMapViewConfig and kept between calls; mapProvider
     * starts at 3 and coordinateType at -1 until a config supplies other values.
     */
    public int mapProvider = 3;
    public String businessKey;
    public MachMap cameraLimitBounds;
    public CameraPosition cameraPosition;
    public int cameraFitMode;
    public boolean isTexture;
    public int coordinateType = -1;
    public MachMap styleOptions;

    @KsiApiMethod(name = "getMapLimitBounds", response = HashMap.class, scope = "ksi.default")
    public void getMapLimitBounds(KsiApiContext ctx) {
        // Stays empty if any step below throws, so the caller still gets success with an empty map
        // rather than an error.
        HashMap<String, Object> bounds = new HashMap<>();
        try {
            CustomLatLngBounds latLngBounds = CommonUtils.getDefaultLatLngBounds();
            // The bounds object is round-tripped through Gson JSON text and org.json so that
            // JsonBundleConverter can turn its fields into a nested HashMap.
            String json = new GsonBuilder().create().toJson(latLngBounds);
            JSONObject jsonObject = new JSONObject(json);
            bounds = JsonBundleConverter.toHashMap(jsonObject);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("SLMapModule", "获取地图限制区域失败", e);
        }
        ctx.onSuccess(bounds);
    }

    @KsiApiMethod(name = "getMapLimitBoundsWithRegion", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getMapLimitBoundsWithRegion(HashMap<String, Object> params, KsiApiContext ctx) {
        HashMap<String, Object> bounds = new HashMap<>();
        Object regionObj = params.get("region");
        // A missing region becomes null rather than the string "null"; any other value, a number
        // included, is passed on in its String.valueOf form.
        String region = regionObj != null ? String.valueOf(regionObj) : null;
        try {
            CustomLatLngBounds latLngBounds = CommonUtils.getLatLngBounds(region);
            String json = new GsonBuilder().create().toJson(latLngBounds);
            JSONObject jsonObject = new JSONObject(json);
            bounds = JsonBundleConverter.toHashMap(jsonObject);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(
                    "SLMapModule",
                    "获取地图限制区域失败，region: {0}",
                    e,
                    region);
        }
        ctx.onSuccess(bounds);
    }

    @KsiApiMethod(name = "getMapStyle", response = HashMap.class, scope = "ksi.default")
    public void getMapStyle(KsiApiContext ctx) {
        Context context = ctx.getContext();
        if (context == null) {
            ctx.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        // Resolves map_style in the app's raw resources only when no positive id is cached;
        // getIdentifier returns 0 when the resource is absent.
        if (cachedMapStyleResId <= 0) {
            cachedMapStyleResId = context.getResources().getIdentifier("map_style", "raw", context.getPackageName());
        }
        int resId = cachedMapStyleResId;
        if (resId > 0) {
            a_2.d("result", e1.j(resId, ctx.getContext()), ctx);
        } else {
            // Uses the same error code as the missing-context case, so callers can tell the two
            // apart only by the message.
            ctx.onError("Resource not found", KsiErrorCode.ofKind1(58999));
        }
    }

    @KsiApiMethod(name = "openOutsideMap", request = OpenOutsideMapParam.class, scope = "ksi.default")
    public void openOutsideMap(OpenOutsideMapParam param, KsiApiContext ctx) {
        double latitude = param.latitude;
        double longitude = param.longitude;
        int mode = param.mode;
        String address = param.address;
        // Any type other than "gaode" or "baidu", null included, falls back to "google".
        String type = "google";
        if (TextUtils.equals(param.type, "gaode") || TextUtils.equals(param.type, "baidu")) {
            type = param.type;
        }
        TunnelLogger.logFormattedTagged("SLCommonModule",
                "openOutsideMap - latitude: {0}, longitude: {1}, address: {2}, mode: {3}, type: {4}",
                latitude, longitude, address, mode, type);

        boolean openSuccess = false;
        Context context = ctx.getContext();
        if (context != null) {
            String keywordUri = "";
            if (TextUtils.isEmpty(type)) {
                type = "google";
            }
            if (Objects.equals(type, "gaode")) {
                String pkg = context.getPackageName();
                String encodeAddress = Uri.encode(address);
                // Mode 3 or any unlisted mode keeps the walking default of 2; for example, mode 2
                // gives t=3 and mode 0 gives t=0.
                int travelType = 2;
                if (mode == 3)   //walking
                {
                    travelType = 2;
                } else if (mode == 2) //riding
                {
                    travelType = 3;
                } else if (mode == 0) //driving
                {
                    travelType = 0;
                }
                // Source coordinates are left blank and only the destination is filled; the
                // address is URI-encoded here.
                keywordUri = "amapuri://route/plan/?sourceApplication=" + pkg + "&slat=&slon=&sname=&dlat=" + latitude + "&dlon=" + longitude
                        + "&dname=" + encodeAddress + "&dev=1&m=0&t=" + travelType;
            } else if (Objects.equals(type, "google")) {
                // Same mode mapping as above but as letters: 3 or an unknown mode gives w, 2 gives
                // b, 0 gives d.
                String travelMode = "w";
                if (mode == 3)   //walking
                {
                    travelMode = "w";
                } else if (mode == 2) //riding
                {
                    travelMode = "b";
                } else if (mode == 0) //driving
                {
                    travelMode = "d";
                }
                // For example, latitude 1.5, longitude 2.5 and mode 0 give
                // google.navigation:q=1.5,2.5&mode=d.
                keywordUri = "google.navigation:" + "q=" + latitude + "," + longitude + "&mode=" + travelMode;
            } else if (Objects.equals(type, "baidu")) {
                String pkg = context.getPackageName();
                String travelMode = "walking";
                if (mode == 3)   //walking
                {
                    travelMode = "walking";
                } else if (mode == 2) //riding
                {
                    travelMode = "riding";
                } else if (mode == 0) //driving
                {
                    travelMode = "driving";
                }
                // Here the address is inserted as given, and the coordinates are tagged wgs84 in
                // the query.
                keywordUri = "baidumap://map/direction" + "?src=" + pkg + "&destination=name:" + address + "|latlng:" + latitude + "," + longitude +
                        "&coord_type=wgs84&mode=" + travelMode;
            }
            if (!TextUtils.isEmpty(keywordUri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(keywordUri));
                // Only the google branch pins the intent to one package; the other two let the
                // system pick any handler for their scheme.
                if (Objects.equals(type, "gaode")) {
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                } else if (Objects.equals(type, "google")) {
                    intent.setPackage("com.google.android.apps.maps");
                }
                // Lets the launch work when the context is not an Activity, since a non-Activity
                // context rejects startActivity without a new task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Every launch failure is logged and swallowed, leaving openSuccess false.
                try {
                    context.startActivity(intent);
                    openSuccess = true;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    TunnelLogger.logRawTagged("MapHelper", "activity not found" + activityNotFoundException.getLocalizedMessage());
                } catch (SecurityException securityException) {
                    TunnelLogger.logRawTagged("MapHelper", "activity no Permission " + securityException.getLocalizedMessage());
                } catch (Exception exception) {
                    TunnelLogger.logRawTagged("MapHelper", "startActivity with exception: " + exception.getLocalizedMessage());
                }
            }
        }
        // Always reports success to the caller; the outcome, including the null-context case, is
        // carried only in the success flag.
        HashMap<String, Object> result = new HashMap<>();
        result.put("success", openSuccess);
        ctx.onSuccess(result);
    }

    @KsiApiMethod(name = "setInitMapViewConfig", request = JsonObject.class, scope = "ksi.default")
    public void setInitMapViewConfig(JsonObject jsonData,  KsiApiContext ctx) {
        // A LinkedHashMap keeps the JSON key order, which fixes the order in which the switch
        // below applies the entries.
        LinkedHashMap params = JsonElementConverter.toLinkedHashMap(jsonData);
        if (params == null) {
            ctx.onError("params is empty", KsiErrorCode.ofKind2(29999));
            return;
        }
        try {
            // An empty map skips the loop, so nothing is copied to MPMapManager, yet success is
            // still returned.
            for (Map.Entry<String, Object> entry : (Set<Map.Entry>) params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Keys not listed here are ignored, but they still trigger the copy to
                // MPMapManager below.
                switch (key) {
                    case "businessKey":
                        this.businessKey = String.valueOf(value);
                        break;
                    case "provider":
                        // Values other than these two strings leave the previous provider in
                        // place, 3 by default.
                        if ("Google".equals(String.valueOf(value))) {
                            mapProvider = 8;
                        } else if ("Meituan".equals(String.valueOf(value))) {
                            mapProvider = 3;
                        }
                        break;
                    case "coordinateType":
                        // A null value leaves the earlier coordinate type in place, -1 by default.
                        if (value != null) {
                            coordinateType = DensityUtils2.toInt(value);
                        }
                        break;
                    case "cameraLimitBounds":
                        if (value instanceof Map) {
                            cameraLimitBounds = DensityUtils2.toMachMap((Map<String, Object>) value);
                        }
                        break;
                    case "cameraPosition":
                        if (value instanceof Map) {
                            MachMap cameraPositionMap = DensityUtils2.toMachMap((Map<String, Object>) value);
                            MachMap centerMap;
                            Object centerObj = cameraPositionMap.get("center");
                            // The position is replaced only when center is itself a map, and
                            // zoomLevel is read from the outer map; for example, center {latitude
                            // 30, longitude 120} with zoomLevel 15 yields
                            // CameraPosition(LatLng(30, 120), 15).
                            if (centerObj instanceof Map) {
                                centerMap = DensityUtils2.toMachMap((Map<String, Object>) centerObj);
                                float latitude = DensityUtils2.toFloat(centerMap.get("latitude"));
                                float longitude = DensityUtils2.toFloat(centerMap.get("longitude"));
                                float zoom = DensityUtils2.toFloat(cameraPositionMap.get("zoomLevel"));
                                LatLng mtLatLng = new LatLng(latitude, longitude);
                                this.cameraPosition = new CameraPosition(mtLatLng, zoom);
                            }
                        }
                        break;
                    case "cameraFitMode":
                        // Unlike the map-valued keys, this key and isTexture are stored without a
                        // type check, so whatever the DensityUtils2 conversion returns is kept.
                        this.cameraFitMode = DensityUtils2.toInt(value);
                        break;
                    case "isTexture":
                        this.isTexture = DensityUtils2.toBoolean(value);
                        break;
                    case "styleOptions":
                        if (value instanceof Map) {
                            this.styleOptions = DensityUtils2.toMachMap((Map<String, Object>) value);
                        }
                        break;
                }
                // Runs after every entry and copies the whole current state each time, so the
                // manager ends with the state after the last entry, including values kept from
                // earlier calls.
                MPMapManager.getInstance().mapkey = this.businessKey;
                MPMapManager.getInstance().mapType = this.mapProvider;
                MPMapManager.getInstance().coordinateType = this.coordinateType;
                MPMapManager.getInstance().cameraFitMode = this.cameraFitMode;
                MPMapManager.getInstance().cameraPosition = this.cameraPosition;
                MPMapManager.getInstance().cameraLimitBounds = this.cameraLimitBounds;
                MPMapManager.getInstance().isTexture = this.isTexture;
                MPMapManager.getInstance().styleOptions = this.styleOptions;
            }
            ctx.onSuccess(null);
        } catch (Exception e) {
            // Any exception thrown while applying entries becomes an error carrying its message;
            // entries applied before it keep their effect on the fields and on the manager.
            ctx.onError(e.getMessage(), KsiErrorCode.ofKind2(57998));
        }
    }

    @KsiSupport
    public static final class OpenOutsideMapParam {
        public double latitude = 0;
        public double longitude = 0;
        public int mode = 3;
        public String address;
        public String type = "google";
    }
}
