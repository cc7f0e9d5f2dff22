/*
 * Keeps two corner points and tests points against them; its Builder grows a running min/max box
 * over the points it is given.
 */
package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The rectangle between a south-west and a north-east corner.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        // All four edges are inclusive, and a null point is never contained; the test compares raw
        // degrees, with southwest as the lower bound of each range.
        return point != null && point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Grows the bounds to take in every point included. */
    public static final class Builder {
        /**
         * The infinite starting values let the first include set all four edges, and until then
         * they keep south above north.
         */
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            west = Math.min(west, point.longitude);
            east = Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            // This holds only when include was never called, because any included point pulls
            // south down to at most north.
            if (south > north) {
                throw new IllegalStateException("no included points");
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
