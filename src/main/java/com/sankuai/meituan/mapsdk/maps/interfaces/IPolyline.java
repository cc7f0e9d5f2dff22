/*
 * Marks a map provider's polyline and declares no methods.
 */
package com.sankuai.meituan.mapsdk.maps.interfaces;

public interface IPolyline {
}
