package com.sankuai.meituan.mapsdk.maps.model;

/**
 * How an indoor building is shown: unknown, normal (its floors), or as an overview, by default or
 * with the building selected.
 */
public enum IndoorBuildingStatus {
    INDOOR_STATUS_UNKNOWN,
    INDOOR_STATUS_NORMAL,
    INDOOR_STATUS_OVERVIEW_DEFAULT,
    INDOOR_STATUS_OVERVIEW_SELECTED
}
