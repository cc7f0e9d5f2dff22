/*
 * Adapts a Google Maps MapView to the SDK's AbsMTMap contract, so the rest of the SDK can drive a
 * GoogleMap through its own model types. The constructor asks for the GoogleMap asynchronously.
 * onMapReady stores it, applies zoom limits and style, and registers this object for the Google
 * events. From then on most methods forward to the GoogleMap and convert values with
 * GoogleMapUtils. Google events come back through the same object, which converts them and passes
 * them to the stored MT listeners and the MarkerSelectHelper. Most methods check googleMap for
 * null, so calls made before onMapReady are ignored or return null, 0, false or -1.
 */
package com.sankuai.meituan.mapsdk.google;

import android.util.ArrayMap;
import android.view.View;

import com.facebook.react.common.network.a_2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.IndoorLevel;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.sankuai.globalpay.service.util.collection.MapSettingsWrapper;
import com.sankuai.meituan.mapsdk.google.overlay.CircleOverlay;
import com.sankuai.meituan.mapsdk.google.overlay.GoogleHeatOverlay;
import com.sankuai.meituan.mapsdk.google.overlay.MarkerOverlay;
import com.sankuai.meituan.mapsdk.google.overlay.PolygonOverlay;
import com.sankuai.meituan.mapsdk.google.overlay.PolylineOverlay;
import com.sankuai.meituan.mapsdk.google.tool.LimitBox;
import com.sankuai.meituan.mapsdk.google.tool.MarkerMapper;
import com.sankuai.meituan.mapsdk.google.tool.ProjectionWrapper;
import com.sankuai.meituan.mapsdk.google.util.GoogleMapUtils;
import com.sankuai.meituan.mapsdk.google.util.TileOverlayUtils;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReporter;
import com.sankuai.meituan.mapsdk.maps.AbsMTMap;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTCustomRenderer;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MarkerSelectHelper;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener2;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.Building;
import com.sankuai.meituan.mapsdk.maps.model.BuildingOptions;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.CustomMapStyleOptions;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HoneyCombOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HoneyCombOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.Text;
import com.sankuai.meituan.mapsdk.maps.model.TextOptions;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.maps.model.WeatherEffect;
import com.sankuai.meituan.mapsdk.maps.model.WeatherType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements one Google callback interface per event kind, so a single instance can be registered
 * for all of them in onMapReady. The listener fields below hold the MT-side targets that each
 * callback converts its arguments for and forwards to.
 */
public class GoogleMTMap extends AbsMTMap implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnPoiClickListener, GoogleMap.OnIndoorStateChangeListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener, GoogleMap.OnCircleClickListener {

    /**
     * Null until onMapReady delivers it. Every googleMap != null guard in this class relies on
     * that, so work requested before the map exists is skipped rather than queued.
     */
    private GoogleMap googleMap;
    /**
     * Built lazily by getProjection once the map exists and reused afterwards. destroy releases
     * the ProjectionWrapper inside it.
     */
    private Projection projection;
    /**
     * Lazily wraps Google's UiSettings in getUiSettings. It stays null for as long as the map is
     * not ready.
     */
    private UiSettings uiSettings;
    /**
     * Read in onMapReady for the style path and in setBoundsForCameraCenter for the restrict
     * bounds, fit mode and initial camera. destroy sets it to null.
     */
    private MapViewOptions mapViewOptions;
    /**
     * Captured once in the constructor. getCoordinateType and getProjection therefore keep working
     * after destroy clears mapViewOptions.
     */
    private final CoordinateType coordinateType;
    /**
     * Supplies the pixel size used to fit restrict bounds and returned by getWidth and getHeight.
     * It is null after destroy, and those two methods then report 0.
     */
    private MapView googleMapView;
    /**
     * Holds a listener registered through setOnGoogleMapReadyListener before the map was ready.
     * onMapReady invokes it.
     */
    private OnMapReadyListener onMapReadyListener;
    /**
     * Created on the first setBoundsForCameraCenter run that has restrict bounds. Once it records
     * a minimum zoom, setMinZoomLevel refuses any lower value.
     */
    private LimitBox limitBox;
    /**
     * Set by the first onMapLoaded. It is volatile because the load-timeout runnable reads it to
     * decide whether to report a timeout.
     */
    private volatile boolean mapLoaded = false;
    /**
     * Single camera listener. It is always notified before the entries of
     * onCameraChangeListenerList.
     */
    private MTMap.OnCameraChangeListener onCameraChangeListener;
    private MTMap.OnMarkerClickListener onMarkerClickListener;
    private MTMap.OnMarkerDragListener onMarkerDragListener;
    private MTMap.OnInfoWindowClickListener onInfoWindowClickListener;
    private MTMap.OnMapLoadedListener onMapLoadedListener;
    private MTMap.OnPolygonClickListener onPolygonClickListener;
    private MTMap.OnPolylineClickListener onPolylineClickListener;
    private MTMap.OnMapClickListener onMapClickListener;
    private MTMap.OnMapLongClickListener onMapLongClickListener;
    private MTMap.OnMapPoiClickListener onMapPoiClickListener;
    private MTMap.InfoWindowAdapter infoWindowAdapter;
    private MTMap.OnIndoorStateChangeListener onIndoorStateChangeListener;
    /**
     * Copy-on-write, so a listener may add or remove listeners while onMapLoaded iterates without
     * a ConcurrentModificationException. Each entry is called on every onMapLoaded, after the
     * single onMapLoadedListener.
     */
    private final List<MTMap.OnMapLoadedListener> onMapLoadedListenerList = new CopyOnWriteArrayList();
    /**
     * Translates Google markers into MT markers and overlays for the click, drag and info-window
     * callbacks. clear empties it.
     */
    private final MarkerMapper markerMapper = new MarkerMapper();
    /**
     * Receives every marker, map, POI, polygon, polyline and circle click reported here, and owns
     * the marker-selection listener and the click-to-deselect setting.
     */
    private final MarkerSelectHelper markerSelectHelper = new MarkerSelectHelper();
    /**
     * Copy-on-write for the same reason as the loaded list. Nulls are rejected on add, but
     * duplicates are not.
     */
    private final List<MTMap.OnCameraChangeListener> onCameraChangeListenerList = new CopyOnWriteArrayList();
    // 标记是否focus到了室内楼，onIndoorLevelActivated只在此时回调
    private volatile boolean indoorBuildingFocused = false;
    /**
     * Holds the load-timeout runnable until the map loads, the timeout reports, or destroy runs.
     * onMapLoaded checks whether it is still set to choose which load result to report.
     */
    private volatile Runnable checkMapLoadStatusTimer = null;

    /**
     * Takes a MapView that is not yet ready. Everything that needs the GoogleMap is deferred to
     * onMapReady and onMapLoaded.
     */
    public GoogleMTMap(MapView mapView, MapViewOptions mapViewOptions, String mapKey) {
        googleMapView = mapView;
        this.mapViewOptions = mapViewOptions;
        this.coordinateType = mapViewOptions.getCoordinateType();
        // getMapAsync returns at once and onMapReady runs later, so googleMap is still null when
        // the constructor finishes.
        googleMapView.getMapAsync(this);
        // Inherited default icon. addMarker applies it to any MarkerOptions that arrive without an
        // icon.
        this.mDefaultMarkerIcon = BitmapDescriptorFactory.defaultMarker();
        // reports a load failure if the map has not loaded within the threshold
        this.checkMapLoadStatusTimer = new Runnable() {
            @Override
            public void run() {
                // Nothing is reported when onMapLoaded has already marked the map loaded.
                if (mapLoaded) {
                    return;
                }
                MapReporter.reportMapLoadTimeout(8, mapKey);
                // Clearing the field tells a late onMapLoaded that a timeout was already reported,
                // so it takes the "3" branch instead of "1".
                checkMapLoadStatusTimer = null;
            }
        };
        // The runnable is handed to a_2.q together with the threshold configured for this mapKey.
        // onMapLoaded and destroy pass the same runnable to a_2.s.
        a_2.q(MapConfig.getLoadTimeThreshold(mapKey), this.checkMapLoadStatusTimer);
    }

    /**
     * Reads the camera once and gives that same position to the single listener and then to each
     * list entry, so all observers see one snapshot. The position is null if the map is not ready.
     */
    private void invokeOnCameraChangeCallbacks() {
        com.sankuai.meituan.mapsdk.maps.model.CameraPosition cameraPosition = getCameraPosition();
        this.onCameraChange(this.onCameraChangeListener, cameraPosition);

        Iterator iter = this.onCameraChangeListenerList.iterator();
        while(iter.hasNext()) {
            MTMap.OnCameraChangeListener listener = (MTMap.OnCameraChangeListener)iter.next();
            this.onCameraChange(listener, cameraPosition);
        }

    }

    /**
     * Chooses the richest callback the listener implements. OnCameraChangeExtraListener2 is tested
     * first, so a listener that also matches OnCameraChangeExtraListener still gets the
     * three-argument form. The boolean is true only while the last recorded change type is 1, and
     * the gesture type passed here is always NONE.
     */
    private void onCameraChange(MTMap.OnCameraChangeListener listener, com.sankuai.meituan.mapsdk.maps.model.CameraPosition cameraPosition) {
        if (listener == null) {
            return;
        }

        if (listener instanceof OnCameraChangeExtraListener2) {
            ((OnCameraChangeExtraListener2)listener).onCameraChange(cameraPosition, mCameraChangedType == 1, CameraMapGestureType.NONE);
        } else if (listener instanceof OnCameraChangeExtraListener) {
            ((OnCameraChangeExtraListener)listener).onCameraChange(cameraPosition, mCameraChangedType == 1);
        } else {
            listener.onCameraChange(cameraPosition);
        }

    }

    /**
     * Mirror of onCameraChange for the end of a movement, using the same instanceof order and the
     * same change-type flag.
     */
    private void onCameraChangeFinish(MTMap.OnCameraChangeListener listener, com.sankuai.meituan.mapsdk.maps.model.CameraPosition cameraPosition) {
        if (listener == null) {
            return;
        }

        if (listener instanceof OnCameraChangeExtraListener2) {
            ((OnCameraChangeExtraListener2)listener).onCameraChangeFinish(cameraPosition, mCameraChangedType == 1, CameraMapGestureType.NONE);
        } else if (listener instanceof OnCameraChangeExtraListener) {
            ((OnCameraChangeExtraListener)listener).onCameraChangeFinish(cameraPosition, mCameraChangedType == 1);
        } else {
            listener.onCameraChangeFinish(cameraPosition);
        }

    }

    /**
     * Applies the restrict bounds from MapViewOptions once the map has loaded. It fits the camera
     * to the bounds, turns the resulting zoom into a floor, restricts the camera target, and then
     * applies the configured initial camera. It does nothing unless the view, the bounds and the
     * fit mode are all present.
     */
    private void setBoundsForCameraCenter() {
        LatLngBounds boundsForCameraTarget = mapViewOptions.getRealBoundsForCameraTarget();
        RestrictBoundsFitMode fitMode = mapViewOptions.getRestrictBoundsFitMode();
        if (googleMapView != null && boundsForCameraTarget != null && fitMode != null) {
            int width = googleMapView.getWidth();
            int height = googleMapView.getHeight();
            if (limitBox == null) {
                limitBox = new LimitBox();
            }
            limitBox.setBounds(boundsForCameraTarget);
            // Lowers the minimum zoom to 2 first, so the fit below is not blocked by an earlier
            // higher floor. If limitBox already holds a minimum from a previous run,
            // setMinZoomLevel ignores this lower value.
            setMinZoomLevel(2.0f);
            // getFitBounds receives the view's current pixel size. A null result leaves the
            // camera, the zoom floor and the target restriction untouched.
            LatLngBounds fitBounds = limitBox.getFitBounds(fitMode, width, height);
            if (fitBounds == null) {
                return;
            }
            // Moves without animation and with zero padding, so the zoom read on the next line is
            // the zoom the fitted bounds produce.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(GoogleMapUtils.toGoogleLatLngBounds(fitBounds), 0));
            float currentZoomLevel = getZoomLevel();
            // The fitted zoom becomes the floor. Example: if the fit lands at MT zoom 11.5,
            // limitBox stores 11.5 before setMinZoomLevel(11.5) runs. That call passes, because
            // 11.5 < 11.5 is false. Later, setMinZoomLevel(10) returns early and
            // setMinZoomLevel(12) applies.
            limitBox.setMinZoomLevel(currentZoomLevel);
            setMinZoomLevel(currentZoomLevel);
            // Restricts the camera target to the configured bounds, not to the fitted ones
            // computed above.
            googleMap.setLatLngBoundsForCameraTarget(GoogleMapUtils.toGoogleLatLngBounds(boundsForCameraTarget));
            // Applied after the target restriction, so Google keeps this initial position's target
            // inside the bounds.
            com.sankuai.meituan.mapsdk.maps.model.CameraPosition cameraPosition = mapViewOptions.getRealCameraPosition();
            if (cameraPosition != null) {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(GoogleMapUtils.toGoogleCameraPosition(cameraPosition)));
            }

        }
    }

    /**
     * Does nothing in this class. The same holds for the other empty overrides below, and the
     * value-returning ones return null, 0, false or an empty array.
     */
    @Override
    public void addArc(ArcOptions arcOptions) {
    }

    @Override
    public Arc addArcEnhance(ArcOptions arcOptions) {
        return null;
    }

    @Override
    public Arrow addArrow(ArrowOptions arrowOptions) {
        return null;
    }

    @Override
    public Building addBuilding(BuildingOptions buildingOptions) {
        return null;
    }

    /**
     * Converts the options, adds the native circle, wraps it in a CircleOverlay tied to this map,
     * and registers that overlay with the inherited overlay keeper before returning the MT Circle.
     * It returns null when the map is not ready or the options are null.
     */
    @Override
    public Circle addCircle(CircleOptions circleOptions) {
        if (this.googleMap != null && circleOptions != null) {
            com.google.android.gms.maps.model.Circle circle = this.googleMap.addCircle(GoogleMapUtils.toGoogleCircleOptions(circleOptions));
            CircleOverlay circleOverlay = new CircleOverlay(circle, this);
            if (this.mOverlayKeeper != null) {
                this.mOverlayKeeper.add(circleOverlay);
            }

            return new Circle(circleOverlay);
        } else {
            return null;
        }
    }

    @Override
    public void addDynamicMap(String s) {
    }

    @Override
    public void addDynamicMapGeoJSON(String s, String s1, String s2) {
    }

    @Override
    public GroundOverlay addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        return null;
    }

    /**
     * Heat data is drawn as a Google tile overlay built by TileOverlayUtils. The GoogleHeatOverlay
     * keeps both the tile overlay and the original options. Returns null when the map is not ready
     * or the options are null.
     */
    @Override
    public HeatOverlay addHeatOverlay(HeatOverlayOptions heatOverlayOptions) {
        if (this.googleMap != null && heatOverlayOptions != null) {
            TileOverlayOptions options = TileOverlayUtils.toTileOverlayOptions(heatOverlayOptions);
            TileOverlay tileOverlay = this.googleMap.addTileOverlay(options);
            GoogleHeatOverlay googleHeatOverlay = new GoogleHeatOverlay(tileOverlay, heatOverlayOptions);
            if (this.mOverlayKeeper != null) {
                this.mOverlayKeeper.add(googleHeatOverlay);
            }

            return new HeatOverlay(googleHeatOverlay);
        } else {
            return null;
        }
    }

    @Override
    public HoneyCombOverlay addHoneyCombOverlay(HoneyCombOverlayOptions honeyCombOverlayOptions) {
        return null;
    }

    @Override
    public void addMapGestureListener(MapGestureListener mapGestureListener) {
    }

    /**
     * Converts the options, adds the native marker, and wraps it in a MarkerOverlay that also
     * keeps the MT options. It returns null when the map is not ready, the options are null, or
     * Google returns no marker.
     */
    @Override
    public Marker addMarker(MarkerOptions markerOptions) {
        if (this.googleMap != null && markerOptions != null) {
            // Mutates the caller's options: after this call the same MarkerOptions object carries
            // the default icon.
            if (markerOptions.getIcon() == null) {
                markerOptions.icon(this.mDefaultMarkerIcon);
            }

            com.google.android.gms.maps.model.Marker marker2 = this.googleMap.addMarker(GoogleMapUtils.toGoogleMarkerOptions(markerOptions));
            if (marker2 == null) {
                return null;
            } else {
                if (this.mMapView != null) {
                    this.mMapView.getContext();
                }
                MarkerOverlay markerOverlay = new MarkerOverlay(marker2, markerOptions, this);
                // Unlike circles, polygons and polylines, a marker is registered with the overlay
                // keeper only when its options ask to be kept.
                if (this.mOverlayKeeper != null && markerOptions.isNeedKeep()) {
                    this.mOverlayKeeper.add(markerOverlay);
                }

                return new Marker(markerOverlay);
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null when the map is not ready or the list is null or empty. Otherwise it returns
     * one entry per option, in order, with null wherever addMarker returned null. Example: options
     * [a, null, c] give [markerA, null, markerC].
     */
    @Override
    public List<Marker> addMarkerList(List<MarkerOptions> markerOptionsList) {
        if ((this.googleMap != null & markerOptionsList != null) && !markerOptionsList.isEmpty()) {
            ArrayList<Marker> markerList = new ArrayList<>(markerOptionsList.size());
            Iterator iter = markerOptionsList.iterator();

            while(iter.hasNext()) {
                MarkerOptions markerOptions = (MarkerOptions)iter.next();
                markerList.add(this.addMarker(markerOptions));
            }

            return markerList;
        } else {
            return null;
        }
    }

    /**
     * Null is ignored. The same listener added twice is stored twice and called twice per event.
     */
    @Override
    public void addOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        if (listener != null) {
            onCameraChangeListenerList.add(listener);
        }

    }

    /**
     * Null is ignored. Duplicates are kept, and each copy is called on every onMapLoaded.
     */
    @Override
    public void addOnMapLoadedListener(MTMap.OnMapLoadedListener listener) {
        if (listener != null) {
            this.onMapLoadedListenerList.add(listener);
        }

    }

    /**
     * Same steps as addCircle, plus a null check on the native polygon. Failure yields null and
     * nothing is registered.
     */
    @Override
    public Polygon addPolygon(PolygonOptions polygonOptions) {
        if (this.googleMap != null && polygonOptions != null) {
            com.google.android.gms.maps.model.Polygon polygon = this.googleMap.addPolygon(GoogleMapUtils.toGooglePolygonOptions(polygonOptions));
            if (polygon == null) {
                return null;
            } else {
                PolygonOverlay polygonOverlay = new PolygonOverlay(polygon, this);
                if (this.mOverlayKeeper != null) {
                    this.mOverlayKeeper.add(polygonOverlay);
                }

                return new Polygon(polygonOverlay);
            }
        } else {
            return null;
        }
    }

    /**
     * Same steps as addPolygon, except the PolylineOverlay also keeps the MT options it was built
     * from.
     */
    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions) {
        if (this.googleMap != null && polylineOptions != null) {
            com.google.android.gms.maps.model.Polyline polyline = this.googleMap.addPolyline(GoogleMapUtils.toGooglePolylineOptions(polylineOptions));
            if (polyline == null) {
                return null;
            } else {
                PolylineOverlay polylineOverlay = new PolylineOverlay(polyline, polylineOptions, this);
                if (this.mOverlayKeeper != null) {
                    this.mOverlayKeeper.add(polylineOverlay);
                }

                return new Polyline(polylineOverlay);
            }
        } else {
            return null;
        }
    }

    @Override
    public Text addText(TextOptions textOptions) {
        return null;
    }

    @Override
    public com.sankuai.meituan.mapsdk.maps.model.TileOverlay addTileOverlay(com.sankuai.meituan.mapsdk.maps.model.TileOverlayOptions tileOverlayOptions) {
        return null;
    }

    /**
     * Uses a 500 ms animation and no callback.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        this.animateCamera(cameraUpdate, 500L, null);
    }

    @Override
    public void changeStyle(String s, boolean b) {
    }

    /**
     * Runs the inherited clear first, then removes every native Google overlay, then empties the
     * marker mapping to match. resetLocator runs last.
     */
    @Override
    public void clear() {
        super.clear();
        if (this.googleMap != null) {
            this.googleMap.clear();
        }

        this.markerMapper.clearMarkers();
        this.resetLocator();
    }

    @Override
    public void clearMapCache() {
    }

    /**
     * The setting is stored only in the selection helper.
     */
    @Override
    public void clickToDeselectMarker(boolean value) {
        this.markerSelectHelper.clickToDeselectMarker(value);
    }

    @Override
    public DynamicMap createAndInitDynamicMap(String s, String s1) {
        return null;
    }

    @Override
    public DynamicMap createDynamicMap(String s) {
        return null;
    }

    @Override
    public void createRoadCrossing(String s) {
    }

    /**
     * Runs the inherited destroy, then drops the view, options and limit box. It then unregisters
     * this object from most Google callbacks, so the GoogleMap stops calling into a destroyed
     * instance for those events.
     */
    @Override
    public void destroy() {
        super.destroy();
        this.googleMapView = null;
        this.mapViewOptions = null;
        this.limitBox = null;
        if (this.googleMap != null) {
            this.googleMap.setOnMapLoadedCallback(null);
            this.googleMap.setOnCameraMoveStartedListener(null);
            this.googleMap.setOnCameraMoveListener(null);
            this.googleMap.setOnCameraIdleListener(null);
            this.googleMap.setOnCameraMoveCanceledListener(null);
            this.googleMap.setOnMapClickListener(null);
            this.googleMap.setOnPoiClickListener(null);
            this.googleMap.setOnIndoorStateChangeListener(null);
            this.googleMap.setOnMarkerClickListener(null);
            this.googleMap.setOnMarkerDragListener(null);
            this.googleMap.setOnInfoWindowClickListener(null);
            this.googleMap.setInfoWindowAdapter(null);
            this.googleMap.setOnPolylineClickListener(null);
            this.googleMap.setOnPolygonClickListener(null);
            this.googleMap.setOnCircleClickListener(null);
        }

        // Releases the projection wrapper only if getProjection was ever called.
        if (this.projection != null) {
            ((ProjectionWrapper)this.projection.getIProjection()).release();
        }

        // A non-null field here means neither the load nor the timeout has happened yet. The
        // runnable is passed to a_2.s and dropped.
        if (this.checkMapLoadStatusTimer != null) {
            a_2.s(this.checkMapLoadStatusTimer);
            this.checkMapLoadStatusTimer = null;
        }

    }

    @Override
    public void destroyRoadCrossing() {
    }

    @Override
    public void disableWeather() {
    }

    @Override
    public void enableMultipleInfowindow(boolean value) {
    }

    @Override
    public List<String> getBaseStyleNames() {
        return null;
    }

    @Override
    public String getBaseStyleUrl(String styleName) {
        return null;
    }

    @Override
    public List<LatLng> getBounderPoints(Marker marker) {
        return null;
    }

    /**
     * Converts Google's camera position to the MT model. Returns null before the map is ready.
     */
    @Override
    public com.sankuai.meituan.mapsdk.maps.model.CameraPosition getCameraPosition() {
        return this.googleMap == null ? null : GoogleMapUtils.toMTCameraPosition(this.googleMap.getCameraPosition());
    }

    @Override
    public ArrayList<String> getColorStyles() {
        return null;
    }

    @Override
    public CoordinateType getCoordinateType() {
        return this.coordinateType;
    }

    @Override
    public String getCustomMapStylePath() {
        return null;
    }

    /**
     * Exposes the raw GoogleMap to collaborators. It is null before onMapReady.
     */
    public GoogleMap getGoogleMap() {
        return this.googleMap;
    }

    public int getHeight() {
        return this.googleMapView != null ? this.googleMapView.getHeight() : 0;
    }

    @Override
    public double getIndoorEntranceZoomLevel() {
        return 0.0;
    }

    /**
     * Google asks getInfoWindow first and calls this only when that returns null. With no adapter
     * set, both return null, so Google draws its default info window.
     */
    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        return this.infoWindowAdapter == null ? null : this.infoWindowAdapter.getInfoContents(this.markerMapper.toMTMarker(marker));
    }

    /**
     * A non-null view from the adapter replaces the whole info window frame. The marker is
     * converted through the marker mapper first.
     */
    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        return this.infoWindowAdapter == null ? null : this.infoWindowAdapter.getInfoWindow(this.markerMapper.toMTMarker(marker));
    }

    @Override
    public MTMap.InfoWindowAdapter getInfoWindowAdapter() {
        return this.infoWindowAdapter;
    }

    /**
     * Returns the camera target as an MT LatLng, or null when the map or its camera position is
     * unavailable.
     */
    @Override
    public LatLng getMapCenter() {
        if (this.googleMap != null) {
            com.google.android.gms.maps.model.CameraPosition target = this.googleMap.getCameraPosition();
            if (target != null) {
                return GoogleMapUtils.toMTLatLng(target.target);
            }
        }

        return null;
    }

    @Override
    public String getMapContentApprovalNumber() {
        return null;
    }

    /**
     * Returns the same provider value 8 that this class passes to Projection, to the style lookup
     * and to the load reports.
     */
    @Override
    public int getMapProvider() {
        return 8;
    }

    @Override
    public List<Marker> getMapScreenMarkers() {
        return null;
    }

    @Override
    public void getMapScreenShot(MTMap.OnMapScreenShotListener screenShotListener) {
    }

    @Override
    public int getMapType() {
        return 0;
    }

    public MarkerMapper getMarkerMapper() {
        return this.markerMapper;
    }

    public MarkerSelectHelper getMarkerSelectHelper() {
        return this.markerSelectHelper;
    }

    /**
     * Converts Google's maximum zoom with toMTZoomLevel. Returns -1 before the map is ready.
     */
    @Override
    public float getMaxZoomLevel() {
        return this.googleMap != null ? GoogleMapUtils.toMTZoomLevel(this.googleMap.getMaxZoomLevel()) : -1.0F;
    }

    /**
     * Converts Google's minimum zoom preference the same way, which reflects any floor applied
     * through setMinZoomLevel. Returns -1 before the map is ready.
     */
    @Override
    public float getMinZoomLevel() {
        return this.googleMap != null ? GoogleMapUtils.toMTZoomLevel(this.googleMap.getMinZoomLevel()) : -1.0F;
    }

    @Override
    public void getPartialScreenShot(MTMap.OnMapScreenShotListener screenShotListener, int regionX, int regionY, int regionWidth, int regionHeight) {
    }

    /**
     * Built once, on the first call after the map is ready, from a ProjectionWrapper, provider 8
     * and the fixed coordinate type. Before that it returns null.
     */
    @Override
    public Projection getProjection() {
        if (this.projection == null && this.googleMap != null) {
            this.projection = new Projection(new ProjectionWrapper(this.googleMap), 8, this.getCoordinateType());
        }

        return this.projection;
    }

    @Override
    public float[] getProjectionMatrix() {
        return new float[0];
    }

    @Override
    public float getScalePerPixel() {
        return 0.0F;
    }

    @Override
    public TrafficStyle getTrafficStyle() {
        return null;
    }

    /**
     * Built once from Google's UiSettings through MapSettingsWrapper. It returns null until the
     * map is ready.
     */
    @Override
    public UiSettings getUiSettings() {
        if (this.uiSettings == null && this.googleMap != null && this.googleMap.getUiSettings() != null) {
            this.uiSettings = new UiSettings(new MapSettingsWrapper(this.googleMap.getUiSettings()));
        }

        return this.uiSettings;
    }

    @Override
    public float[] getViewMatrix() {
        return new float[0];
    }

    @Override
    public <T extends WeatherEffect> T getWeatherEffect(Class<T> clazz) {
        return null;
    }

    public int getWidth() {
        return this.googleMapView != null ? this.googleMapView.getWidth() : 0;
    }

    /**
     * Reads the live camera zoom in MT units, or -1 when the map or camera is missing.
     * setBoundsForCameraCenter relies on it right after moveCamera.
     */
    @Override
    public float getZoomLevel() {
        if (this.googleMap != null) {
            com.google.android.gms.maps.model.CameraPosition position = this.googleMap.getCameraPosition();
            if (position != null) {
                return GoogleMapUtils.toMTZoomLevel(position.zoom);
            }
        }

        return -1.0F;
    }

    @Override
    public ZoomMode getZoomMode() {
        return null;
    }

    @Override
    public boolean is3dBuildingShowing() {
        return this.googleMap != null && this.googleMap.isBuildingsEnabled();
    }

    @Override
    public boolean isBlockedRoadShowing() {
        return false;
    }

    @Override
    public boolean isIndoorEnabled() {
        return this.googleMap != null && this.googleMap.isIndoorEnabled();
    }

    @Override
    public boolean isMultiInfoWindowEnabled() {
        return false;
    }

    @Override
    public boolean isReusingEngine() {
        return false;
    }

    @Override
    public boolean isTrafficEnabled() {
        return this.googleMap != null && this.googleMap.isTrafficEnabled();
    }

    /**
     * toGoogleCameraUpdate receives this map as context and may return null, in which case nothing
     * moves. The move is immediate, without animation.
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (this.googleMap != null) {
            com.google.android.gms.maps.CameraUpdate cameraUpdate1 = GoogleMapUtils.toGoogleCameraUpdate(this, cameraUpdate);
            if (cameraUpdate1 != null) {
                this.googleMap.moveCamera(cameraUpdate1);
            }
        }
    }

    /**
     * Google signals that movement has stopped. Every camera listener gets its finish callback
     * with one shared position.
     */
    @Override
    public void onCameraIdle() {
        com.sankuai.meituan.mapsdk.maps.model.CameraPosition cameraPosition = getCameraPosition();
        this.onCameraChangeFinish(this.onCameraChangeListener, cameraPosition);

        Iterator iter = this.onCameraChangeListenerList.iterator();
        while(iter.hasNext()) {
            MTMap.OnCameraChangeListener onCameraChangeListener = (MTMap.OnCameraChangeListener)iter.next();
            this.onCameraChangeFinish(onCameraChangeListener, cameraPosition);
        }
    }

    /**
     * Called repeatedly while the camera moves, producing a change callback each time.
     */
    @Override
    public void onCameraMove() {
        this.invokeOnCameraChangeCallbacks();
    }

    /**
     * Cancelled moves produce no callback. Listeners still receive onCameraIdle when Google
     * reports idle.
     */
    @Override
    public void onCameraMoveCanceled() {
    }

    /**
     * Google passes 1 for a user gesture and 2 or 3 for API or developer animations. Any other
     * value leaves the previous type in place. Example: a pinch records type 1, so extra listeners
     * get true; a call to animateCamera reports 3, records type 2, and they get false.
     */
    @Override
    public void onCameraMoveStarted(int i) {
        switch(i) {
            case 1:
                this.updateCameraChangedType(1);
                break;
            case 2:
            case 3:
                this.updateCameraChangedType(2);
        }

        this.invokeOnCameraChangeCallbacks();
    }

    /**
     * A circle tap has no MT listener here and counts as a map tap for the selection helper.
     */
    @Override
    public void onCircleClick(com.google.android.gms.maps.model.Circle circle) {
        this.markerSelectHelper.onMapClick();
    }

    /**
     * Google calls this when building focus changes, and a null focused building means focus was
     * lost. The flag is set before onIndoorLevelActivated runs, so that call passes its guard and
     * reports the building's current level at once.
     */
    @Override
    public void onIndoorBuildingFocused() {
        if (this.googleMap != null && this.onIndoorStateChangeListener != null) {
            IndoorBuilding focusedBuilding = this.googleMap.getFocusedBuilding();
            if (focusedBuilding != null) {
                this.onIndoorStateChangeListener.onIndoorBuildingFocused();
                this.indoorBuildingFocused = true;
                this.onIndoorLevelActivated(focusedBuilding);
            } else {
                this.indoorBuildingFocused = false;
                this.onIndoorStateChangeListener.onIndoorBuildingDeactivated();
            }
        }

    }

    /**
     * Levels are reported only while indoorBuildingFocused is true. Activations arriving after
     * focus was lost are dropped.
     */
    @Override
    public void onIndoorLevelActivated(IndoorBuilding indoorBuilding) {
        if (this.onIndoorStateChangeListener != null && this.indoorBuildingFocused) {
            this.onIndoorStateChangeListener.onIndoorLevelActivated(GoogleMapUtils.toMTIndoorBuilding(indoorBuilding));
        }

    }

    /**
     * Converts the native marker through the mapper before calling the MT listener.
     */
    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        if (this.onInfoWindowClickListener != null) {
            this.onInfoWindowClickListener.onInfoWindowClick(this.markerMapper.toMTMarker(marker));
        }

    }

    /**
     * The user listener gets the converted position first, then the selection helper is told about
     * the tap.
     */
    @Override
    public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
        if (this.onMapClickListener != null) {
            this.onMapClickListener.onMapClick(GoogleMapUtils.toMTLatLng(latLng));
        }

        this.markerSelectHelper.onMapClick();
    }

    /**
     * Reports load timing once. On every call, including the first, it then applies the restrict
     * bounds and notifies the single loaded listener followed by each listener in the list.
     */
    @Override
    public void onMapLoaded() {
        if (!this.mapLoaded) {
            ArrayMap<String, Object> mapLoadParams = new ArrayMap();
            // The runnable is still set, so the load happened before the timeout. The runnable is
            // passed to a_2.s, cleared, and result "1" is recorded.
            if (this.checkMapLoadStatusTimer != null) {
                a_2.s(this.checkMapLoadStatusTimer);
                this.checkMapLoadStatusTimer = null;
                mapLoadParams.put("mapLoadResult", "1");
            } else {
                // The runnable is already gone: the timeout has reported, or destroy cleared it.
                mapLoadParams.put("mapLoadResult", "3");
            }

            mapLoadParams.put("map_will_load", -1L);
            this.reportMapLoadTime(8, mapLoadParams);
            // Set only after the report, so a second onMapLoaded skips the whole reporting block.
            this.mapLoaded = true;
        }

        // Runs before the listeners, so they already see the fitted camera and zoom floor.
        this.setBoundsForCameraCenter();
        if (this.onMapLoadedListener != null) {
            this.onMapLoadedListener.onMapLoaded();
        }

        Iterator iter = this.onMapLoadedListenerList.iterator();
        while (iter.hasNext()) {
            MTMap.OnMapLoadedListener onMapLoadedListener = (MTMap.OnMapLoadedListener)iter.next();
            onMapLoadedListener.onMapLoaded();
        }
    }

    /**
     * Same order as onMapClick: converted position to the listener, then the selection helper.
     */
    @Override
    public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
        if (this.onMapLongClickListener != null) {
            this.onMapLongClickListener.onMapLongClick(GoogleMapUtils.toMTLatLng(latLng));
        }

        this.markerSelectHelper.onMapLongClick();
    }

    /**
     * Called once the MapView has a GoogleMap. It sets up the map before any listener learns that
     * the map is ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap != null) {
            // Default MT zoom range is 2 to 19. limitBox does not exist yet, so the floor of 2 is
            // applied.
            this.setMinZoomLevel(2.0F);
            this.setMaxZoomLevel(19.0F);
            // Indoor maps start disabled. setIndoorEnabled can turn them on later.
            googleMap.setIndoorEnabled(false);
            // Loads the style for provider 8 from the options. setCustomMapStylePath ignores a
            // null path.
            this.setCustomMapStylePath(this.mapViewOptions.getCustomMapStylePath(8));
            googleMap.setOnMapLoadedCallback(this);
            googleMap.setOnCameraMoveStartedListener(this);
            googleMap.setOnCameraMoveListener(this);
            googleMap.setOnCameraIdleListener(this);
            googleMap.setOnCameraMoveCanceledListener(this);
            googleMap.setOnMapClickListener(this);
            googleMap.setOnMapLongClickListener(this);
            googleMap.setOnPoiClickListener(this);
            googleMap.setOnIndoorStateChangeListener(this);
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnMarkerDragListener(this);
            googleMap.setOnInfoWindowClickListener(this);
            googleMap.setInfoWindowAdapter(this);
            googleMap.setOnPolylineClickListener(this);
            googleMap.setOnPolygonClickListener(this);
            googleMap.setOnCircleClickListener(this);
            // The stored ready listener is called with null rather than a map object.
            if (this.onMapReadyListener != null) {
                this.onMapReadyListener.onMapReady(null);
            }
        }

    }

    /**
     * Notifies the selection helper, optionally recentres the camera, and then lets the MT
     * listener decide whether the default info-window toggle should run.
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // The mapper returns null for markers it does not know. The cast assumes that every known
        // marker is a MarkerOverlay.
        MarkerOverlay markerOverlay = (MarkerOverlay)this.markerMapper.toIMarker(marker);
        this.markerSelectHelper.onMarkerClick(markerOverlay);
        if (markerOverlay != null && markerOverlay.isMovingToCenterWhenClicked()) {
            // Recentres on the marker with a 300 ms animation when its overlay asks for it.
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 300, null);
        }

        boolean flag = this.onMarkerClickListener != null ? this.onMarkerClickListener.onMarkerClick(this.markerMapper.toMTMarker(marker)) : false;
        if (this.onMarkerClickListener != null && flag) {
            return true;
        } else {
            // Reached when there is no listener or the listener returns false, and toggles the
            // info window.
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }

            // Returning true in every case stops Google's own default marker handling. Centring
            // and the info window are handled above instead.
            return true;
        }
    }

    /**
     * Each drag phase converts the native marker through the mapper and forwards it to the same MT
     * drag listener.
     */
    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
        if (this.onMarkerDragListener != null) {
            this.onMarkerDragListener.onMarkerDrag(this.markerMapper.toMTMarker(marker));
        }

    }

    /**
     * End of a drag. The converted marker carries whatever position Google reports for it.
     */
    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
        if (this.onMarkerDragListener != null) {
            this.onMarkerDragListener.onMarkerDragEnd(this.markerMapper.toMTMarker(marker));
        }

    }

    /**
     * Start of a drag. No drag listener means the event is dropped.
     */
    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
        if (this.onMarkerDragListener != null) {
            this.onMarkerDragListener.onMarkerDragStart(this.markerMapper.toMTMarker(marker));
        }

    }

    /**
     * A POI tap is forwarded as a converted POI and then treated as a map tap for selection.
     */
    @Override
    public void onPoiClick(PointOfInterest pointOfInterest) {
        if (this.onMapPoiClickListener != null) {
            this.onMapPoiClickListener.onMapPoiClick(GoogleMapUtils.toMTMapPoi(pointOfInterest));
        }

        this.markerSelectHelper.onMapClick();
    }

    /**
     * Builds a new PolygonOverlay wrapper for each click instead of reusing the one from
     * addPolygon, and does not register it with the overlay keeper.
     */
    @Override
    public void onPolygonClick(com.google.android.gms.maps.model.Polygon polygon) {
        if (this.onPolygonClickListener != null) {
            this.onPolygonClickListener.onPolygonClick(polygon != null ? new Polygon(new PolygonOverlay(polygon, this)) : null);
        }

        this.markerSelectHelper.onPolygonClick();
    }

    /**
     * Also builds a new wrapper per click, without the original options. The listener's second
     * argument is always null.
     */
    @Override
    public void onPolylineClick(com.google.android.gms.maps.model.Polyline polyline) {
        if (this.onPolylineClickListener != null) {
            this.onPolylineClickListener.onPolylineClick(polyline != null ? new Polyline(new PolylineOverlay(polyline, (PolylineOptions)null, this)) : null, null);
        }

        this.markerSelectHelper.onPolylineClick();
    }

    @Override
    public void refreshContinuously(boolean isOn) {
    }

    @Override
    public void removeDynamicMap(String s) {
    }

    @Override
    public void removeDynamicMapGeoJSON(String s) {
    }

    @Override
    public void removeMapGestureListener(MapGestureListener mapGestureListener) {
    }

    /**
     * Removes only the first matching entry, so a listener added twice still receives events once.
     */
    @Override
    public void removeOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        if (listener != null) {
            this.onCameraChangeListenerList.remove(listener);
        }

    }

    @Override
    public void resetDynamicMapFeature(String s, String s1) {
    }

    @Override
    public void resetDynamicMapFeatures(String s) {
    }

    @Override
    public void resetRenderFps() {
    }

    @Override
    public void runOnDrawFrame() {
    }

    @Override
    public void setCameraCenterProportion(float verticalCenterProportion, float horizontalCenterProportion) {
    }

    @Override
    public void setCameraEyeParams(String s) {
    }

    /**
     * Delegates with isFile false. The two-argument overload ignores that flag.
     */
    @Override
    public void setCustomMapStylePath(String s) {
        this.setCustomMapStylePath(s, false);
    }

    @Override
    public void setCustomRenderer(MTCustomRenderer mtCustomRenderer) {
    }

    @Override
    public void setCustomSatelliteUri(String s) {
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean isDraw2D) {
    }

    @Override
    public void setDynamicMapFeature(String s, String s1, String s2, String s3) {
    }

    @Override
    public void setDynamicMapGeoJSON(String s, String s1) {
    }

    @Override
    public void setHandDrawMapEnable(boolean enableDrawHandler) {
    }

    /**
     * Turns indoor maps on or off. When a focused building disappears because indoor is switched
     * off, it sends the deactivation callback that Google itself does not trigger here.
     */
    @Override
    public void setIndoorEnabled(boolean indoorEnabled) {
        if (this.googleMap != null) {
            // Read before the change. Example: with a building focused, passing false resets the
            // flag and calls onIndoorBuildingDeactivated. Passing true, or false with no building
            // focused, sends nothing.
            boolean highLightOld = this.googleMap.getFocusedBuilding() != null;
            this.googleMap.setIndoorEnabled(indoorEnabled);
            if (this.onIndoorStateChangeListener != null && highLightOld && !indoorEnabled) {
                this.indoorBuildingFocused = false;
                this.onIndoorStateChangeListener.onIndoorBuildingDeactivated();
            }
        }

    }

    @Override
    public void setIndoorEntranceZoomLevel(double v) {
    }

    @Override
    public void setIndoorFloor(String s, String s1, int i) {
    }

    @Override
    public void setIndoorHighlightEnabled(boolean b) {
    }

    @Override
    public void setIndoorLevelPickerEnabled(boolean indoorLevelPickerEnabled) {
    }

    @Override
    public void setIndoorMaskColor(int i) {
    }

    @Override
    public void setIndoorPosition(com.sankuai.meituan.mapsdk.maps.model.LatLng latLng, String s, String s1, int i) {
    }

    @Override
    public void setIndoorQueryBox(float v, float v1, float v2, float v3) {
    }

    /**
     * Only stored. getInfoWindow and getInfoContents read it each time Google needs an info
     * window.
     */
    @Override
    public void setInfoWindowAdapter(MTMap.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }

    @Override
    public void setMapAnchor(float regionPositionX, float regionPositionY, boolean needResetWhenTouchUp) {
    }

    @Override
    public void setMapCustomEnable(boolean customEnable) {
    }

    @Override
    public void setMapGestureListener(MapGestureListener mapGestureListener) {
    }

    @Override
    public void setMapStyleColor(String s) {
    }

    @Override
    public void setMapType(int i) {
    }

    @Override
    public void setMapViewStyle(boolean isDefault, CustomMapStyleOptions optionsStyleOption) {
    }

    /**
     * Converts MT zoom with toGoogleZoomLevel and sets Google's max zoom preference. Before the
     * map is ready, the value is dropped.
     */
    @Override
    public void setMaxZoomLevel(float maxZoomLevel) {
        if (this.googleMap != null) {
            this.googleMap.setMaxZoomPreference(GoogleMapUtils.toGoogleZoomLevel(maxZoomLevel));
        }

    }

    /**
     * Lowers are refused once limitBox holds a floor. Example: with a floor of 11.5, a request for
     * 10 returns early, while 12 is converted and applied.
     */
    @Override
    public void setMinZoomLevel(float minZoomLevel) {
        if (this.googleMap != null) {
            if (this.limitBox != null && this.limitBox.hasMinZoomLevel() && minZoomLevel < this.limitBox.getMinZoomLevel()) {
                return;
            }

            this.googleMap.setMinZoomPreference(GoogleMapUtils.toGoogleZoomLevel(minZoomLevel));
        }

    }

    @Override
    public void setMultiInfoWindowEnabled(boolean isOpen) {
    }

    /**
     * Replaces the single listener. The list managed by addOnCameraChangeListener is unaffected.
     */
    @Override
    public void setOnCameraChangeListener(MTMap.OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    /**
     * When the map is already ready, the listener is called at once with null. Otherwise it is
     * stored for onMapReady, replacing any earlier stored listener.
     */
    public void setOnGoogleMapReadyListener(OnMapReadyListener listener) {
        if (this.googleMap != null) {
            listener.onMapReady(null);
        } else {
            this.onMapReadyListener = listener;
        }

    }

    @Override
    public void setOnIndoorStateChangeListener(MTMap.OnIndoorStateChangeListener onIndoorStateChangeListener) {
        this.onIndoorStateChangeListener = onIndoorStateChangeListener;
    }

    @Override
    public void setOnInfoWindowClickListener(MTMap.OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
    }

    @Override
    public void setOnMapAoiClickListener(MTMap.OnMapAoiClickListener listener) {
    }

    @Override
    public void setOnMapClickListener(MTMap.OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    @Override
    public void setOnMapLoadedListener(MTMap.OnMapLoadedListener onMapLoadedListener) {
        this.onMapLoadedListener = onMapLoadedListener;
    }

    @Override
    public void setOnMapLongClickListener(MTMap.OnMapLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
    }

    @Override
    public void setOnMapPoiClickListener(MTMap.OnMapPoiClickListener onMapPoiClickListener) {
        this.onMapPoiClickListener = onMapPoiClickListener;
    }

    @Override
    public void setOnMapRenderCallback(MTMap.OnMapRenderCallback onMapRenderCallback) {
    }

    @Override
    public void setOnMapTouchListener(MTMap.OnMapTouchListener listener) {
    }

    @Override
    public void setOnMarkerClickListener(MTMap.OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    @Override
    public void setOnMarkerDragListener(MTMap.OnMarkerDragListener onMarkerDragListener) {
        this.onMarkerDragListener = onMarkerDragListener;
    }

    /**
     * The select-change listener lives in the selection helper, which receives every click
     * callback from this class.
     */
    @Override
    public void setOnMarkerSelectChangeListener(MTMap.OnMarkerSelectChangeListener listener) {
        this.markerSelectHelper.setOnOnMarkerSelectChangeListener(listener);
    }

    @Override
    public void setOnPolygonClickListener(MTMap.OnPolygonClickListener onPolygonClickListener) {
        this.onPolygonClickListener = onPolygonClickListener;
    }

    @Override
    public void setOnPolylineClickListener(MTMap.OnPolylineClickListener onPolylineClickListener) {
        this.onPolylineClickListener = onPolylineClickListener;
    }

    /**
     * Forwards padding in pixels. Before the map is ready, the call is lost rather than applied
     * later.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (this.googleMap != null) {
            this.googleMap.setPadding(left, top, right, bottom);
        }

    }

    @Override
    public void setPointToCenter(int x, int y) {
    }

    @Override
    public void setPreloadParentTileLevel(int maxLevel) {
    }

    @Override
    public void setRenderFps(int renderFps) {
    }

    /**
     * Restrict bounds in this class come only from MapViewOptions, through
     * setBoundsForCameraCenter. This method changes nothing.
     */
    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode) {
    }

    @Override
    public void setRoadBackgroundColor(int color) {
    }

    @Override
    public void setRoadCasingColor(int color) {
    }

    @Override
    public void setRoadCrossingID(String s) {
    }

    @Override
    public void setTileCacheRatio(String s, float v) {
    }

    @Override
    public void setTileCacheType(String s, TileCacheType tileCacheType) {
    }

    /**
     * Forwarded to Google's traffic layer. isTrafficEnabled reads it back.
     */
    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        if (this.googleMap != null) {
            this.googleMap.setTrafficEnabled(trafficEnabled);
        }

    }

    @Override
    public void setTrafficStyle(TrafficStyle trafficStyle) {
    }

    @Override
    public void setViewInfoWindowEnabled(boolean isViewInfoWindow) {
    }

    @Override
    public void setWeatherIntensity(float intensity) {
    }

    @Override
    public void setWeatherType(WeatherType weatherType) {
    }

    @Override
    public void setZoomMode(ZoomMode zoomMode) {
    }

    /**
     * Forwarded to Google's 3D buildings setting. is3dBuildingShowing reads it back.
     */
    @Override
    public void show3dBuilding(boolean showBuilding) {
        if (this.googleMap != null) {
            this.googleMap.setBuildingsEnabled(showBuilding);
        }

    }

    @Override
    public void showBlockedRoad(boolean show) {
    }

    @Override
    public boolean showIndoorOverview(String s) {
        return false;
    }

    @Override
    public void showTrafficLight(boolean isShow) {
    }

    /**
     * Stops any running Google camera animation. Does nothing before the map is ready.
     */
    @Override
    public void stopAnimation() {
        if (this.googleMap != null) {
            this.googleMap.stopAnimation();
        }

    }

    @Override
    public float toOpenGLWidth(int edgeLengthLocal) {
        return 0.0F;
    }

    /**
     * Same 500 ms default as the one-argument form, with the caller's callback.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, MTMap.CancelableCallback cancelableCallback) {
        this.animateCamera(cameraUpdate, 500L, cancelableCallback);
    }

    @Override
    public void removeDynamicMapGeoJSON(String s, String s1) {
    }

    @Override
    public void setCameraCenterProportion(float verticalCenterProportion, float horizontalCenterProportion, boolean needResetWhenTouchUp) {
    }

    /**
     * isFile is ignored. encodeData is always passed to MapStyleOptions as JSON style text, and
     * null leaves the current style unchanged.
     */
    @Override
    public void setCustomMapStylePath(String encodeData, boolean isFile) {
        if (this.googleMap != null && encodeData != null) {
            this.googleMap.setMapStyle(new MapStyleOptions(encodeData));
        }

    }

    /**
     * Indexes into the focused building's level list. Example: with 3 levels, 0 to 2 activate a
     * level, while 3 or -1 are ignored. Nothing happens when no building is focused.
     */
    @Override
    public void setIndoorFloor(int currentFloor) {
        if (this.googleMap != null) {
            IndoorBuilding focusedBuilding = this.googleMap.getFocusedBuilding();
            if (focusedBuilding != null) {
                List<IndoorLevel> levels = focusedBuilding.getLevels();
                if (levels != null && currentFloor >= 0 && currentFloor < levels.size()) {
                    IndoorLevel indoorLevel = (IndoorLevel)levels.get(currentFloor);
                    indoorLevel.activate();
                }
            }
        }

    }

    @Override
    public void setMapStyleColor(String encodeData, boolean isStyleFile) {
    }

    @Override
    public void setRestrictBounds(LatLngBounds bounds, RestrictBoundsFitMode fitMode, boolean needFitWhenTouchUp) {
    }

    /**
     * Converts the update, and if the result is not null animates with the converted callback.
     * Before the map is ready, nothing happens and the callback is never invoked.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, long duration, MTMap.CancelableCallback cancelableCallback) {
        if (this.googleMap != null) {
            com.google.android.gms.maps.CameraUpdate update = GoogleMapUtils.toGoogleCameraUpdate(this, cameraUpdate);
            if (update != null) {
                // Google needs a positive duration, so 0 or a negative value becomes 1 ms, while
                // 500 passes unchanged.
                duration = Math.max(1L, duration);
                this.googleMap.animateCamera(update, (int)duration, GoogleMapUtils.toGoogleCancelableCallback(cancelableCallback));
            }
        }

    }

    /**
     * maskBaseMap is ignored. Only the enable flag reaches setIndoorEnabled.
     */
    @Override
    public void setIndoorEnabled(boolean enabled, boolean maskBaseMap) {
        this.setIndoorEnabled(enabled);
    }

    /**
     * transitionMode is ignored. The call is the plain duration-based animation.
     */
    @Override
    public void animateCamera(CameraUpdate update, long duration, MTMap.CancelableCallback cancelableCallback, TransitionMode transitionMode) {
        this.animateCamera(update, duration, cancelableCallback);
    }
}
