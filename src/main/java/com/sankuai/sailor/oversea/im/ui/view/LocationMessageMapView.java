/*
 * Displays one location from a chat message as a fixed, non-interactive map with a single marker.
 * Callers run initMap to fetch the map, then setLocation to store the coordinates, then
 * refreshLocationMarker. That last step removes any previous marker and, once the map is ready,
 * adds a new marker, disables gestures and zoom controls, and centers the camera at zoom 15. The
 * map, location and marker fields are shared between these calls, so refreshLocationMarker draws
 * nothing unless both earlier steps have run.
 */
package com.sankuai.sailor.oversea.im.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.sailor.oversea.im.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地图加载组件
 * 以地图形式展示位置的消息
 */
public class LocationMessageMapView extends TextureMapView {

    public MTMap map;
    public LatLng location;
    public Marker locationMarker;

    public LocationMessageMapView(Context context) {
        super(context);
    }

    public LocationMessageMapView(Context context, Platform platform, String timestamp) {
        super(context, 3, platform, timestamp);
    }

    public LocationMessageMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationMessageMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化MTMap
     */
    public final void initMap() {
        // Fetches the map only once; later calls keep the existing instance.
        if (map == null) {
            map = getMap();
        }
    }

    /**
     * 设置展示的经纬度
     */
    public final void setLocation(double latitude, double longitude) {
        location = new LatLng(latitude, longitude);
    }

    /**
     * 刷新Location Marker
     */
    public final void refreshLocationMarker() {
        // The old marker is removed before the early returns below, so a refresh with a missing or
        // zero location leaves the map with no marker at all.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        if (map == null || location == null) {
            return;
        }
        // A latitude or longitude of exactly 0.0 counts as missing, so (0.0, 116.4) draws nothing;
        // Double.compare tells -0.0 apart from 0.0, so a value of -0.0 passes this check.
        if (Double.compare(location.latitude, 0.0) == 0 || Double.compare(location.longitude, 0.0) == 0) {
            //坐标为空不渲染
            return;
        }
        // The body reads the map and location fields when the callback runs, not when it is
        // queued, so a setLocation call in between moves the marker to the newer point.
        getMapAsync(mtMap -> {
            locationMarker = map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(location)
                    .pinToTopWhenSelected(true)
                    .moveToCenterWhenClicked(true)
                    .draggable(false)
                    .title("")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.im_pop_msg_locate_marker))));
            // Turning off every gesture and zoom control keeps the map a static preview that the
            // user cannot pan, zoom, tilt or rotate.
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setGestureScaleByMapCenter(true);
            refreshCamera(location);
        });
    }

    /**
     * 刷新镜头到合适位置
     */
    private void refreshCamera(LatLng location) {
        if (map == null || location == null) {
            return;
        }
        // The same guards as refreshLocationMarker, repeated because this method runs later inside
        // the map-ready callback.
        if (Double.compare(location.latitude, 0.0) == 0 || Double.compare(location.longitude, 0.0) == 0) {
            //坐标为空不渲染
            return;
        }
        //以当前点为中心在四个方向拓展一定距离
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Iterator<LatLng> iterator = getLatLngList(location).iterator();
        while (iterator.hasNext()) {
            LatLng latLng = iterator.next();
            builder.include(latLng);
        }
        // The camera is centered on the location itself at a fixed zoom of 15.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 15f)));
    }

    /**
     * 获取当前点四个方向距离0.001的点
     */
    private List<LatLng> getLatLngList(LatLng location) {
        // Returns the center plus four points 0.001 degrees away on each axis; for (10.0, 20.0) it
        // gives (10.001, 20.0), (9.999, 20.0), (10.0, 20.001), (10.0, 19.999) and then (10.0,
        // 20.0), or null for a null location.
        if (location == null) {
            return null;
        }
        List<LatLng> mlatLngList = new ArrayList<>();
        LatLng latLng1 = new LatLng(location.latitude + 0.001, location.longitude);
        LatLng latLng2 = new LatLng(location.latitude - 0.001, location.longitude);
        LatLng latLng3 = new LatLng(location.latitude, location.longitude + 0.001);
        LatLng latLng4 = new LatLng(location.latitude, location.longitude - 0.001);
        mlatLngList.add(latLng1);
        mlatLngList.add(latLng2);
        mlatLngList.add(latLng3);
        mlatLngList.add(latLng4);
        mlatLngList.add(location);
        return mlatLngList;
    }
}
