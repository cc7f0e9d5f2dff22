package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.IndoorBuildingStatus;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * An indoor building as the map hands it out (core.IndoorBuildingImpl): its floors, the active
 * and default floor, and its status.
 */
public interface IndoorBuilding2 {
    int getActiveIndex();

    String getBuildingId();

    String getDefaultFloorName();

    String getDefaultFloorNum();

    List<String> getIndoorFloorNames();

    List<String> getIndoorFloorNums();

    List<String> getIndoorLevelList();

    LatLng getLatLng();

    String getName();

    String getPoiId();

    IndoorBuildingStatus getStatus();
}
