/*
 * Bridge methods that read and change the user's saved address and location through
 * LocationAddressManager and LocateController. Updates and deletes act only when the request's
 * addressId matches the id of the address that is currently saved; any other id is acknowledged
 * with success but changes nothing. Map and list selections build a SimpleAddressInfo and pass it
 * to LocateController. The getters copy saved address data into a new HashMap for the reply.
 * updateCityDisplayName rewrites the latest address name from the locale city list and then
 * notifies listeners that the location changed.
 */
package com.sankuai.sailor.ksi.api.common;

import android.text.TextUtils;

import com.facebook.react.uimanager.e0;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.annotation.KsiSupport;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.city.CityInfo;
import com.rallavik.android.i18n.client.model.city.CityName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SLUserAddressApi implements IKsiApi {

    /**
     * addressId defaults to 0 when the caller omits it.
     */
    @KsiSupport
    public static final class DeleteAddressParams {
        public int addressId = 0;
    }

    @KsiApiMethod(name = "updateAddress", request = HashMap.class, scope = "ksi.default")
    public void updateAddress(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
        int addressId = (simpleAddressInfo != null) ? simpleAddressInfo.getAddressId() : 0;
        // The raw value is turned into text by concatenation before conversion, so a missing key
        // arrives as the text "null", not as null.
        int selectedAddressId = e0.m(params.get("addressId") + "", 0);
        // A selection of 0, or one that differs from the saved id (which is 0 when nothing is
        // saved), is acknowledged without saving. For example, saved 12 and request 12 saves the
        // new data, while request 7 does nothing.
        if (selectedAddressId == 0 || selectedAddressId != addressId) {
            ksiApiContext.onSuccess(null);
            return;
        }
        SimpleAddressInfo updatedInfo = SimpleAddressInfo.toSimpleAddressInfo(3,
                params);
        LocationAddressManager.getInstance().saveAddressInfo(updatedInfo);
        ksiApiContext.onSuccess(null);
    }

    /**
     * Unlike updateAddress, 0 is not rejected here: with no saved address and no addressId both
     * sides are 0, so clearUserAddress still runs.
     */
    @KsiApiMethod(name = "deleteAddress", request = DeleteAddressParams.class, scope = "ksi.default")
    public void deleteAddress(DeleteAddressParams params, KsiApiContext ksiApiContext) {
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
        int addressId = simpleAddressInfo != null ? simpleAddressInfo.getAddressId() : 0;
        int selectedAddressId = params.addressId;
        if (selectedAddressId != addressId) {
            ksiApiContext.onSuccess(null);
            return;
        }

        LocationAddressManager.getInstance().clearUserAddress();
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "didSelectAddress", request = HashMap.class, scope = "ksi.default")
    public void didSelectAddress(HashMap<String, Object> map, KsiApiContext ksiApiContext) {
        // The whole request map is converted with type 3, and it is logged before LocateController
        // is asked to locate by it with false and 1.
        SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(3, map);
        TunnelLogger.logFormattedTagged("SailorLocation", "用户从地址列表选择位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                simpleAddressInfo.addressName, simpleAddressInfo.addressLocation, simpleAddressInfo.latitude, simpleAddressInfo.longitude);
        LocateController.getInstance().locateByAddressInfo(3, false, simpleAddressInfo, 1);
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "didSelectLocation", request = HashMap.class, scope = "ksi.default")
    public void didSelectLocation(HashMap<String, Object> map, KsiApiContext ksiApiContext) {
        // Name, address and coordinates are read as Strings, and is_change_region as a Boolean; a
        // missing is_change_region leaves 0.
        String addressName = (String) map.get("name");
        String addressLocation = (String) map.get("address");
        String addressLatitude = (String) map.get("latitude");
        String addressLongitude = (String) map.get("longitude");
        int isChangeRegion = 0;
        if (map.get("is_change_region") != null) {
            isChangeRegion = (Boolean) map.get("is_change_region") ? 1 : 0;
        }

        TunnelLogger.logFormattedTagged("SailorLocation", "用户从地图选位置, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                addressName, addressLocation, addressLatitude, addressLongitude);

        SimpleAddressInfo simpleAddressInfo = new SimpleAddressInfo(
                addressLatitude,
                addressLongitude,
                addressName,
                addressLocation,
                2,
                System.currentTimeMillis()
        );
        simpleAddressInfo.isFromRegionPage = isChangeRegion == 1;
        // Every non-null entry of the request is copied into detail, which keeps the full payload
        // for getCurrentAddress. Null keys or values are skipped because ConcurrentHashMap rejects
        // them.
        simpleAddressInfo.detail = new ConcurrentHashMap<>();

        for (Map.Entry<String, Object> set : map.entrySet()) {
            if (set.getKey() != null && set.getValue() != null) {
                simpleAddressInfo.detail.put(set.getKey(), set.getValue());
            }
        }

        // The last argument is the inverse of isChangeRegion: a region change passes true and 0,
        // and a normal pick passes false and 1.
        LocateController.getInstance().locateByAddressInfo(2,
                isChangeRegion == 1,
                simpleAddressInfo,
                isChangeRegion ^ 1
        );
        ksiApiContext.onSuccess(null);
    }


    @KsiApiMethod(name = "getCurrentAddress", response = HashMap.class, scope = "ksi.default")
    public void getCurrentAddress(KsiApiContext ksiApiContext) {
        // The reply is the saved detail map plus "savedTime". When no address is saved, its detail
        // is missing or empty, or the copy throws, the reply is an empty map rather than null.
        HashMap<String, Object> address = new HashMap<>();

        SimpleAddressInfo address1 = LocationAddressManager.getInstance().getUserAddressInfo();
        if (address1 != null && address1.detail != null && !address1.detail.isEmpty()) {
            try {
                address = new HashMap<>(address1.detail);
                address.put("savedTime", address1.savedTime);
            } catch (Exception e) {
            }
        }

        ksiApiContext.onSuccess(address);
    }

    /**
     *  {
     *       "name":"北京",
     *       "latitude":"123.123",
     *       "longitude":"00.00",
     *       "savedTime":"1234567899",
     *       "addressClassify":"1"
     *    }
     */
    @KsiApiMethod(name = "getLastSelectedLocation", response = HashMap.class, scope = "ksi.default")
    public void getLastSelectedLocation(KsiApiContext ksiApiContext) {
        // Fills the fields listed above from the latest address only when isValidAddress holds;
        // otherwise the reply is an empty map. addressClassify is added only when detail holds a
        // non-null value for it.
        HashMap<String, Object> address = new HashMap<>();
        SimpleAddressInfo address1 = LocationAddressManager.getInstance().getLatestAddressInfo();
        if (address1 != null && address1.isValidAddress()) {
            address.put("name", address1.addressName);
            address.put("address", address1.addressLocation);
            address.put("latitude", address1.latitude);
            address.put("longitude", address1.longitude);
            address.put("savedTime", address1.savedTime);
            if (address1.detail != null) {
                Object addressClassify = address1.detail.get("addressClassify");
                if (addressClassify != null) {
                    address.put("addressClassify", addressClassify);
                }
            }
        }
        ksiApiContext.onSuccess(address);
    }

    @KsiApiMethod(name = "homeSelectedUserAddress", response = HashMap.class, scope = "ksi.default")
    public void homeSelectedUserAddress(KsiApiContext ksiApiContext) {
        // Only address type 3 with a non-empty detail map returns data, as a copy of that detail;
        // every other case, including a failed copy, replies with null.
        int locationType = LocationAddressManager.getInstance().getAddressType();
        SimpleAddressInfo address = null;
        if (locationType == 3) {
            address = LocationAddressManager.getInstance().getUserAddressInfo();
            if (address != null && address.detail != null && !address.detail.isEmpty()) {
                try {
                    HashMap<String, Object> addressMap2 = new HashMap<>(address.detail);
                    ksiApiContext.onSuccess(addressMap2);
                    return;
                } catch (Exception e) {
                }
            }
        }
        ksiApiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "updateCityDisplayName", request = HashMap.class, scope = "ksi.default")
    public void updateCityDisplayName(HashMap<String, Object> params, KsiApiContext ksiApiContext) {
        // Scans all cities for a matching id and, within a match, the first name whose language
        // matches and whose text is not empty. That name replaces the latest address name, which
        // is saved and announced with code 6. The break ends only the name loop, so the outer loop
        // keeps scanning the remaining cities. An empty city list just replies with success.
        String cityId = (String) params.get("cityId");
        String lang = (String) params.get("lang");
        List<CityInfo> cityList = LocaleUtils.getCityList(ksiApiContext.getActivity());
        if (CanvasHelper.isListEmpty(cityList)) {
            ksiApiContext.onSuccess(null);
            return;
        }
        for (CityInfo cityInfo : cityList) {
            if (cityInfo.getCityId().equals(cityId)) {
                for (CityName cityName : cityInfo.getCityNames()) {
                    String name = cityName.getName();
                    if (cityName.getLang().equals(lang) && !TextUtils.isEmpty(name)) {
                        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
                        simpleAddressInfo.addressName = name;
                        LocationAddressManager.getInstance().saveAddressInfo(simpleAddressInfo);
                        LocationUtils2.notifyLocationChanged(6, simpleAddressInfo.getAddressInfo());
                        break;
                    }
                }
            }
        }
        ksiApiContext.onSuccess(null);
    }
}
