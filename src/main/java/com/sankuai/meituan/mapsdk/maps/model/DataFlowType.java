package com.sankuai.meituan.mapsdk.maps.model;

/** Which way points cross the map SDK: IN from a caller to the map, OUT from the map back. */
public enum DataFlowType {
    IN,
    OUT
}
