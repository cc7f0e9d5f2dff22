/*
 * Immutable latitude and longitude pair with value equality and a proximity test based on
 * Android's distance calculation.
 */
package com.alvotia.internal;

import android.location.Location;

public final class GeoPoint {
  public final double latitude;
  public final double longitude;

  public GeoPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public boolean isNear(GeoPoint other) {
    float[] result = new float[3];
    // Location.distanceBetween writes the distance in metres to result[0]. Points count as near
    // only when strictly under 10 metres, so 9.9 m is near but exactly 10 m is not.
    Location.distanceBetween(other.latitude, other.longitude, latitude, longitude, result);
    float distance = result[0];
    return distance < 10;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!(obj instanceof GeoPoint))
      return false;
    GeoPoint pt = (GeoPoint) obj;
    // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
    // consistent with Double.hashCode.
    return Double.compare(latitude, pt.latitude) ==  0 && Double.compare(longitude, pt.longitude) == 0;
  }

  @Override
  public int hashCode() {
    int result = Double.hashCode(latitude);
    result = 31 * result + Double.hashCode(longitude);
    return result;
  }
}
