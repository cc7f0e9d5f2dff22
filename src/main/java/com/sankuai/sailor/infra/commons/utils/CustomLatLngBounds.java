package com.sankuai.sailor.infra.commons.utils;

/**
 * The box that the map may show, given by its south-west and north-east corners. Pages read it as
 * JSON, under the field names below.
 */
public final class CustomLatLngBounds {
    public final double southWestLng;
    public final double southWestLat;
    public final double northEastLng;
    public final double northEastLat;

    public CustomLatLngBounds(double southWestLng, double southWestLat, double northEastLng, double northEastLat) {
        this.southWestLng = southWestLng;
        this.southWestLat = southWestLat;
        this.northEastLng = northEastLng;
        this.northEastLat = northEastLat;
    }
}
