package com.sankuai.meituan.mapsdk.maps;

import android.location.Location;

/** Hands the map the user's location while the map's my-location layer is on. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
