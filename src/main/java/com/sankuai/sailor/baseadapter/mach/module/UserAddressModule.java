/*
 * Bridges address data between the JS side and the native location code. Getter methods read the
 * stored user address or the map-picked address from LocationAddressManager and return it as a
 * MachMap, while selection methods build a SimpleAddressInfo for
 * LocateController.locateByAddressInfo. A list-picked address in a different region is held in
 * tempMap under a sessionId while a region-switch popup opens, and the constructor's EventBus
 * listener later takes it out by that sessionId and locates it. That listener is removed when the
 * JS context is destroyed. The update and delete methods touch the stored user address only when
 * the incoming nonzero id matches its id.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
import com.facebook.react.uimanager.e0;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.InstanceLifecycleListener;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.city.CityInfo;
import com.rallavik.android.i18n.client.model.city.CityName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Exposes the user's stored and map-picked addresses to DaltaVo JS and forwards JS address choices
 * to LocateController.
 */
public class UserAddressModule extends MPModule {


    /**
     * Log tag for the selection messages written by didSelectLocation and didSelectAddress.
     */
    private static final String TAG = "SailorLocation";

    /**
     * Scene codes passed as the last argument of locateByAddressInfo; SCENE_HOME is used only when
     * didSelectLocation receives is_change_region true, and every other call here passes
     * SCENE_MAP.
     */
    private static final int SCENE_HOME = 0;
    private static final int SCENE_MAP = 1;

    public static final String REGION_DATA_CHANNEL = "open_service_region_data_channel";
    public static final String REGION_DATA_KEY = "open_service_region_data_key";


    /**
     * Addresses waiting for a region-switch decision, keyed by the sessionId sent to the popup; an
     * entry is removed when the change event carrying that sessionId arrives.
     */
    private Map<String, SimpleAddressInfo> tempMap = new HashMap<>();


    public UserAddressModule(MPContext context) {
        super(context);
        // Drops the listeners registered for this event name once the JS context is destroyed, so
        // the receiver below no longer runs after that.
        context.getInstance().addLifecycleListener(new InstanceLifecycleListener() {
            @Override
            public void onJSContextDestroy() {
                super.onJSContextDestroy();
                EventBus.getInstance().removeListenersFor("com.sailor.address.region.need.change");
            }
        });
        EventBus.getInstance().addListener("com.sailor.address.region.need.change", new EventBus.EventReceiver() {
            @Override
            public void onReceiveEvent(Object targetState) {
                // Only MachMap payloads are handled; the sessionId they carry picks the address
                // stashed by didSelectAddress, which is then located with source 3, the flag true
                // and SCENE_MAP.
                if (targetState instanceof MachMap) {
                    MachMap userInfo = (MachMap) targetState;
                    SimpleAddressInfo addressInfo = tempMap.remove(userInfo.get("sessionId"));
                    LocateController.getInstance().locateByAddressInfo(3, true, addressInfo, SCENE_MAP);
                }
            }
        });
    }

    /**
     * Returns null when no Mach context is attached, the same result as getContext.
     */
    private Context getCurrentContext() {
        return getMachContext() == null ? null : getMachContext().getContext();
    }

    @JSMethod(methodName = "getCurrentAddress")
    public MachMap getCurrentAddress() {
        // With no stored address or an empty detail map, JS gets an empty map; otherwise it gets
        // the detail entries plus savedTime. If the conversion throws, the empty map is returned,
        // and if only the put throws, the converted map comes back without savedTime.
        SimpleAddressInfo info = LocationAddressManager.getInstance().getUserAddressInfo();
        MachMap machMap = new MachMap();
        if (info != null && info.detail != null && !info.detail.isEmpty()) {
            try {
                machMap = DensityUtils2.javaMapToMachMap(info.detail);
                machMap.put("savedTime", info.savedTime);
            } catch (Exception e) {
            }
        }
        return machMap;
    }

    @JSMethod(methodName = "getLastSelectedLocation")
    public MachMap getLastSelectedLocation() {
        MachMap info = new MachMap();
        // Fields are copied only for a map address that passes isValidAddress; otherwise JS gets
        // an empty map. addressClassify is added only when the detail map holds it.
        SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getMapAddressInfo();
        if (addressInfo != null && addressInfo.isValidAddress()) {
            info.put("name", addressInfo.addressName);
            info.put("address", addressInfo.addressLocation);
            info.put("latitude", addressInfo.latitude);
            info.put("longitude", addressInfo.longitude);
            info.put("savedTime", addressInfo.savedTime);
            if (addressInfo.detail != null && addressInfo.detail.get("addressClassify") != null) {
                info.put("addressClassify", addressInfo.detail.get("addressClassify"));
            }
        }
        return info;
    }

    @JSMethod(methodName = "didSelectLocation")
    public void didSelectLocation(MachMap locationInfo) {
        // The casts require name, address, latitude and longitude to be strings or absent, and
        // is_change_region to be a boolean.
        String addressName = (String) locationInfo.get("name");
        String addressLocation = (String) locationInfo.get("address");
        String latitude = (String) locationInfo.get("latitude");
        String longitude = (String) locationInfo.get("longitude");
        boolean inSelection = false;
        if (locationInfo.get("is_change_region") != null) {
            inSelection = (boolean) locationInfo.get("is_change_region");
        }
        TunnelLogger.logFormattedTagged(TAG, "用户从地图选位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}", addressName, addressLocation, latitude, longitude);
        // Source code 2 marks a map pick, and the whole JS map is kept as detail. With
        // is_change_region true the address is located with SCENE_HOME (0); otherwise it uses
        // SCENE_MAP (1).
        SimpleAddressInfo addressInfo = new SimpleAddressInfo(latitude, longitude, addressName, addressLocation, 2, System.currentTimeMillis());
        addressInfo.isFromRegionPage = inSelection;
        addressInfo.setDetail(locationInfo.getJavaMap());
        LocateController.getInstance().locateByAddressInfo(2, inSelection, addressInfo, inSelection ? SCENE_HOME : SCENE_MAP);
    }

    @JSMethod(methodName = "didSelectAddress")
    public void didSelectAddress(MachMap userInfo) {
        // Source code 3 marks an address picked from the list, the same code that
        // homeSelectedUserAddress checks for.
        SimpleAddressInfo addressInfo = SimpleAddressInfo.toSimpleAddressInfo(3,DensityUtils2.machMapToJavaMap(userInfo));
        TunnelLogger.logFormattedTagged(TAG, "用户从地址列表选择位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}", addressInfo.addressName, addressInfo.addressLocation, addressInfo.latitude, addressInfo.longitude);
        // A region switch needs confirmation, so the address is stashed under a sessionId built
        // from its hashCode and a popup is opened with the from and to region data. Location
        // happens only when the change event brings that sessionId back.
        if (addressInfo.outsideRegionSelectAddress && LocateController.getInstance().isRegionDifferent(addressInfo.toRegion)) {
            String sessionId = String.valueOf(addressInfo.hashCode());
            tempMap.put(sessionId, addressInfo);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sessionId", sessionId);
                jsonObject.put("fromRegion", LocateController.getInstance().getCompassRegion());
                jsonObject.put("toRegion", addressInfo.toRegion);
                jsonObject.put("toRegionName", addressInfo.toRegionName);
            } catch (Exception e) {
                TunnelLogger.logWithTagRaw("didSelectAddress", e.getLocalizedMessage());
            }
            // The JSON is URI-encoded so it survives as the data query parameter.
            RouterHelper.openUrl(getContext(), "sailorc://app.example/machproalert?bundle_name=mach_pro_sailor_c_region_switch_popup&data=" + Uri.encode(jsonObject.toString()));
        } else {
            // The address is in the same region or is not an outside-region pick, so it is located
            // right away.
            LocateController.getInstance().locateByAddressInfo(3, false, addressInfo, SCENE_MAP);
        }
    }

    @JSMethod(methodName = "deleteAddress")
    public void deleteAddress(Integer addressId) {
        // Clears the stored user address only when the given id is nonzero and equals the stored
        // id. For example, with stored id 42, deleteAddress(42) clears it, while 7 or 0 leaves it.
        // With no stored address the target stays 0, and since 0 returns early, nothing is
        // cleared.
        SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
        int targetAddressId = 0;
        if (addressInfo != null) {
            targetAddressId = addressInfo.getAddressId();
        }
        int currentAddressId = AnalysisLog.toInt(addressId);
        if (currentAddressId == 0) {
            return;
        }
        if (currentAddressId == targetAddressId) {
            LocationAddressManager.getInstance().clearUserAddress();
        }
    }

    @JSMethod(methodName = "homeSelectedUserAddress")
    public MachMap homeSelectedUserAddress() {
        // Returns the stored address detail only when the current address type is 3 (list-picked).
        // It returns null for other types, an empty detail or a failed conversion.
        int type = LocationAddressManager.getInstance().getAddressType();
        if (type == 3) {
            SimpleAddressInfo info = LocationAddressManager.getInstance().getUserAddressInfo();
            if (info != null && info.detail != null && !info.detail.isEmpty()) {
                try {
                    return DensityUtils2.javaMapToMachMap(info.detail);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }


    @JSMethod(methodName = "updateAddress")
    public void updateAddress(MachMap userInfo) {
        SimpleAddressInfo addressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
        int targetAddressId = 0;
        if (addressInfo != null) {
            targetAddressId = addressInfo.getAddressId();
        }
        // The raw value is joined into text before parsing; a result of 0 ends the call, as in
        // deleteAddress.
        int currentAddressId = e0.m(userInfo.get("addressId") + "", 0);
        if (currentAddressId == 0) {
            return;
        }
        // Only the currently stored address is replaced: the whole JS map is rebuilt as a
        // list-picked (source 3) address and saved.
        if (currentAddressId == targetAddressId) {
            SimpleAddressInfo newInfo = SimpleAddressInfo.toSimpleAddressInfo(3, DensityUtils2.machMapToJavaMap(userInfo));
            LocationAddressManager.getInstance().saveAddressInfo(newInfo);
        }
    }

    @JSMethod(methodName = "updateCityDisplayName")
    public void updateCityDisplayName(MachMap data) {
        String cityId = (String) data.get("cityId");
        String lang = (String) data.get("lang");

        // Finds the city by cityId and takes its first non-empty name in the requested language,
        // then renames the map address with it, saves it and notifies listeners with code 6. The
        // break leaves only the name loop, so the remaining cities are still checked.
        List<CityInfo> cityInfos = LocaleUtils.getCityList(getCurrentContext());
        // With no city list, nothing is renamed.
        if (CanvasHelper.isListEmpty(cityInfos)) {
            return;
        }
        List<CityName> cityNameList;
        String name;

        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.getCityId().equals(cityId)) {
                cityNameList = cityInfo.getCityNames();
                for (CityName cName : cityNameList) {
                    name = cName.getName();
                    if (cName.getLang().equals(lang) && !TextUtils.isEmpty(name)) {
                        SimpleAddressInfo info = LocationAddressManager.getInstance().getMapAddressInfo();
                        info.addressName = name;
                        LocationAddressManager.getInstance().saveAddressInfo(info);
                        LocationUtils2.notifyLocationChanged(6, info.getAddressInfo());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Used as the context for opening the region popup; null when no Mach context is attached.
     */
    public Context getContext() {
        return getMachContext() != null ? getMachContext().getContext() : null;
    }
}
