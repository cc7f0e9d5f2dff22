package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.PolygonElement;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapCircle;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.MapPolygon;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a map view: its camera, its elements (markers, lines, overlays) and the listeners of
 * its events. This build has no map engine: the map keeps all of it and answers from it (the
 * projection is Web Mercator over the view's size), but draws nothing.
 */
public class MTMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /**
     * Receives a screenshot of the map: the form with the flag first (1 when the map takes its
     * screenshots in compat mode, which then also calls the plain form, else 0).
     */
    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int compatMode);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerSelectChangeListener {
        void onSelected(Marker marker);

        void onDeselected(Marker marker);
    }

    public interface OnInfoWindowClickedListener {
        boolean onInfoWindowClicked(Marker marker);

        boolean onInfoWindowClickedLocation(int left, int top, int right, int bottom);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float DEFAULT_MIN_ZOOM = 3f;
    private static final float DEFAULT_MAX_ZOOM = 20f;
    private static final String DEFAULT_STYLE = "default";

    private final UiSettings uiSettings = new UiSettings();
    private final List<IMapElement> elements = new ArrayList<>();
    private final float density;
    private int width;
    private int height;
    private int nextId;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private float minZoom = DEFAULT_MIN_ZOOM;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private LatLngBounds restrictBounds;
    private RestrictBoundsFitMode restrictBoundsFitMode;
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private String style = DEFAULT_STYLE;
    private boolean trafficEnabled;
    private boolean trafficLightShown;
    private boolean building3dShown;
    private boolean indoorEnabled;
    private boolean multiInfoWindowEnabled;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private Location lastLocation;
    private Marker selectedMarker;

    private OnMapLoadedListener onMapLoadedListener;
    private final List<OnMapLoadedListener> onMapLoadedListenerList = new ArrayList<>();
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapPoiClickListener onMapPoiClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerSelectChangeListener onMarkerSelectChangeListener;
    private OnInfoWindowClickedListener onInfoWindowClickedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnLocationChangedListener onLocationChangedListener;

    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            if (onLocationChangedListener != null) {
                onLocationChangedListener.onLocationChanged(location);
            }
        }
    };

    public MTMap(float density) {
        this.density = density;
    }

    /** The view's size in pixels; the projection and camera fitting work in it. */
    void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void dispatchMapLoaded() {
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
        for (OnMapLoadedListener listener : new ArrayList<>(onMapLoadedListenerList)) {
            listener.onMapLoaded();
        }
    }

    /**
     * A tap at view pixel (x, y): the topmost clickable marker within touchSlop pixels takes it
     * (and is selected unless its click listener consumed it), else the map does.
     */
    void dispatchTap(float x, float y, float touchSlop) {
        Projection projection = getProjection();
        Marker hit = null;
        for (IMapElement element : elements) {
            if (element instanceof Marker) {
                Marker marker = (Marker) element;
                if (!marker.isClickable() || !marker.isVisible() || marker.getPosition() == null) {
                    continue;
                }
                android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
                if (Math.abs(point.x - x) <= touchSlop && Math.abs(point.y - y) <= touchSlop
                        && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                    hit = marker;
                }
            }
        }
        if (hit != null) {
            boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit);
            if (!consumed) {
                selectMarker(hit);
            }
            return;
        }
        selectMarker(null);
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    void dispatchLongPress(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    /** Selects the marker (null clears it); the select listener hears of the change. */
    public void selectMarker(Marker marker) {
        if (marker == selectedMarker) {
            return;
        }
        Marker previous = selectedMarker;
        selectedMarker = marker;
        if (onMarkerSelectChangeListener != null) {
            if (previous != null) {
                onMarkerSelectChangeListener.onDeselected(previous);
            }
            if (marker != null) {
                onMarkerSelectChangeListener.onSelected(marker);
            }
        }
    }

    public Marker getSelectedMarker() {
        return selectedMarker;
    }

    private String nextId(String kind) {
        return kind + (nextId++);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        String id = options.getId() != null ? options.getId() : nextId("Marker");
        Marker marker = new Marker(this, id, options);
        elements.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, nextId("Polyline"), options);
        elements.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        MapPolygon polygon = new MapPolygon(this, nextId("Polygon"), options);
        elements.add(polygon);
        return new Polygon(polygon);
    }

    public Circle addCircle(CircleOptions options) {
        MapCircle circle = new MapCircle(this, nextId("Circle"), options);
        elements.add(circle);
        return new Circle(circle);
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        HeatOverlay overlay = new HeatOverlay(this, nextId("HeatOverlay"), options);
        elements.add(overlay);
        return overlay;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, nextId("GroundOverlay"), options);
        elements.add(overlay);
        return overlay;
    }

    /** Takes an element off the map (its remove() calls this); a removed marker is no longer selected. */
    public void removeElement(IMapElement element) {
        if (elements.remove(element) && element == selectedMarker) {
            selectedMarker = null;
        }
    }

    public List<IMapElement> getElements() {
        return Collections.unmodifiableList(elements);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, width, height, density);
    }

    /** Meters that one pixel spans at the camera's target. */
    public float getScalePerPixel() {
        double metersPerDp = 156543.03392 * Math.cos(Math.toRadians(cameraPosition.target.latitude))
                / Math.pow(2.0, cameraPosition.zoom);
        return (float) (metersPerDp / density);
    }

    /** Moves at once: there is no engine to animate, so the callback hears the move finish. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null || update.getCameraUpdateMessage() == null) {
            return;
        }
        CameraUpdateMessage message = update.getCameraUpdateMessage();
        CameraPosition current = cameraPosition;
        CameraPosition next;
        switch (message.type) {
            case NEW_CAMERA_POSITION:
                next = message.cameraPosition;
                break;
            case NEW_LATLNG:
                next = new CameraPosition(message.latLng, current.zoom, current.tilt, current.bearing);
                break;
            case NEW_LATLNG_ZOOM:
                next = new CameraPosition(message.latLng, message.zoom, current.tilt, current.bearing);
                break;
            case NEW_LATLNG_BOUNDS:
            case NEW_LATLNG_BOUNDS_RECT:
                next = fitBounds(message.bounds, message.paddingLeft, message.paddingRight, message.paddingTop, message.paddingBottom, current);
                break;
            case ZOOM_BY:
                next = new CameraPosition(current.target, current.zoom + message.amount, current.tilt, current.bearing);
                break;
            case ZOOM_IN:
                next = new CameraPosition(current.target, current.zoom + 1, current.tilt, current.bearing);
                break;
            case ZOOM_OUT:
                next = new CameraPosition(current.target, current.zoom - 1, current.tilt, current.bearing);
                break;
            case ZOOM_TO:
                next = new CameraPosition(current.target, message.zoom, current.tilt, current.bearing);
                break;
            default:
                return;
        }
        if (next == null || next.target == null) {
            return;
        }
        setCamera(next);
    }

    private void setCamera(CameraPosition next) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        LatLng target = next.target;
        if (restrictBounds != null && !restrictBounds.contains(target)) {
            target = new LatLng(
                    Math.max(restrictBounds.southwest.latitude, Math.min(restrictBounds.northeast.latitude, target.latitude)),
                    Math.max(restrictBounds.southwest.longitude, Math.min(restrictBounds.northeast.longitude, target.longitude)));
        }
        cameraPosition = new CameraPosition(target, zoom, next.tilt, next.bearing);
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
            onCameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    /** The camera that shows the whole of the bounds inside the view less the padding. */
    private CameraPosition fitBounds(LatLngBounds bounds, int left, int right, int top, int bottom, CameraPosition current) {
        if (bounds == null) {
            return null;
        }
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        int usableWidth = width - left - right;
        int usableHeight = height - top - bottom;
        if (usableWidth <= 0 || usableHeight <= 0) {
            return new CameraPosition(center, current.zoom, current.tilt, current.bearing);
        }
        // Measured at the top zoom: at zoom 0 a city's span rounds to no pixel at all.
        Projection unit = new Projection(new CameraPosition(center, DEFAULT_MAX_ZOOM), 0, 0, density);
        android.graphics.Point sw = unit.toScreenLocation(bounds.southwest);
        android.graphics.Point ne = unit.toScreenLocation(bounds.northeast);
        double spanX = Math.max(1, Math.abs(ne.x - sw.x));
        double spanY = Math.max(1, Math.abs(sw.y - ne.y));
        double zoom = DEFAULT_MAX_ZOOM + Math.min(Math.log(usableWidth / spanX) / Math.log(2), Math.log(usableHeight / spanY) / Math.log(2));
        return new CameraPosition(center, (float) zoom, current.tilt, current.bearing);
    }

    /** Fits the camera to every element on the map. */
    public void fitAllElement(boolean overlook, boolean animate, boolean includePadding, int padding) {
        fitElement(new ArrayList<>(elements), overlook, animate, includePadding, padding);
    }

    /** Fits the camera to the given elements, the padding kept free on each side where asked. */
    public void fitElement(List<IMapElement> targets, boolean overlook, boolean animate, boolean includePadding, int padding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (IMapElement element : targets) {
            if (element instanceof Marker && ((Marker) element).getPosition() != null) {
                builder.include(((Marker) element).getPosition());
                any = true;
            } else if (element instanceof Polyline) {
                for (LatLng point : ((Polyline) element).getPoints()) {
                    builder.include(point);
                    any = true;
                }
            } else if (element instanceof PolygonElement) {
                for (LatLng point : ((PolygonElement) element).getPoints()) {
                    builder.include(point);
                    any = true;
                }
            } else if (element instanceof GroundOverlay && ((GroundOverlay) element).getBounds() != null) {
                builder.include(((GroundOverlay) element).getBounds().southwest);
                builder.include(((GroundOverlay) element).getBounds().northeast);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        int p = includePadding ? padding : 0;
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), p, p, p, p);
        if (animate) {
            animateCamera(update, null);
        } else {
            moveCamera(update);
        }
    }

    public void setMinZoomLevel(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomLevel(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Keeps the camera's target inside the bounds; null lifts the restriction. */
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode) {
        this.restrictBounds = bounds;
        this.restrictBoundsFitMode = fitMode;
        if (bounds != null) {
            setCamera(cameraPosition);
        }
    }

    /** Where in the view the camera's target sits. */
    public void setCameraCenterProportion(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
    }

    public void showTrafficLight(boolean trafficLightShown) {
        this.trafficLightShown = trafficLightShown;
    }

    public void show3dBuilding(boolean building3dShown) {
        this.building3dShown = building3dShown;
    }

    public void setIndoorEnabled(boolean indoorEnabled) {
        this.indoorEnabled = indoorEnabled;
    }

    public void setMultiInfoWindowEnabled(boolean multiInfoWindowEnabled) {
        this.multiInfoWindowEnabled = multiInfoWindowEnabled;
    }

    /** The base styles the map offers; this build has its default one only. */
    public List<String> getBaseStyleNames() {
        return Collections.singletonList(DEFAULT_STYLE);
    }

    public void changeStyle(String style, boolean keepCustom) {
        if (getBaseStyleNames().contains(style)) {
            this.style = style;
        }
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    public void setLocationSource(LocationSource locationSource) {
        if (this.locationSource != null && myLocationEnabled) {
            this.locationSource.deactivate();
        }
        this.locationSource = locationSource;
        if (locationSource != null && myLocationEnabled) {
            locationSource.activate(locationListener);
        }
    }

    /** Turns the user's location on: the location source is asked for it, or told to stop. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    /** The user's location as the location source last gave it; null before it gave any. */
    public MapLocation getCurrentMapLocation() {
        Location location = lastLocation;
        if (location == null) {
            return null;
        }
        return new MapLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                location.getAltitude(), location.getBearing(), location.getSpeed());
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    /** A listener told of the load besides the one set; null is ignored. */
    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            onMapLoadedListenerList.add(listener);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        this.onMapPoiClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMarkerSelectChangeListener(OnMarkerSelectChangeListener listener) {
        this.onMarkerSelectChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickedListener listener) {
        this.onInfoWindowClickedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        this.onPolylineClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.onPolygonClickListener = listener;
    }

    public void setOnLocationChangedListener(OnLocationChangedListener listener) {
        this.onLocationChangedListener = listener;
    }
}
