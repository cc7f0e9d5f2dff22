package com.sankuai.sailor.baseadapter.locate.bean;

/**
 * A point on the map, in degrees; two points are equal when both coordinates are.
 */
public final class Point {
    public final double lng;
    public final double lat;

    public Point(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Point)) {
            return false;
        }
        Point other = (Point) o;
        return Double.compare(lng, other.lng) == 0 && Double.compare(lat, other.lat) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(lng) + Double.hashCode(lat);
    }
}
