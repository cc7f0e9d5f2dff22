/*
 * Immutable latitude and longitude pair with value equality and a readable toString.
 */
package com.sankuai.sailor.baseadapter.locate.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Poi {

  public final double lat;

  public final double lng;

  public Poi(double lat, double lng) {
    this.lat = lat;
    this.lng = lng;
  }

  public final double getLat() {
    return lat;
  }

  public final double getLng() {
    return lng;
  }

  @Override
  public final boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (!(other instanceof Poi)) return false;
    Poi poi = (Poi) other;
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, which
    // keeps equals consistent with the Double.hashCode values used below.
    return Double.compare(lat, poi.lat) == 0 && Double.compare(lng, poi.lng) == 0;
  }

  @Override
  public final int hashCode() {
    return (Double.hashCode(lat) * 31) + Double.hashCode(lng);
  }

  @NotNull
  @Override
  public final String toString() {
    return "Poi(lat=" + lat + ", lng=" + lng + ')';
  }
}
