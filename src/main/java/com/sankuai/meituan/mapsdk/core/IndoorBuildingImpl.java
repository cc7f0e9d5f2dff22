/*
 * Holds the state of one indoor building: its ids, name, status, floor lists, and the active and
 * default floor. indoorFloorNames and indoorFloorNums are parallel lists. setDefaultFloorName
 * finds a name's index in the first list, then uses that same index as activeIndex and to read the
 * floor number from the second list, so both lists should be set before the default floor name.
 * status starts as INDOOR_STATUS_UNKNOWN and is read by isNormal and isOverviewSelected.
 * getIndoorLevelList hands out a copy, while the other list getters return the stored lists
 * themselves.
 */
package com.sankuai.meituan.mapsdk.core;

import android.text.TextUtils;

import com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2;
import com.sankuai.meituan.mapsdk.maps.model.IndoorBuildingStatus;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuildingImpl implements IndoorBuilding2 {
    public String buildingId;
    /**
     * Java's default of 0 applies until a setter runs; -1 is stored only by
     * resetActiveIndex(true).
     */
    public int activeIndex;
    public ArrayList indoorLevelList;
    public ArrayList indoorFloorNames;
    public ArrayList indoorFloorNums;
    public String name;
    public String poiId;
    public String defaultFloorName;
    public String defaultFloorNum;
    /**
     * Until setStatus is called, both isNormal and isOverviewSelected return false.
     */
    public IndoorBuildingStatus status = IndoorBuildingStatus.INDOOR_STATUS_UNKNOWN;

    public final boolean isNormal() {
        return this.status == IndoorBuildingStatus.INDOOR_STATUS_NORMAL;
    }

    public final boolean isOverviewSelected() {
        return this.status == IndoorBuildingStatus.INDOOR_STATUS_OVERVIEW_SELECTED;
    }

    /**
     * With false the current index is kept, so callers can pass a condition straight through.
     */
    public final void resetActiveIndex(boolean z) {
        if (z) {
            this.activeIndex = -1;
        }
    }

    /**
     * Negative values are ignored and there is no upper bound check, so the index is not
     * guaranteed to fit the floor lists.
     */
    public final void setActiveIndex(int i) {
        if (i >= 0) {
            this.activeIndex = i;
        }
    }

    public final void setBuildingId(String str) {
        this.buildingId = str;
    }

    /**
     * A null or empty name is ignored entirely. Otherwise the name is stored even when no floor
     * list exists yet.
     */
    public final void setDefaultFloorName(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.defaultFloorName = str;
            ArrayList arrayList = this.indoorFloorNames;
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            // For example, with names [B1, F1, F2] and nums [-1, 1, 2], setting F1 gives index 1,
            // so activeIndex becomes 1 and defaultFloorNum becomes 1. An unknown name leaves both
            // unchanged.
            int indexOf = this.indoorFloorNames.indexOf(this.defaultFloorName);
            if (indexOf >= 0) {
                setActiveIndex(indexOf);
                ArrayList arrayList2 = this.indoorFloorNums;
                if (arrayList2 != null && arrayList2.size() > 0) {
                    // The nums list must have an entry at the name's index, or get throws
                    // IndexOutOfBoundsException.
                    String str2 = (String) this.indoorFloorNums.get(indexOf);
                    // An empty number keeps the previous defaultFloorNum rather than clearing it.
                    if (!TextUtils.isEmpty(str2)) {
                        this.defaultFloorNum = str2;
                    }
                }
            }
        }
    }

    public final void setIndoorFloorNames(ArrayList arrayList) {
        this.indoorFloorNames = arrayList;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final int getActiveIndex() {
        return this.activeIndex;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final String getBuildingId() {
        return this.buildingId;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final String getDefaultFloorName() {
        return this.defaultFloorName;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final String getDefaultFloorNum() {
        return this.defaultFloorNum;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final List<String> getIndoorFloorNames() {
        return this.indoorFloorNames;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final List<String> getIndoorFloorNums() {
        return this.indoorFloorNums;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final List<String> getIndoorLevelList() {
        ArrayList arrayList = this.indoorLevelList;
        if (arrayList == null) {
            return null;
        }
        // Returns a copy, so callers that change the result do not alter the stored list. A null
        // list is returned as null.
        return new ArrayList(arrayList);
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final LatLng getLatLng() {
        // No position is stored, so this is always null, and toString prints latLng as null to
        // match.
        return null;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final String getName() {
        return this.name;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final String getPoiId() {
        return this.poiId;
    }

    @Override // com.sankuai.meituan.mapsdk.maps.interfaces.IndoorBuilding2
    public final IndoorBuildingStatus getStatus() {
        return this.status;
    }

    public final void setIndoorFloorNums(ArrayList arrayList) {
        this.indoorFloorNums = arrayList;
    }

    public final void setIndoorLevelList(List<String> list) {
        // The argument must be an ArrayList or null; any other List type throws
        // ClassCastException.
        this.indoorLevelList = (ArrayList) list;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPoiId(String str) {
        this.poiId = str;
    }

    public final void setStatus(IndoorBuildingStatus indoorBuildingStatus) {
        this.status = indoorBuildingStatus;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("IndoorBuildingImpl{status=");
        sb.append(this.status);
        sb.append(", buildingId=");
        sb.append(this.buildingId);
        sb.append(", mPoiId=");
        sb.append(this.poiId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", latLng=");
        sb.append((Object) null);
        sb.append(", indoorLevelList=");
        sb.append((Object) this.indoorLevelList);
        sb.append(", activeIndex=");
        sb.append(this.activeIndex);
        sb.append(", indoorFloorNames=");
        sb.append((Object) this.indoorFloorNames);
        sb.append(", indoorFloorNums=");
        sb.append((Object) this.indoorFloorNums);
        sb.append(", defaultFloorName=");
        sb.append(this.defaultFloorName);
        sb.append(", defaultFloorNum=");
        return android.support.v4.media.a_2.a('}', this.defaultFloorNum, sb);
    }
}
