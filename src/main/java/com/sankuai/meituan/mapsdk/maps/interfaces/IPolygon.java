package com.sankuai.meituan.mapsdk.maps.interfaces;

/** A polygon on the map as a map provider keeps it; Polygon wraps it. */
public interface IPolygon extends PolygonElement {
}
