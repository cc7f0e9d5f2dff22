package com.daltavo.map.map;

import com.daltavo.map.MPMapCommonOptions;
import com.daltavo.map.groundoverlay.MPMapOverlayOptions;
import com.daltavo.map.marker.MPMapMarkerOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one map view, which its delegate applies when the map is ready: zoom limits,
 * layers, gestures and controls, the user's location, the markers and overlays, and the page's
 * listeners.
 */
public class MPMapOptions {
    public float minZoom;
    /**
     * 0 keeps the map's own maximum.
     */
    public float maxZoom;
    public boolean trafficEnabled;
    public boolean trafficLightsEnabled;
    /**
     * The camera's center on the view, in dp; null keeps the view's middle.
     */
    public MPMapCommonOptions.MPMapCoordinates mapCenterPoint;
    public boolean building3dEnabled;
    /**
     * Names one of the map's base styles.
     */
    public String businessTag;
    public boolean indoorEnabled;
    public UserLocation userLocation;

    public boolean allGesturesEnabled = true;
    public boolean compassEnabled;
    public boolean rotateGesturesEnabled = true;
    public boolean scaleControlsEnabled;
    public boolean scrollGestureEnable = true;
    public boolean tiltGesturesEnabled = true;
    public boolean zoomGestureEnable = true;
    public boolean gestureScaleByMapCenter;
    public boolean logoEnabled = true;
    /**
     * "bottomCenter", "bottomRight" or else bottom left.
     */
    public String logoPosition;
    public String mapScalePosition;

    public final List<MPMapMarkerOptions> markerOptions = new ArrayList<>();
    public final List<MPMapOverlayOptions> overlayOptions = new ArrayList<>();

    public MTMap.OnMapLoadedListener mapLoadedListener;
    public MTMap.OnMapClickListener mapClickListener;
    public MTMap.OnMapLongClickListener mapLongClickListener;
    public MTMap.OnMapPoiClickListener mapPoiClickListener;
    public MTMap.OnCameraChangeListener cameraChangeListener;
    public MTMap.OnLocationChangedListener onLocationChangedListener;

    /**
     * How the user's own position is drawn: its icon and the accuracy circle.
     */
    public static class UserLocation {
        public boolean enable;
        public String icon;
        public int iconWidth;
        public int iconHeight;
        public int accuracyCircleStrokeWidth;
        public String accuracyCircleStrokeColor;
        public String accuracyCircleFillColor;
        public boolean showAccuracyCircle = true;
        public Object zIndex;
        /**
         * Turns the dot with the device's heading.
         */
        public boolean useSensorBearing;
    }
}
