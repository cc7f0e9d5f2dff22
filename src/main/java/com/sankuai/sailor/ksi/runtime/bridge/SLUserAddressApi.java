/*
 * Bridges address requests from the script runtime to the location layer. The selection handlers
 * turn request maps into SimpleAddressInfo objects and hand them to LocateController. The reader
 * methods copy fields of the stored latest or user address into a fresh map for the reply. Update
 * and delete first compare the requested addressId with the id of the stored user address and
 * refuse a zero or mismatched id, so they act only on that stored address. On each normal path a
 * handler calls either onSuccess or onError on the passed KsiApiContext once.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.text.TextUtils;

import com.sankuai.common.utils.NumberUtils;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.city.CityInfo;
import com.rallavik.android.i18n.client.model.city.CityName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址 API,包含用户地址选择、当前地址获取、地址更新、城市显示名更新、地址删除等操作。
 */
public class SLUserAddressApi implements IKsiApi {

    /**
     * 用户从地址列表选择地址
     */
    @KsiApiMethod(name = "didSelectAddress",
            scope = "ksi.default", request = HashMap.class)
    public void didSelectAddress(HashMap<String, Object> data, KsiApiContext callback) {
        // Builds the address from the request map with the constant 3, the same value that is
        // passed to locateByAddressInfo below and that updateAddress also uses.
        SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(3, data);
        com.dianping.nvnetwork.util.b.q("SailorLocation",
                "\u7528\u6237\u4ece\u5730\u5740\u5217\u8868\u9009\u62e9\u4f4d\u7f6e, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                simpleAddressInfo.addressName, simpleAddressInfo.addressLocation,
                simpleAddressInfo.latitude, simpleAddressInfo.longitude);
        // Passes false as the second argument, while didSelectLocation passes its region flag
        // there, and always passes 1 as the last argument.
        LocateController.getInstance().locateByAddressInfo(
                3,
                false,
                simpleAddressInfo,
                1);
        // Replies with null; nothing from locateByAddressInfo is returned to the caller.
        callback.onSuccess(null);
    }

    /**
     * 用户从地图选择位置
     */
    @KsiApiMethod(name = "didSelectLocation",
            scope = "ksi.default", request = HashMap.class)
    public void didSelectLocation(HashMap<String, Object> detail, KsiApiContext callback) {
        // The four fields are cast straight to String, so the caller must send the coordinates as
        // text; a numeric value would throw ClassCastException here.
        String name = (String) detail.get("name");
        String address = (String) detail.get("address");
        String latitude = (String) detail.get("latitude");
        String longitude = (String) detail.get("longitude");
        // is_change_region is optional and the flag stays false when it is absent; when present it
        // must be a Boolean, because the cast unboxes it.
        boolean isChangeRegion = false;
        if (detail.get("is_change_region") != null) {
            isChangeRegion = (boolean) detail.get("is_change_region");
        }
        com.dianping.nvnetwork.util.b.q("SailorLocation",
                "\u7528\u6237\u4ece\u5730\u56fe\u9009\u4f4d\u7f6e, addressName:{0},addressLocation:{1},latitude:{2},longitude:{3}",
                name, address, latitude, longitude);

        // Builds the address with the constant 2 and gives the current wall-clock time in
        // milliseconds as the last argument.
        SimpleAddressInfo simpleAddressInfo = new SimpleAddressInfo(
                latitude,
                longitude,
                name,
                address,
                2,
                System.currentTimeMillis());

        simpleAddressInfo.isFromRegionPage = isChangeRegion;
        // Keeps the whole request map as detail, including any keys beyond the four read above.
        simpleAddressInfo.detail = detail;
        // The last argument is derived from the flag: a region change passes 0 and an ordinary map
        // pick passes 1. The flag itself is also passed as the second argument.
        LocateController.getInstance().locateByAddressInfo(2, isChangeRegion, simpleAddressInfo, !isChangeRegion ? 1 : 0);
        callback.onSuccess(null);
    }


    /**
     * 获取最后一次选中的地址
     */
    @KsiApiMethod(name = "getLastSelectedLocation",
            scope = "ksi.default", response = HashMap.class)
    public void getLastSelectedLocation(KsiApiContext callback) {
        // Starts empty, so a missing or invalid latest address gives an empty map, never null.
        Map<String, Object> data = new HashMap<>();
        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
        // isValidAddress decides whether any fields are sent; when it fails, none of the five keys
        // appear.
        if (simpleAddressInfo != null && simpleAddressInfo.isValidAddress()) {
            data.put("name", simpleAddressInfo.addressName);
            data.put("address", simpleAddressInfo.addressLocation);
            data.put("latitude", simpleAddressInfo.latitude);
            data.put("longitude", simpleAddressInfo.longitude);
            data.put("savedTime", simpleAddressInfo.savedTime);
        }
        callback.onSuccess(data);

    }

    /**
     * 按 cityId 与语言更新最后选中地址的城市显示名
     */
    @KsiApiMethod(name = "updateCityDisplayName",
            scope = "ksi.default", request = HashMap.class)
    public void updateCityDisplayName(HashMap<String, Object> data, KsiApiContext callback) {
        // 更新地址的城市名
        String cityId = (String) data.get("cityId");
        // cityId and lang are read with String casts. If either is missing, no city or name
        // matches and the call still ends in onSuccess.
        String language = (String) data.get("lang");
        List<CityInfo> allCityInfos = LocaleUtils.getCityList(callback.getContext());
        // When this check on the city list holds, the method replies with a null success and the
        // loop below is skipped.
        if (com.facebook.react.modules.storage.b.x(allCityInfos)) {
            callback.onSuccess(null);
            return;
        }
        // The outer loop has no break, so every city whose id equals cityId is processed, not just
        // the first one.
        for (CityInfo tempCity : allCityInfos) {
            if (tempCity.getCityId().equals(cityId)) {
                List<CityName> cityNames = tempCity.getCityNames();
                for (CityName cityName : cityNames) {
                    String name = cityName.getName();
                    // Takes the first non-empty name in the requested language; the break ends
                    // only the inner loop.
                    if (cityName.getLang().equals(language) && !TextUtils.isEmpty(name)) {
                        // 更新地址信息
                        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getLatestAddressInfo();
                        // Only addressName is overwritten; the coordinates and other fields of the
                        // latest address stay as they were.
                        simpleAddressInfo.addressName = name;
                        LocationAddressManager.getInstance().saveAddressInfo(simpleAddressInfo);
                        // Saves first, then broadcasts the changed address with the constant 6.
                        LocationUtils2.notifyLocationChanged(6, simpleAddressInfo.getAddressInfo());
                        break;
                    }
                }
            }
        }
        // Succeeds whether or not a name was matched, so the caller cannot tell if anything
        // changed.
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "deleteAddress",
            scope = "ksi.default", request = HashMap.class)
    public void deleteAddress(HashMap<String, Object> data, KsiApiContext callback) {
        // Accepts addressId as an Integer, a Double, or any value whose toString parses as an int,
        // such as the String "42". A value like "abc" fails with code 29999.
        Integer id = null;
        Object addressIdObj = data.get("addressId");
        if (addressIdObj instanceof Integer) {
            id = (Integer) addressIdObj;
        } else if (addressIdObj instanceof Double) {
            // A Double is truncated, so 12.9 becomes 12.
            id = ((Double) addressIdObj).intValue();
        } else if (addressIdObj != null) {
            try {
                id = Integer.parseInt(addressIdObj.toString());
            } catch (Exception e) {
                callback.onError("Invalid addressId type", KsiErrors.getCode(29999));
                return;
            }
        }

        // 获取当前用户的地址ID
        SimpleAddressInfo userAddress = LocationAddressManager.getInstance().getUserAddressInfo();
        // Defaults to 0 when no user address is stored; because id 0 is refused below, no request
        // can pass in that case.
        int currentUserAddressId = 0;
        if (userAddress != null) {
            currentUserAddressId = userAddress.getAddressId();
        }

        // A missing addressId leaves id null and is reported with the same message as 0.
        if (id == null || id == 0) {
            callback.onError("Invalid addressId: cannot be 0", KsiErrors.getCode(29999));
            return;
        }

        // Unboxes id before comparing. For example, a request for 42 while the stored address has
        // id 7 fails with code 59995.
        if (id != currentUserAddressId) {
            callback.onError("Permission denied: can only delete your own address", KsiErrors.getCode(59995));
            return;
        }

        // Clears the stored user address as a whole rather than deleting by id; only the id check
        // above ties the call to that address.
        LocationAddressManager.getInstance().clearUserAddress();
        callback.onSuccess(null);
    }


    @KsiApiMethod(name = "getCurrentAddress",
            scope = "ksi.default", response = HashMap.class)
    public void getCurrentAddress(KsiApiContext callback) {
        // Replies with an empty map, never null, when there is no user address or its detail is
        // null or empty.
        Map<String, Object> data = new HashMap<>();

        SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
        if (simpleAddressInfo != null && simpleAddressInfo.detail != null && !simpleAddressInfo.detail.isEmpty()) {
            try {
                // Copies detail, so adding savedTime does not change the stored map.
                data = new HashMap<String, Object>(simpleAddressInfo.detail);
                try {
                    // 加入上次保存的时间
                    data.put("savedTime", simpleAddressInfo.savedTime);
                } catch (java.lang.Exception e) {
                }
            } catch (java.lang.Exception e) {
                // Reached only if the copy itself throws; data is then still the empty map created
                // above.
                callback.onSuccess(data);
                return;
            }
        }
        callback.onSuccess(data);
    }


    /**
     * 用户选择的地址信息
     * - 仅在地址类型为 3 时返回
     */
    @KsiApiMethod(name = "homeSelectedUserAddress",
            scope = "ksi.default", response = HashMap.class)
    public void homeSelectedUserAddress(KsiApiContext callback) {
        // Only address type 3 yields data. For any other type, or a missing or empty detail, the
        // reply is null, while getCurrentAddress sends an empty map in that case.
        if (LocationAddressManager.getInstance().getAddressType() == 3) {
            SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().getUserAddressInfo();
            if (simpleAddressInfo != null && simpleAddressInfo.detail != null && !simpleAddressInfo.detail.isEmpty()) {
                try {
                    // Sends a copy of detail without the savedTime key that getCurrentAddress
                    // adds.
                    Map<String, Object> data = new HashMap<>(simpleAddressInfo.detail);
                    callback.onSuccess(data);
                    return;
                } catch (java.lang.Exception e) {
                }
            }
        }
        callback.onSuccess(null);
    }

    @KsiApiMethod(name = "updateAddress",
            scope = "ksi.default", request = HashMap.class)
    public void updateAddress(HashMap<String, Object> data, KsiApiContext callback) {
        // 获取当前用户的地址ID
        SimpleAddressInfo userAddress = LocationAddressManager.getInstance().getUserAddressInfo();
        int currentUserAddressId = 0;
        if (userAddress != null) {
            currentUserAddressId = userAddress.getAddressId();
        }

        // 仅允许更新当前用户的地址
        int addressId = NumberUtils.parseInt("" + data.get("addressId"), 0);
        // Zero covers both an id that could not be read and the case where no user address is
        // stored, so both are refused with code 59995, like any other mismatch.
        if (addressId == 0 || addressId != currentUserAddressId) {
            callback.onError("Permission denied: can only update your own address", KsiErrors.getCode(59995));
            return;
        }

        // Rebuilds the address from the whole request map with the constant 3 and saves it. The
        // old userAddress object is used only for the id check and is not passed in.
        SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(3, data);
        LocationAddressManager.getInstance().saveAddressInfo(simpleAddressInfo);
        callback.onSuccess(null);
    }
}
