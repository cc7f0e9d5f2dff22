/*
 * Shows a message's location on a small static map. A caller sets the coordinates with
 * setLocation, fetches the map once with initMap, and then calls updateMarker. updateMarker
 * removes any earlier marker and, once the map is ready, adds a fixed marker at the location,
 * turns off every gesture and zoom control, and centers the camera there. The map, location and
 * marker are shared fields, so initMap and setLocation must run before updateMarker or it draws
 * nothing.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyCallback;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.sailor.oversea.im.DrawableRes2;

import java.util.ArrayList;
import java.util.Iterator;

public class CbLocationMessageMapView extends TextureMapView {
    /**
     * The marker from the last updateMarker, removed at the start of the next call so one call's
     * marker does not pile up under the next.
     */
    public Marker marker;
    public MTMap map;
    public LatLng location;

    /**
     * getMap() is fetched only the first time; later calls keep the same map instance.
     */
    public final void initMap() {
        if (this.map == null) {
            this.map = getMap();
        }
    }

    public final void setLocation(double d, double d2) {
        this.location = new LatLng(d, d2);
    }

    public final void updateMarker() {
        // The old marker is removed before the checks below, so an unset location still clears the
        // previous marker without drawing a new one.
        if (this.marker != null) {
            this.marker.remove();
        }
        // A latitude or longitude of exactly 0.0 counts as unset: for example (22.3, 0.0) returns
        // here and no marker is added.
        if (this.map == null || this.location == null || Double.compare(this.location.latitude, 0.0d) == 0 || Double.compare(this.location.longitude, 0.0d) == 0) {
            return;
        }
        // The work runs in the ready callback and reads the fields at that moment, so a
        // setLocation between this call and readiness moves where the marker lands.
        getMapAsync(new OnMapReadyCallback() {
            @Override // com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyCallback
            public final void onMapReady(MTMap mTMap) {
                // Anchor (0.5, 0.5) puts the icon's center on the point, and the icon bitmap is
                // decoded from the drawable resource on every call.
                CbLocationMessageMapView.this.marker = CbLocationMessageMapView.this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(CbLocationMessageMapView.this.location).pinToTopWhenSelected(true).moveToCenterWhenClicked(true).draggable(false).title("").icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(CbLocationMessageMapView.this.getResources(), DrawableRes2.im_pop_msg_locate_marker))));
                UiSettings uiSettings = CbLocationMessageMapView.this.map.getUiSettings();
                uiSettings.setScaleControlsEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
                uiSettings.setGestureScaleByMapCenter(true);
                // The same check runs again because the fields may have changed between
                // updateMarker and the map becoming ready.
                if (CbLocationMessageMapView.this.map == null || CbLocationMessageMapView.this.location == null || Double.compare(CbLocationMessageMapView.this.location.latitude, 0.0d) == 0 || Double.compare(CbLocationMessageMapView.this.location.longitude, 0.0d) == 0) {
                    return;
                }
                LatLng latLng = CbLocationMessageMapView.this.location;
                ArrayList arrayList = null;
                if (latLng != null) {
                    arrayList = new ArrayList();
                    // Four points 0.001 degrees north, south, east and west of the location, plus
                    // the location itself, are fed into a bounds builder.
                    arrayList.add(new LatLng(latLng.latitude + 0.001d, latLng.longitude));
                    arrayList.add(new LatLng(latLng.latitude - 0.001d, latLng.longitude));
                    arrayList.add(new LatLng(latLng.latitude, latLng.longitude + 0.001d));
                    arrayList.add(new LatLng(latLng.latitude, latLng.longitude - 0.001d));
                    arrayList.add(latLng);
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    builder.include((LatLng) it.next());
                }
                // The camera is centered on the location at zoom level 15.
                CbLocationMessageMapView.this.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f)));
            }
        });
    }

    public CbLocationMessageMapView(Context context) {
        super(context);
    }

    public CbLocationMessageMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CbLocationMessageMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public CbLocationMessageMapView(Context context, Platform platform, String str) {
        super(context, 3, platform, str);
    }
}
