package com.sankuai.meituan.mapsdk.maps.model;

public class IndoorBuildingStatus {
    public static Object INDOOR_STATUS_NORMAL;
    public static Object INDOOR_STATUS_OVERVIEW_DEFAULT;
    public static Object INDOOR_STATUS_OVERVIEW_SELECTED;
    public static Object INDOOR_STATUS_UNKNOWN;
}
