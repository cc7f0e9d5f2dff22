package com.daltavo.map.map;

import android.location.Location;

import com.sankuai.meituan.mapsdk.maps.LocationSource;

/**
 * The map's location source when a page sets the user's location itself: the map shows the last
 * location the page gave, from the moment the map's location layer asks for it.
 */
public class MPMapLocationSource implements LocationSource {
    private OnLocationChangedListener listener;
    private Location lastLocation;

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        if (listener != null && lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        }
    }

    @Override
    public void deactivate() {
        this.listener = null;
    }

    public void updateUserLocation(Location location) {
        this.lastLocation = location;
        if (listener != null && location != null) {
            listener.onLocationChanged(location);
        }
    }
}
