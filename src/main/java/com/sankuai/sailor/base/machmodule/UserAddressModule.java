/*
 * Exposes address operations to JavaScript pages through methods marked with JSMethod: deleting
 * and updating a saved address, choosing a place from the address list or the map, reading the
 * selected or latest address, and renaming the city shown for an address. The read methods and the
 * delete and update methods go through the LocationAddressManager singleton, which holds both the
 * selected address and the latest address. The two selection methods build an address object and
 * hand it to LocateController through startUpdateLocaleInfo. Delete and update act only when the
 * given id is non-zero and equals the id of the selected address.
 */
package com.sankuai.sailor.base.machmodule;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.common.utils.NumberUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.MachMapUtils;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.city.CityInfo;
import com.rallavik.android.i18n.client.model.city.CityName;

import java.util.List;
import java.util.Map;

public class UserAddressModule extends MPModule {
    public UserAddressModule(MPContext mpContext) {
        super(mpContext);
    }


    /***

     * @param addressId 被删除的收货地址id
     */
    @JSMethod(methodName = "deleteAddress")
    public void deleteAddress(Integer addressId) {
        SimpleAddressInfo currentAddress = LocationAddressManager.getInstance().getSelectedAddressInfo();
        // With no selection the current id is 0, and the check below rejects id 0, so nothing is
        // cleared when no address is selected.
        int currentAddressId = currentAddress != null ? currentAddress.getAddressId() : 0;
        int tempAddressId = AnalysisLog.toInt(addressId);
        // For example, deleting id 12 while address 12 is selected clears the selection. Deleting
        // id 12 while address 15 is selected does nothing.
        if (tempAddressId != 0 && tempAddressId == currentAddressId) {
            LocationAddressManager.getInstance().clearUserAddress();
        }
    }

    // 经纬度 + 地址名
    @JSMethod(methodName = "didSelectAddress")
    public void didSelectAddress(MachMap address) {
        Map<String, Object> data = MachMapUtils.toJavaMap(address);
        // A pick from the list is always typed as a user address, and the whole converted payload
        // is the source for the new object.
        SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(SimpleAddressInfo.TYPE_USER_ADDRESS, data);
        AnalysisLog.log("SailorLocation", "用户从地址列表选择位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}", simpleAddressInfo.addressName, simpleAddressInfo.addressLocation, simpleAddressInfo.latitude, simpleAddressInfo.longitude);
        // The region flag is always false here, so startUpdateLocaleInfo locates with scene 1.
        startUpdateLocaleInfo(getCurrentContext(), SimpleAddressInfo.TYPE_USER_ADDRESS, false, simpleAddressInfo);
    }

    // 经纬度 + 地址名 + 地址详情
    @JSMethod(methodName = "didSelectLocation")
    public void didSelectLocation(MachMap addressInfo) {
        // Each value is cast to String, so the payload must carry the coordinates as strings or
        // the cast throws ClassCastException.
        String name = (String) addressInfo.get("name");
        String addressLocation = (String) addressInfo.get("address");
        String latitude = (String) addressInfo.get("latitude");
        String longitude = (String) addressInfo.get("longitude");
        boolean isChangeRegion = false;
        // If the flag is absent it stays false. If it is present it must be a Boolean for the cast
        // to succeed.
        if (addressInfo.get("is_change_region") != null) {
            isChangeRegion = (Boolean) addressInfo.get("is_change_region");
        }
        AnalysisLog.log("SailorLocation", "用户从地图选位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}", name, addressLocation, latitude, longitude);
        // The save time is stamped with the current wall-clock time in milliseconds.
        SimpleAddressInfo simpleAddressInfo = new SimpleAddressInfo(latitude, longitude, name, addressLocation, SimpleAddressInfo.TYPE_MAP_ADDRESS, System.currentTimeMillis());
        simpleAddressInfo.isFromRegionPage = isChangeRegion;
        // The whole raw payload is kept as detail, so getCurrentAddress can later return every key
        // the page sent.
        simpleAddressInfo.detail = addressInfo.getJavaMap();
        startUpdateLocaleInfo(getCurrentContext(), SimpleAddressInfo.TYPE_MAP_ADDRESS, isChangeRegion, simpleAddressInfo);
    }

    @JSMethod(methodName = "getCurrentAddress")
    public MachMap getCurrentAddress() {
        // An empty map, not null, is returned when nothing is selected, when detail is missing or
        // empty, or when conversion throws.
        MachMap machMap = new MachMap();
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if (simpleAddressInfo != null && simpleAddressInfo.detail != null && !simpleAddressInfo.detail.isEmpty()) {
            try {
                machMap = MachMapUtils.toMachMap(simpleAddressInfo.detail);
                // savedTime is added alongside the keys copied from detail.
                machMap.put("savedTime", simpleAddressInfo.savedTime);
            } catch (Exception ignored) {

            }
        }
        return machMap;
    }

    @JSMethod(methodName = "getLastSelectedLocation")
    public MachMap getLastSelectedLocation() {
        MachMap machMap = new MachMap();
        // Reads the latest address rather than the selected one, and fills the five keys only when
        // isValidAddress reports true. Otherwise an empty map is returned.
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
        if (simpleAddressInfo != null && simpleAddressInfo.isValidAddress()) {
            machMap.put("name", simpleAddressInfo.addressName);
            machMap.put("address", simpleAddressInfo.addressLocation);
            machMap.put("latitude", simpleAddressInfo.latitude);
            machMap.put("longitude", simpleAddressInfo.longitude);
            machMap.put("savedTime", simpleAddressInfo.savedTime);
        }
        return machMap;
    }

    @JSMethod(methodName = "homeSelectedUserAddress")
    public MachMap homeSelectedUserAddress() {
        // Unlike getCurrentAddress, this returns null rather than an empty map when the selected
        // address is not a user address, when it has no detail, or when conversion fails.
        if (LocationAddressManager.getInstance().getAddressType() == SimpleAddressInfo.TYPE_USER_ADDRESS) {
            SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getSelectedAddressInfo();
            if (simpleAddressInfo != null && simpleAddressInfo.detail != null && !simpleAddressInfo.detail.isEmpty()) {
                try {
                    MachMap machMap = MachMapUtils.toMachMap(simpleAddressInfo.detail);
                    return machMap;
                } catch (Exception ignored) {

                }
            }
        }
        return null;
    }

    private Context getCurrentContext() {
        // Null when the module has no DaltaVo context.
        return getMachContext() == null ? null : getMachContext().getContext();
    }

    /**
     * A choice made while changing region is located with the home scene (0), any other with the
     * map scene (1).
     */
    private void startUpdateLocaleInfo(Context context, int addressType, boolean isChangeRegion, SimpleAddressInfo info) {
        LocateController.getInstance().locateByAddressInfo(addressType, isChangeRegion, info, isChangeRegion ? 0 : 1);
    }

    /***
     *
     * @param address payload中address json
     */
    @JSMethod(methodName = "updateAddress")
    public void updateAddress(MachMap address) {
        SimpleAddressInfo currentAddress = LocationAddressManager.getInstance().getSelectedAddressInfo();
        int currentAddressId = currentAddress != null ? currentAddress.getAddressId() : 0;
        // Concatenating with "" turns a missing key into a string as well, and the parse falls
        // back to 0 when the text is not a number. Id 0 never passes the check below.
        int addressId = NumberUtils.parseInt(address.get("addressId") + "", 0);

        // Only the selected address is refreshed. For example, an edit to address 7 while address
        // 9 is selected is ignored.
        if (addressId != 0 && addressId == currentAddressId) {
            Map<String, Object> data = MachMapUtils.toJavaMap(address);
            SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(SimpleAddressInfo.TYPE_USER_ADDRESS, data);
            LocationAddressManager.getInstance().updateWithAddress(simpleAddressInfo);
        }
    }

    /***
     *
     * @param addressInfo cityId: 城市ID, lang: 语言
     */
    @JSMethod(methodName = "updateCityDisplayName")
    public void updateCityDisplayName(MachMap addressInfo) {
        // Both values are cast to String, so the payload must send them as strings.
        String cityId = (String) addressInfo.get("cityId");
        String lang = (String) addressInfo.get("lang");

        // 获取城市的name
        List<CityInfo> cityInfoList = LocaleUtils.getCityList(getCurrentContext());
        // When no city list is available, the address name is left unchanged.
        if (CanvasHelper.isListEmpty(cityInfoList)) {
            return;
        }
        // Only cities whose id equals cityId are used. Within a city, the first name in the
        // requested lang that is non-empty renames the last-selected address and is announced
        // with change type 6, and break stops after that one name.
        for (CityInfo cityInfo : cityInfoList) {
            if (!cityInfo.getCityId().equals(cityId)) {
                // 不是目标城市，跳过
                continue;
            }

            for (CityName cityName : cityInfo.getCityNames()) {
                String localCityName = cityName.getName();
                if (cityName.getLang().equals(lang) && !TextUtils.isEmpty(localCityName)) {
                    // The object that is renamed is the latest address, not necessarily the
                    // selected one. It is written back before the change is announced.
                    SimpleAddressInfo lastSelectAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
                    lastSelectAddressInfo.addressName = localCityName;
                    LocationAddressManager.getInstance().updateWithAddress(lastSelectAddressInfo);
                    // Listeners receive the display text of the renamed address.
                    LocationUtils2.notifyLocationChanged(6, lastSelectAddressInfo.getAddressInfo());
                    break;
                }
            }
        }
    }
}
