/*
 * Holds up to three saved addresses, one each for a located position (type 1), a map pick (type 2)
 * and a user choice (type 3), plus an in-memory default (type 0), and records which type is
 * current. The singleton's constructor fills the fields from the "poi_locate" store once.
 * saveAddressInfo updates an address's field, the current type and the stored copy together.
 * Readers either use the in-memory fields or go back to the store (loadCurrentAddressInfo), and
 * location updates are also pushed to LocationCache.
 */
package com.sankuai.sailor.baseadapter.location;

import androidx.camera.core.c;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseline.BaselineState;
import com.rallavik.android.i18n.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 地址管理
 */
public final class LocationAddressManager {

    /**
     * Volatile so the double-checked test in getInstance sees a fully built instance from another
     * thread.
     */
    public static volatile LocationAddressManager instance;
    public final d0 cacheStorage = d0.F(SecurityHelper.getContext(), "poi_locate");
    public SimpleAddressInfo userAddressInfo; //用户选择的地址
    public SimpleAddressInfo locateAddressInfo; //定位的地址
    public SimpleAddressInfo mapAddressInfo; //地图选的地址
    /**
     * Type codes follow the branches in saveAddressInfo; stays 0 when nothing is stored or the
     * read fails.
     */
    public int addressType; //当前的地址类型
    public MtLocation lastLocation;
    /**
     * Set only in memory by saveAddressInfo for a type-0 address and never stored, so it is null
     * after a restart until saved again.
     */
    public SimpleAddressInfo defaultAddressInfo;

    public LocationAddressManager() {
        // Each key is read in its own try, so a bad stored value leaves only that field at its
        // default while the rest still load.
        try {
            userAddressInfo = cacheStorage.y("key_user_simple_address_info", SimpleAddressInfo.CREATOR);
        } catch (Exception e) {
            i.f("", "get user address info failed, try remove: {0}", e, cacheStorage.K("key_user_simple_address_info"));
        }
        try {
            locateAddressInfo = cacheStorage.y("key_locate_address_info", SimpleAddressInfo.CREATOR);
        } catch (Exception e) {
            i.f("", "get locate address info failed, try remove: {0}", e, cacheStorage.K("key_locate_address_info"));
        }
        try {
            mapAddressInfo = cacheStorage.y("key_map_address_info", SimpleAddressInfo.CREATOR);
        } catch (Exception e) {
            i.f("", "get map address info failed, try remove: {0}", e, cacheStorage.K("key_map_address_info"));
        }
        try {
            addressType = cacheStorage.o("key_current_address_type", 0);
        } catch (Exception e) {
            i.g("get map address type failed", e);
        }
        try {
            lastLocation = cacheStorage.y("key_last_location", MtLocation.CREATOR);
        } catch (Exception e) {
            i.f("", "get last location failed, try remove: {0}", e, cacheStorage.K("key_last_location"));
        }
    }

    /**
     * Only the first caller builds the instance and so runs the constructor's store reads; later
     * calls skip the lock.
     */
    public static LocationAddressManager getInstance() {
        if (instance == null) {
            synchronized (LocationAddressManager.class) {
                if (instance == null) {
                    instance = new LocationAddressManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取默认地址,即addressType为0的SimpleAddressInfo
     */
    public static SimpleAddressInfo createDefaultAddress() {
        boolean initialized = BaselineState.initialized;
        // The label is the i18n text for address_mainpage_addressnotchosen in the project and
        // namespace taken from the baseline props.
        String i18nAddress = b.n(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getText("address_mainpage_addressnotchosen");
        // Fixed coordinates with type 0; the result is not saved, so each call builds a new
        // object.
        return new SimpleAddressInfo("22.31924733900611", "114.1692228242755", i18nAddress, 0);
    }

    /**
     * @param mtLocation 需要转换的SimpleAddressInfo对象
     * @return 转换过后的MtLocation对象
     */
    public static MtLocation toMtLocation(SimpleAddressInfo mtLocation) {
        return LocationUtils2.toMtLocation(mtLocation);
    }

    /**
     * If the user address is current and valid, it is first saved as a type-2 map address with
     * region fields copied, which through saveAddressInfo also makes type 2 current; otherwise
     * addressType is left as it was. Either way the user key is passed to cacheStorage.K and the
     * field becomes null.
     */
    public final void clearUserAddress() {
        if (addressType == 3) {
            // 清除前将有效的用户地址另存为地图地址
            if (userAddressInfo != null && userAddressInfo.isValidAddress()) {
                SimpleAddressInfo tmpBackupAddress = new SimpleAddressInfo(
                        userAddressInfo.latitude,
                        userAddressInfo.longitude,
                        userAddressInfo.addressName,
                        "",
                        2,
                        System.currentTimeMillis()
                );
                tmpBackupAddress.detail = new ConcurrentHashMap<>();
                tmpBackupAddress.isFromRegionPage = userAddressInfo.isFromRegionPage;
                tmpBackupAddress.outsideRegionSelectAddress = userAddressInfo.outsideRegionSelectAddress;
                tmpBackupAddress.toRegion = userAddressInfo.toRegion;
                tmpBackupAddress.toRegionName = userAddressInfo.toRegionName;
                saveAddressInfo(tmpBackupAddress);
            }
        }
        cacheStorage.K("key_user_simple_address_info");
        userAddressInfo = null;
    }

    public final int getAddressType() {
        return addressType;
    }

    /**
     * Reads the type and address from the store, not the fields; type 0 or any unknown value
     * yields a new default rather than defaultAddressInfo.
     */
    public final SimpleAddressInfo loadCurrentAddressInfo() {
        SimpleAddressInfo addressInfo;
        final int tmpAddrType = cacheStorage
                .o("key_current_address_type", 0);
        if (tmpAddrType == 1) {
            addressInfo = cacheStorage.y("key_locate_address_info", SimpleAddressInfo.CREATOR);
        } else if (tmpAddrType == 2) {
            addressInfo = cacheStorage.y("key_map_address_info", SimpleAddressInfo.CREATOR);
        } else if (tmpAddrType == 3) {
            addressInfo = cacheStorage.y("key_user_simple_address_info", SimpleAddressInfo.CREATOR);
        } else {
            addressInfo = createDefaultAddress();
        }
        return addressInfo;
    }

    /**
     * Uses the in-memory fields; type 0 returns defaultAddressInfo, which may be null, and a type
     * outside 0 to 3 returns null.
     */
    public final SimpleAddressInfo getSelectedAddressInfo() {
        final int currentAddressType = getAddressType();
        switch (currentAddressType) {
            case 0:
                return defaultAddressInfo;
            case 1:
                return getLocateAddressInfo();
            case 2:
                return getMapAddressInfo();
            case 3:
                return getUserAddressInfo();
            default:
                return null;
        }
    }

    public final MtLocation getLastLocation() {
        return lastLocation;
    }

    public final SimpleAddressInfo getLocateAddressInfo() {
        return locateAddressInfo;
    }

    public final SimpleAddressInfo getMapAddressInfo() {
        return mapAddressInfo;
    }

    /**
     * Lists user, locate and map in that order with nulls replaced by empty objects, sorts newest
     * first and returns the head. Example: user 100, locate 300, map 200 gives locate; the sort is
     * stable, so on a tie user wins. The result is never null but may be an empty placeholder.
     */
    public final SimpleAddressInfo getLatestAddressInfo() {
        List<SimpleAddressInfo> tmpSourceList = new ArrayList<>();
        tmpSourceList.add(userAddressInfo == null ? new SimpleAddressInfo() : userAddressInfo);
        tmpSourceList.add(locateAddressInfo == null ? new SimpleAddressInfo() : locateAddressInfo);
        tmpSourceList.add(mapAddressInfo == null ? new SimpleAddressInfo() : mapAddressInfo);
        SavedTimeComparator comparator = new SavedTimeComparator();
        Collections.sort(tmpSourceList, comparator);
        return tmpSourceList.get(0);
    }

    public final SimpleAddressInfo getUserAddressInfo() {
        return userAddressInfo;
    }

    /**
     * The default address is not counted.
     */
    public final boolean hasValidAddress() {
        return (locateAddressInfo != null && locateAddressInfo.isValidAddress()) || (mapAddressInfo != null && mapAddressInfo.isValidAddress()) || (userAddressInfo != null && userAddressInfo.isValidAddress());
    }

    public final boolean hasRefusedLocation() {
        return cacheStorage.g("key_has_refused_location", false);
    }

    /**
     * Sets both the actual and the current location in LocationCache, then saves a type-1 address
     * whose coordinates are the doubles as strings, e.g. 31.2 becomes "31.2".
     */
    public final void updateLocation(MtLocation location) {
        if (location == null) {
            return;
        }
        LocationCache.getInstance().setActualLocation(location);
        LocationCache.getInstance().setLocation(location);
        saveAddressInfo(new SimpleAddressInfo("" + location.getLatitude(), "" + location.getLongitude(), 1));
    }

    /**
     * Unlike updateLocation, only the current location in LocationCache changes, not the actual
     * one.
     */
    public final void updateWithAddress(SimpleAddressInfo address) {
        if (null != address && address.isValidAddress()) {
            MtLocation mtLocation = toMtLocation(address);
            LocationCache.getInstance().setLocation(mtLocation);
            saveAddressInfo(address);
        }
    }

    /**
     * Null or invalid addresses change nothing. Otherwise savedTime is stamped, which
     * getLatestAddressInfo sorts on, and the address type becomes current and stored. Types 1 to 3
     * also update their field and stored copy, type 0 only defaultAddressInfo, and any other type
     * just the current type.
     */
    public final void saveAddressInfo(SimpleAddressInfo address) {
        if (null != address && address.isValidAddress()) {
            address.savedTime = System.currentTimeMillis();
            addressType = address.addressType;
            c.c(new StringBuilder("saveSimpleAddressInfo currentAddressType= "), "LocateController", addressType);
            cacheStorage.f0(addressType, "key_current_address_type");
            if (address.addressType == 1) {
                locateAddressInfo = address;
                cacheStorage.m0("key_locate_address_info", address);
            } else if (address.addressType == 3) {
                userAddressInfo = address;
                cacheStorage.m0("key_user_simple_address_info", address);
            } else if (address.addressType == 2) {
                mapAddressInfo = address;
                cacheStorage.m0("key_map_address_info", address);
            } else if (address.addressType == 0) {
                defaultAddressInfo = address;
            }
        }
    }

    public final void markLocationRefused() {
        cacheStorage.Y("key_has_refused_location", true);
    }

    /**
     * Null is ignored, so a missing location never replaces the last known one.
     */
    public final void setLastLocation(MtLocation location) {
        if (null != location) {
            lastLocation = location;
            cacheStorage.m0("key_last_location", location);
        }
    }
}
