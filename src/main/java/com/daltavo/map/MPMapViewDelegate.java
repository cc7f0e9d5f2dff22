/*
 * Wraps one map instance for a script-driven component layer. The constructor looks up the options
 * stored in the MPMapManager singleton under an integer key. It then applies map, UI, marker,
 * overlay and listener settings from them, and afterwards serves camera, projection and location
 * calls whose arguments and results are MachMap or MachArray values. Markers and ground overlays
 * created here are kept in two maps from the map object to an option hash; click, selection and
 * callout handlers use these to tag events sent through MPMapManager, and releaseAll walks them to
 * remove the objects. Every camera change goes through moveCamereInner, which first fills NaN
 * bearing, tilt or zoom from the current camera. Screen coordinates at this boundary are in dp and
 * are converted to or from pixels with DensityUtils2.
 */
package com.daltavo.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.daltavo.map.groundoverlay.MPMapGroundOverlayComponent;
import com.daltavo.map.groundoverlay.MPMapOverlayOptions;
import com.daltavo.map.map.MPMapLocationSource;
import com.daltavo.map.map.MPMapOptions;
import com.daltavo.map.map.MPMapSubComCategory;
import com.daltavo.map.marker.MPMapMarkerComponent;
import com.daltavo.map.marker.MPMapMarkerOptions;
import com.daltavo.map.util.MPMapUtil;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.UiSettings;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPMapViewDelegate {
    private final MPContext mpContext;
    private final Context mContext;
    private final MTMap mtMap;
    private final MPMapOptions mOptions;
    private final UiSettings mUiSettings;
    private final ImageLoadAdapter imageLoaderAdapter;
    /**
     * Maps each marker created by addMarker to the hashCode of the MPMapMarkerOptions it came
     * from. addMarker searches the values to reuse a marker already built for equal options, and
     * every marker event handler reads the value back as the optionHash of the dispatched
     * category.
     */
    private final HashMap<Marker, Integer> markerHashMap;
    /**
     * Entries appear only after an overlay image has loaded, so an overlay whose image never loads
     * is never recorded here. releaseAll reads the keys to remove the overlays.
     */
    private final HashMap<GroundOverlay, Integer> overlayHashMap;
    /**
     * Key into MPMapManager's option table and component table; the constructor and the polyline
     * and polygon click handlers all use this same key.
     */
    private final int hash;
    /**
     * Reassigned from MPMapManager on every polyline or polygon click rather than fixed at
     * construction, so components registered after construction are still found. It is keyed by
     * the map element id.
     */
    private HashMap<String, MPMapChildComponent> componentMap;
    /**
     * Set only when initMap finds user location enabled; setUserLocation does nothing while it is
     * null, and releaseAll deactivates it when present.
     */
    private MPMapLocationSource locationSource;

    public MPMapViewDelegate(MPContext mpContext, MTMap mtMap, int hash) {
        this.mpContext = mpContext;
        this.mContext = this.mpContext.getContext();
        this.mtMap = mtMap;
        //noinspection unchecked
        this.mOptions = (MPMapOptions) MPMapManager.getInstance().getMapOptions().get(hash);
        this.mUiSettings = mtMap.getUiSettings();
        this.imageLoaderAdapter = MPGlobalConfig.getInstance().getImageLoader();
        this.markerHashMap = new HashMap<>();
        this.overlayHashMap = new HashMap<>();
        this.hash = hash;
        // The steps run in this order and share one try block, so an exception in any step skips
        // all later ones; for example a failure in initMap leaves markers, overlays and listeners
        // unset. The object is still constructed either way.
        try {
            initMap();
            initUISettings();
            initMarkers();
            initOverlays();
            initListeners();
        } catch (Exception e) {
            CommonUtils.logSdk("MPMap initError");
        }
    }

    /*
     * bearing、zoom、tilt为NaN时，用当前相机的值替换
     * */
    private CameraUpdate checkCameraUpdateNaN(CameraUpdate cameraUpdate) {
        if (cameraUpdate == null) {
            return cameraUpdate;
        }
        if (mtMap == null) {
            return cameraUpdate;
        }
        CameraUpdateMessage msg = cameraUpdate.getCameraUpdateMessage();
        if (msg == null) {
            return cameraUpdate;
        }
        if (msg.type != CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION) {
            return cameraUpdate;
        }
        if (msg.cameraPosition == null) {
            return cameraUpdate;
        }
        //需要自己处理NaN数据
        CameraPosition cameraPosition = msg.cameraPosition;
        if (!Float.isNaN(cameraPosition.bearing) && !Float.isNaN(cameraPosition.tilt) && !Float.isNaN(cameraPosition.zoom)) {
            return cameraUpdate;
        }
        // With no current camera there is nothing to copy from, so the update goes out with its
        // NaN values unchanged.
        CameraPosition current = mtMap.getCameraPosition();
        if (current == null) {
            return cameraUpdate;
        }
        float bearing = current.bearing;
        float tilt = current.tilt;
        float zoom = current.zoom;
        if (!Float.isNaN(cameraPosition.bearing)) {
            bearing = cameraPosition.bearing;
        }
        if (!Float.isNaN(cameraPosition.tilt)) {
            tilt = cameraPosition.tilt;
        }
        if (!Float.isNaN(cameraPosition.zoom)) {
            zoom = cameraPosition.zoom;
        }
        return CameraUpdateFactory.newCameraPosition(new CameraPosition(cameraPosition.target, zoom, tilt, bearing));
    }

    /**
     * Called only from the location icon load callback in initMap, which runs only after initMap
     * has checked that userLocation is non-null. The 0.5, 0.5 anchor centres the icon on the
     * location fix.
     */
    private MyLocationStyle getMapStyle(Bitmap bitmap) {
        MyLocationStyle style = new MyLocationStyle();
        //定位图标
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        //小蓝点锚点
        style.anchor(0.5f, 0.5f);
        style.strokeColor(mOptions.userLocation.accuracyCircleStrokeWidth);
        //精度圈边线的颜色
        style.strokeColor(DensityUtils2.parseColor(mOptions.userLocation.accuracyCircleStrokeColor));
        //设置精度圈的可见值
        style.circleShow(mOptions.userLocation.showAccuracyCircle);
        //设置精度圈的填充色
        style.radiusFillColor(DensityUtils2.parseColor(mOptions.userLocation.accuracyCircleFillColor));
        //zIndex
        style.zIndex(DensityUtils2.toFloat(mOptions.userLocation.zIndex));
        //自带方向的蓝点
        if (mOptions.userLocation.useSensorBearing) {
            style.myLocationType(4);
        }
        return style;
    }

    /**
     * Runs again for each newly created marker that has a callout. It allows several info windows
     * to be open at once and sends callout taps and callout view requests to MPMapManager, keyed
     * by the marker's option hash.
     */
    private void initCallouts() {
        mtMap.setMultiInfoWindowEnabled(true);
        mtMap.setOnInfoWindowClickListener(new MTMap.OnInfoWindowClickedListener() {
            @Override
            public boolean onInfoWindowClicked(Marker marker) {

                //noinspection ConstantConditions
                int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));

                MPMapSubComCategory category = new MPMapSubComCategory();
                category.event = "calloutPress";
                category.marker = marker;
                category.optionHash = optionHash;
                MPMapManager.getInstance().dispatchEvent(category);
                return false;
            }

            @Override
            public boolean onInfoWindowClickedLocation(int i, int i1, int i2, int i3) {
                return false;
            }
        });

        mtMap.setInfoWindowAdapter(new MTMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker marker) {
                //noinspection ConstantConditions
                int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));
                MPMapSubComCategory category = new MPMapSubComCategory();
                category.marker = marker;
                category.optionHash = optionHash;
                return MPMapManager.getInstance().getCalloutView(category);
            }

            @Override
            public View getInfoWindow(Marker marker) {
                //noinspection ConstantConditions
                int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));
                MPMapSubComCategory category = new MPMapSubComCategory();
                category.marker = marker;
                category.optionHash = optionHash;
                return MPMapManager.getInstance().getCalloutView(category);
            }
        });
    }

    /**
     * Each listener present in the options is passed straight to the map, and absent ones are left
     * unset. Marker click and selection handlers are installed only if the options held at least
     * one marker at construction. When that list was empty, markers added later through addMarker
     * get no click or selection events.
     */
    private void initListeners() {
        if (mOptions.mapLoadedListener != null) {
            mtMap.setOnMapLoadedListener(mOptions.mapLoadedListener);
        }
        if (mOptions.mapClickListener != null) {
            mtMap.setOnMapClickListener(mOptions.mapClickListener);
        }

        if (mOptions.mapLongClickListener != null) {
            mtMap.setOnMapLongClickListener(mOptions.mapLongClickListener);
        }

        if (mOptions.mapPoiClickListener != null) {
            mtMap.setOnMapPoiClickListener(mOptions.mapPoiClickListener);
        }

        if (mOptions.cameraChangeListener != null) {
            mtMap.setOnCameraChangeListener(mOptions.cameraChangeListener);
        }

        if (mOptions.onLocationChangedListener != null) {
            mtMap.setOnLocationChangedListener(mOptions.onLocationChangedListener);
        }

        if (mOptions.markerOptions != null && mOptions.markerOptions.size() > 0) {
            mtMap.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    //noinspection ConstantConditions
                    int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));

                    MPMapSubComCategory category = new MPMapSubComCategory();
                    category.marker = marker;
                    category.optionHash = optionHash;
                    category.event = "markerPress";
                    MPMapManager.getInstance().dispatchEvent(category);
                    return true;
                }
            });
            mtMap.setOnMarkerSelectChangeListener(new MTMap.OnMarkerSelectChangeListener() {
                @Override
                public void onDeselected(Marker marker) {
                    int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));

                    MPMapSubComCategory category = new MPMapSubComCategory();
                    category.marker = marker;
                    category.optionHash = optionHash;
                    category.event = "markerDeselected";
                    MPMapManager.getInstance().dispatchEvent(category);
                }

                @Override
                public void onSelected(Marker marker) {
                    int optionHash = DensityUtils2.toInt(markerHashMap.get(marker));

                    MPMapSubComCategory category = new MPMapSubComCategory();
                    category.marker = marker;
                    category.optionHash = optionHash;
                    category.event = "markerSelected";
                    MPMapManager.getInstance().dispatchEvent(category);
                }
            });
        }

        // Polyline and polygon clicks are always handled. The handler finds the component by the
        // element id in this map's component table, skips elements with no component, and casts to
        // the polyline component type.
        mtMap.setOnPolylineClickListener(new MTMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline, LatLng latLng) {
                componentMap = MPMapManager.getInstance().getComponentHashMap().get(hash);
                if (componentMap == null || componentMap.get(polyline.getId()) == null) {
                    return;
                }
                ((MPMapPolyLineComponent) componentMap.get(polyline.getId())).onClick(latLng);
            }
        });

        // Same lookup as the polyline handler, cast to the polygon component type; the polygon
        // callback carries no position, so onClick gets no argument.
        mtMap.setOnPolygonClickListener(new MTMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(Polygon polygon) {
                componentMap = MPMapManager.getInstance().getComponentHashMap().get(hash);
                if (componentMap == null || componentMap.get(polygon.getId()) == null) {
                    return;
                }
                ((MPMapPolyGonComponent) componentMap.get(polygon.getId())).onClick();
            }
        });
    }

    /**
     * Creates markers in list order through addMarker, so each one is recorded in markerHashMap
     * before listeners are installed.
     */
    private void initMarkers() {
        if (mOptions.markerOptions != null && mOptions.markerOptions.size() > 0) {
            for (MPMapMarkerOptions markerOption : mOptions.markerOptions) {
                addMarker(markerOption);
            }
        }
    }

    /**
     * Each overlay is added only when its image load succeeds, so overlays may appear after
     * construction and in any order.
     */
    private void initOverlays() {
        if (mOptions.overlayOptions != null && mOptions.overlayOptions.size() > 0) {
            for (MPMapOverlayOptions overlayOption : mOptions.overlayOptions) {
                addOverLay(overlayOption);
            }
        }
    }

    /**
     * Every camera-moving method funnels through here so NaN fields are patched first. The
     * animated path passes no completion callback.
     */
    private void moveCamereInner(CameraUpdate cameraUpdate, boolean animate) {
        cameraUpdate = checkCameraUpdateNaN(cameraUpdate);
        if (animate) {
            mtMap.animateCamera(cameraUpdate, null);
        } else {
            mtMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Builds the marker options first, then reuses or creates the marker, then refreshes its icon
     * from either a content view or an image. A newly created marker is recorded, announced with a
     * markerReady event, and given its callout setup when hasCallout is set. A reused marker gets
     * only the icon refresh. Example: calling this twice with equal options creates one marker and
     * refreshes its icon twice.
     */
    public void addMarker(MPMapMarkerOptions markerOption) {
        MarkerOptions markerOptions = new MarkerOptions().infoWindowAlwaysShow(markerOption.alwaysShowCallout).infoWindowEnable(markerOption.canShowCallout)
                .clickable(markerOption.clickable)
                .draggable(markerOption.draggable)
                .rotateAngle(markerOption.imageRotate).visible(markerOption.visible)
                .pinToTopWhenSelected(markerOption.pinnedToTopWhenSelected)
                .moveToCenterWhenClicked(markerOption.moveToCenterWhenClicked)
                .zIndex(markerOption.zIndex);
        if (markerOption.posi != null) {
            markerOptions.position(new LatLng(markerOption.posi.latitude, markerOption.posi.longitude));
        }
        if (markerOption.ancho != null) {
            markerOptions.anchor(markerOption.ancho.u, markerOption.ancho.v);
        }
        //当前是否已经添加过
        Marker temp = null;
        for (Map.Entry<Marker, Integer> entry : markerHashMap.entrySet()) {
            // The Integer value is unboxed, so this compares hash numbers, not object references.
            if (entry.getValue() == markerOption.hashCode()) {
                temp = entry.getKey();
                break;
            }
        }
        final Marker marker;
        if (temp == null) {
            // The icon is rendered from the content view before the marker is added, so a new
            // marker appears with its view image at once when rendering succeeds.
            Bitmap bitmap = MPMapUtil.viewToBitmap(markerOption.contentView, markerOption.iconSize.width, markerOption.iconSize.height);
            if (bitmap != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
            marker = mtMap.addMarker(markerOptions);
            if (marker != null) {
                markerHashMap.put(marker, markerOption.hashCode());
                MPMapSubComCategory category = new MPMapSubComCategory();
                category.event = "markerReady";
                category.marker = marker;
                category.optionHash = markerOption.hashCode();
                MPMapManager.getInstance().dispatchEvent(category);
                if (markerOption.hasCallout) {
                    initCallouts();
                    // The callout opens immediately unless defaultHideCallout is set; it opens
                    // only after initCallouts has installed the adapter that builds it.
                    if (!markerOption.defaultHideCallout) {
                        marker.showInfoWindow();
                    }
                }
            }
        } else {
            marker = temp;
        }
        //刷新view
        if (markerOption.contentView != null) {
            // With optimize set and a size known, the view is rendered again at once. Otherwise
            // the render is deferred on the main handler, and contentView and iconSize are read
            // when it runs, so changes made to them in the meantime are picked up.
            if (markerOption.optimize && markerOption.iconSize != null) {
                Bitmap bitmap = MPMapUtil.viewToBitmap(markerOption.contentView, markerOption.iconSize.width, markerOption.iconSize.height);
                if (bitmap != null && marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            } else {
                int delay = markerOption.delay;
                // A delay of zero or below falls back to 1000 ms; for example 0 or -5 become 1000,
                // while 300 stays 300.
                if (delay <= 0) {
                    delay = 1000;//默认一秒后刷新
                }
                final Marker finalMarker = marker;
                Mach.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (markerOption.contentView != null && markerOption.iconSize != null) {
                            Bitmap bitmap = MPMapUtil.viewToBitmap(markerOption.contentView, markerOption.iconSize.width, markerOption.iconSize.height);
                            if (bitmap != null && finalMarker != null) {
                                finalMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            }
                        }
                    }
                }, delay);
            }
        } else if (markerOption.icon != null) {
            imageLoaderAdapter.loadImage(MPMapUtil.getImageDescriptor(mpContext, markerOption.icon), new ImageLoadAdapter.ImageLoadListener() {
                @Override
                public int onLoadBlurInfo(Bitmap bitmap) {
                    return 0;
                }

                @Override
                public MachMap onLoadClipInfo(Bitmap bitmap) {
                    return null;
                }

                @Override
                public void onLoadSuccess(ImageDrawableHolder drawable) {
                    if (drawable != null && marker != null && markerOption.iconSize != null) {
                        Drawable drawable1 = drawable.getDrawable();
                        Bitmap bitmap = MPMapUtil.drawableToBitmap(drawable1, markerOption.iconSize.width, markerOption.iconSize.height);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onPlaceHolderLoadComplete(ImageDrawableHolder drawable) {

                }

                @Override
                public void onLoadErrorComplete(ImageDrawableHolder drawable) {

                }
            });
        }
    }

    /**
     * The overlay is not added here but in the load success callback, which sets the image on the
     * captured options and only then adds the overlay. Transparency is the inverse of alpha: an
     * alpha of 0.8 gives 0.2. A failed load adds nothing.
     */
    public void addOverLay(MPMapOverlayOptions overlayOption) {
        final GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
        LatLngBounds bounds = overlayOption.bounds;
        groundOverlayOptions.anchor(groundOverlayOptions.getAnchorX(), groundOverlayOptions.getAnchorY())
                .transparency(1 - overlayOption.alpha).visible(overlayOption.visible).positionFromBounds(bounds);
        imageLoaderAdapter.loadImage(MPMapUtil.getImageDescriptor(mpContext, overlayOption.icon), new ImageLoadAdapter.ImageLoadListener() {
            @Override
            public int onLoadBlurInfo(Bitmap bitmap) {
                return 0;
            }

            @Override
            public MachMap onLoadClipInfo(Bitmap bitmap) {
                return null;
            }

            @Override
            public void onLoadSuccess(ImageDrawableHolder drawable) {
                if (drawable != null) {
                    Drawable drawable1 = drawable.getDrawable();
                    groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(MPMapUtil.drawableToBitmap(drawable1)));
                    GroundOverlay groundOverlay = mtMap.addGroundOverlay(groundOverlayOptions);
                    overlayHashMap.put(groundOverlay, groundOverlayOptions.hashCode());
                }
            }

            @Override
            public void onLoadFailed(Exception e) {

            }

            @Override
            public void onPlaceHolderLoadComplete(ImageDrawableHolder drawable) {

            }

            @Override
            public void onLoadErrorComplete(ImageDrawableHolder drawable) {

            }
        });
    }

    /**
     * Reorders the arguments to match the map call, which takes overlook first and padding last.
     */
    public void fitAllElement(int padding, boolean animate, boolean includePadding, boolean overlook) {
        mtMap.fitAllElement(overlook, animate, includePadding, padding);
    }

    /**
     * Each array entry is an option tag, compared against every sub-component registered in
     * MPMapManager, costing entries times components. A match contributes its marker or ground
     * overlay, and other component kinds are ignored. A tag matching several components adds each,
     * and an empty array or null does nothing.
     */
    public void fitElements(MachArray array, int padding, boolean animate, boolean includePadding, boolean overlook) {
        if (array == null) {
            return;
        }
        int count = array.size();
        if (count > 0) {
            ArrayList<IMapElement> target = new ArrayList<>();
            ArrayList<IMPMapSubComponent> subComponents = MPMapManager.getInstance().getSubComponents();
            int subCount = subComponents.size();
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < subCount; j++) {
                    IMPMapSubComponent component = subComponents.get(j);
                    if (component.getOptionTag() == DensityUtils2.toInt(array.get(i))) {
                        if (component instanceof MPMapMarkerComponent) {
                            target.add(((MPMapMarkerComponent) component).getMarker());
                        }
                        if (component instanceof MPMapGroundOverlayComponent) {
                            target.add(((MPMapGroundOverlayComponent) component).getOverlay());
                        }
                    }
                }
            }
            mtMap.fitElement(target, overlook, animate, includePadding, padding);
        }
    }

    /**
     * Expects x and y in dp, converts them to pixels and truncates them to ints before projecting.
     * Example: at density 3, x 10.5 dp becomes 31.5 and then 31 px. Returns null when the input,
     * the projection or the result is missing.
     */
    public MachMap fromScreenPoint(MachMap point) {
        if (point == null) {
            return null;
        }
        Projection projection = mtMap.getProjection();

        if (projection == null) {
            return null;
        }
        MachMap latLng = new MachMap();
        float x = DensityUtils2.toFloat(point.get("x"));
        float y = DensityUtils2.toFloat(point.get("y"));
        LatLng target = projection.fromScreenLocation(new Point((int) DensityUtils2.dpToPx(x), (int) DensityUtils2.dpToPx(y)));
        if (target == null) {
            return null;
        }
        latLng.put("latitude", target.latitude);
        latLng.put("longitude", target.longitude);
        return latLng;
    }

    /**
     * Result shape is {cameraShape: {center: {latitude, longitude}}, bearing, tilt, zoom}, read
     * from the current camera.
     */
    public MachMap getCamera() {
        CameraPosition cameraPosition = mtMap.getCameraPosition();
        if (cameraPosition == null) {
            return null;
        }
        MachMap machMap = new MachMap();
        MachMap cameraShape = new MachMap();
        MachMap last = new MachMap();
        last.put("latitude", cameraPosition.target.latitude);
        last.put("longitude", cameraPosition.target.longitude);
        cameraShape.put("center", last);
        machMap.put("cameraShape", cameraShape);
        machMap.put("bearing", cameraPosition.bearing);
        machMap.put("tilt", cameraPosition.tilt);
        machMap.put("zoom", cameraPosition.zoom);
        return machMap;
    }

    /**
     * Returns the live map itself, so changes made by callers affect event tagging, duplicate
     * detection and releaseAll.
     */
    public HashMap<Marker, Integer> getMarkerHashMap() {
        return markerHashMap;
    }

    public HashMap<GroundOverlay, Integer> getOverlayHashMap() {
        return overlayHashMap;
    }

    /**
     * Returns null until the map has a current location. Otherwise the six fields are copied
     * straight from it.
     */
    public MachMap getUserLocation() {
        MapLocation mapLocation = mtMap.getCurrentMapLocation();
        if (mapLocation == null) {
            return null;
        }
        MachMap userLocation = new MachMap();
        userLocation.put("speed", mapLocation.getSpeed());
        userLocation.put("accuracy", mapLocation.getAccuracy());
        userLocation.put("altitude", mapLocation.getAltitude());
        userLocation.put("latitude", mapLocation.getLatitude());
        userLocation.put("longitude", mapLocation.getLongitude());
        userLocation.put("bearing", mapLocation.getBearing());
        return userLocation;
    }

    /**
     * Returns null when there is no projection or no visible region. Otherwise returns the
     * southWest and northEast corners as nested latitude and longitude maps.
     */
    public MachMap getVisibleBounds() {
        VisibleRegion region = null;
        Projection projection = mtMap.getProjection();
        if (projection != null) {
            region = projection.getVisibleRegion();
        }
        if (region != null) {
            MachMap bounds = new MachMap();
            LatLng southWest = region.getLatLngBounds().southwest;
            LatLng northEast = region.getLatLngBounds().northeast;

            MachMap southWestLatLng = new MachMap();
            MachMap northEastLatLng = new MachMap();
            southWestLatLng.put("latitude", southWest.latitude);
            southWestLatLng.put("longitude", southWest.longitude);
            northEastLatLng.put("latitude", northEast.latitude);
            northEastLatLng.put("longitude", northEast.longitude);
            bounds.put("southWest", southWestLatLng);
            bounds.put("northEast", northEastLatLng);
            return bounds;
        }
        return null;
    }

    /**
     * minZoom is always applied, but maxZoom only when positive, so 0 leaves the map's own
     * maximum. The style named by businessTag is applied only when it is among the base style
     * names.
     */
    public void initMap() {
        mtMap.setMinZoomLevel(mOptions.minZoom);
        if (mOptions.maxZoom > 0) {
            mtMap.setMaxZoomLevel(mOptions.maxZoom);
        }

        mtMap.setTrafficEnabled(mOptions.trafficEnabled);

        mtMap.showTrafficLight(mOptions.trafficLightsEnabled);

        if (mOptions.mapCenterPoint != null) {
            // The centre point arrives in dp and is converted to pixels, matching
            // setMapCenterPoint.
            float x = DensityUtils2.dpToPx(mOptions.mapCenterPoint.x);
            float y = DensityUtils2.dpToPx(mOptions.mapCenterPoint.y);
            mtMap.setCameraCenterProportion(x, y);
        }

        mtMap.show3dBuilding(mOptions.building3dEnabled);

        List<String> styleNames = mtMap.getBaseStyleNames();
        if (styleNames != null && styleNames.size() > 0) {
            if (styleNames.contains(mOptions.businessTag)) {
                mtMap.changeStyle(mOptions.businessTag, false);
            }
        }

        mtMap.setIndoorEnabled(mOptions.indoorEnabled);
        // When user location is enabled, positions come from MPMapLocationSource, which is fed by
        // setUserLocation. The location layer is enabled at once, and the custom icon style is
        // applied later when its image loads.
        if (mOptions.userLocation != null && mOptions.userLocation.enable) {
            locationSource = new MPMapLocationSource();
            mtMap.setLocationSource(locationSource);
            //自定义位置原点
            imageLoaderAdapter.loadImage(MPMapUtil.getImageDescriptor(mpContext, mOptions.userLocation.icon), new ImageLoadAdapter.ImageLoadListener() {
                @Override
                public int onLoadBlurInfo(Bitmap bitmap) {
                    return 0;
                }

                @Override
                public MachMap onLoadClipInfo(Bitmap bitmap) {
                    return null;
                }

                @Override
                public void onLoadSuccess(ImageDrawableHolder drawable) {
                    Bitmap bitmap = MPMapUtil.drawableToBitmap(drawable.getDrawable(), mOptions.userLocation.iconWidth, mOptions.userLocation.iconHeight);
                    mtMap.setMyLocationStyle(getMapStyle(bitmap));
                }

                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onPlaceHolderLoadComplete(ImageDrawableHolder drawable) {

                }

                @Override
                public void onLoadErrorComplete(ImageDrawableHolder drawable) {

                }
            });
            mtMap.setMyLocationEnabled(true);
        } else {
            mtMap.setMyLocationEnabled(false);
            mtMap.setLocationSource(null);
            mtMap.setOnLocationChangedListener(null);
        }
    }

    /**
     * Null logo or scale positions leave the map's own setting. The zoom controls are always
     * turned off whatever the options say.
     */
    public void initUISettings() {
        mUiSettings.setAllGesturesEnabled(mOptions.allGesturesEnabled);
        mUiSettings.setCompassEnabled(mOptions.compassEnabled);
        mUiSettings.setRotateGesturesEnabled(mOptions.rotateGesturesEnabled);
        mUiSettings.setScaleControlsEnabled(mOptions.scaleControlsEnabled);
        mUiSettings.setScrollGesturesEnabled(mOptions.scrollGestureEnable);
        mUiSettings.setTiltGesturesEnabled(mOptions.tiltGesturesEnabled);
        mUiSettings.setZoomGesturesEnabled(mOptions.zoomGestureEnable);
        mUiSettings.setGestureScaleByMapCenter(mOptions.gestureScaleByMapCenter);
        //关闭缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoEnabled(mOptions.logoEnabled);
        if (mOptions.logoPosition != null) {
            int position = 0;
            // Maps position names to integers: bottomCenter gives 1, bottomRight gives 2, and any
            // other name gives 0.
            switch (mOptions.logoPosition) {
                case "bottomCenter":
                    position = 1;
                    break;
                case "bottomRight":
                    position = 2;
                    break;
                default:
                    break;
            }
            mUiSettings.setLogoPosition(position);
        }
        if (mOptions.mapScalePosition != null) {
            int position = 0;
            switch (mOptions.mapScalePosition) {
                case "bottomCenter":
                    position = 1;
                    break;
                case "bottomRight":
                    position = 2;
                    break;
                default:
                    break;
            }
            mUiSettings.setScaleViewPosition(position);
        }
    }

    /**
     * Multiplies metres per pixel by the display density to give metres per dp. Example: 0.5 m per
     * px at density 3 gives 1.5 m per dp.
     */
    public float meterPerPoint() {
        float scale = mtMap.getScalePerPixel();
        return scale * DensityUtils2.getDensity();
    }

    /**
     * Detaches eight map listeners, removes every marker and overlay recorded in the two maps, and
     * then deactivates the custom location source when one exists.
     */
    public void releaseAll() {
        mtMap.setOnInfoWindowClickListener(null);
        mtMap.setOnMarkerClickListener(null);
        mtMap.setOnCameraChangeListener(null);
        mtMap.setOnMapLoadedListener(null);
        mtMap.setOnLocationChangedListener(null);
        mtMap.setOnMarkerSelectChangeListener(null);
        mtMap.setOnMapPoiClickListener(null);
        mtMap.setOnMapLongClickListener(null);
        //remove marker overlay
        if (markerHashMap.size() > 0) {
            for (Map.Entry<Marker, Integer> entry : markerHashMap.entrySet()) {
                Marker marker = entry.getKey();
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        if (overlayHashMap.size() > 0) {
            for (Map.Entry<GroundOverlay, Integer> entry : overlayHashMap.entrySet()) {
                GroundOverlay overlay = entry.getKey();
                if (overlay != null) {
                    overlay.remove();
                }
            }
        }
        if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    public void setBounds(MachMap bounds, MachMap padding, boolean animate) {
        if (bounds == null) {
            return;
        }
        // If the bounds cannot be parsed, the padding is still read but no camera move happens.
        LatLngBounds latLngBounds = MPMapUtil.getLatLngBounds2(bounds);
        int left = 0, right = 0, top = 0, bottom = 0;
        if (padding != null) {
            left = DensityUtils2.toInt(padding.get("left"));
            right = DensityUtils2.toInt(padding.get("right"));
            top = DensityUtils2.toInt(padding.get("top"));
            bottom = DensityUtils2.toInt(padding.get("bottom"));
        }
        if (latLngBounds != null) {
            // Each padding side is given in dp, defaults to 0 when padding is absent, and is
            // converted to whole pixels, passed in left, right, top, bottom order.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, (int) DensityUtils2.dpToPx(left), (int) DensityUtils2.dpToPx(right), (int) DensityUtils2.dpToPx(top), (int) DensityUtils2.dpToPx(bottom));
            moveCamereInner(cameraUpdate, animate);
        }
    }

    /**
     * Reads the center from a top-level center entry, then picks the update by the fields given.
     * Zoom 0 moves only the centre. Tilt and bearing both NaN give centre plus zoom. Anything else
     * gives a full position, with any remaining NaN filled in by moveCamereInner. Example: zoom
     * 12, tilt NaN, bearing 45 builds a full position whose tilt is then taken from the current
     * camera.
     */
    public void setCamera(MachMap camera, boolean animate) {
        if (camera == null) {
            return;
        }
        MachMap center = (MachMap) camera.get("center");
        float latitude = DensityUtils2.toFloat(center.get("latitude"));
        float longitude = DensityUtils2.toFloat(center.get("longitude"));
        float tilt = DensityUtils2.toFloat(camera.get("tilt"));
        float bearing = DensityUtils2.toFloat(camera.get("bearing"));
        float zoom = DensityUtils2.toFloat(camera.get("zoom"));
        CameraUpdate cameraUpdate = null;
        LatLng latLng = new LatLng(latitude, longitude);
        if (zoom == 0) {
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        } else if (Float.isNaN(tilt) && Float.isNaN(bearing)) {
            //只有中心点和缩放级别
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        } else {
            //全量信息
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, tilt, bearing));
        }
        if (cameraUpdate != null) {
            moveCamereInner(cameraUpdate, animate);
        }
    }

    /**
     * Moves only the centre and keeps the current zoom, tilt and bearing.
     */
    public void setCenter(MachMap center, boolean animate) {
        if (center == null) {
            return;
        }
        float latitude = DensityUtils2.toFloat(center.get("latitude"));
        float longitude = DensityUtils2.toFloat(center.get("longitude"));
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        moveCamereInner(cameraUpdate, animate);
    }

    /**
     * A null region clears the restriction. Bounds that cannot be parsed leave the existing
     * restriction in place. minMapScale 1 selects FIT_HEIGHT, and any other value selects
     * FIT_WIDTH.
     */
    public void setLimitBounds(MachMap mapRegin, int minMapScale) {
        if (mapRegin == null) {
            mtMap.setRestrictBounds(null, null);
        } else {
            LatLngBounds bounds = MPMapUtil.getLatLngBounds2(mapRegin);
            if (bounds == null) {
                return;
            }
            RestrictBoundsFitMode fitMode = RestrictBoundsFitMode.FIT_WIDTH;
            if (minMapScale == 1) {
                fitMode = RestrictBoundsFitMode.FIT_HEIGHT;
            }
            mtMap.setRestrictBounds(bounds, fitMode);
        }
    }

    /**
     * Takes x and y in dp and converts them to pixels, in the same way as initMap's mapCenterPoint
     * handling.
     */
    public void setMapCenterPoint(MachMap point) {
        if (point != null) {
            float x = DensityUtils2.toFloat(point.get("x"));
            float y = DensityUtils2.toFloat(point.get("y"));
            mtMap.setCameraCenterProportion(DensityUtils2.dpToPx(x), DensityUtils2.dpToPx(y));
        }
    }

    /**
     * Has an effect only if user location was enabled at construction. The values are wrapped in a
     * Location and pushed into the custom source that the map reads from.
     */
    public void setUserLocation(float latitude, float longitude, float altitude, float speed, float bearing, float accuracy) {
        if (locationSource == null) {
            return;
        }
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setAccuracy(accuracy);
        locationSource.updateUserLocation(location);
    }

    /**
     * Inverse of fromScreenPoint: projects a latitude and longitude to pixels and returns x and y
     * in dp. Returns null when the point cannot be parsed or no projection exists.
     */
    public MachMap toScreenPoint(MachMap mapPoint) {
        if (mapPoint == null) {
            return null;
        }
        Projection projection = mtMap.getProjection();
        if (projection == null) {
            return null;
        }
        MachMap point = new MachMap();
        LatLng latLng = MPMapUtil.getLatLng(mapPoint);
        if (latLng != null) {
            Point p = projection.toScreenLocation(latLng);
            point.put("x", DensityUtils2.pxToDp(p.x));
            point.put("y", DensityUtils2.pxToDp(p.y));
            return point;
        }
        return null;
    }

    /**
     * Zoom updates are not NEW_CAMERA_POSITION updates, so moveCamereInner passes them through
     * unchanged.
     */
    public void zoomBy(float amount, boolean animate) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(amount);
        moveCamereInner(cameraUpdate, animate);
    }

    /**
     * Goes through moveCamereInner like every other camera change, so animate chooses between an
     * animated and an instant move.
     */
    public void zoomIn(boolean animate) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
        moveCamereInner(cameraUpdate, animate);
    }

    /**
     * Goes through moveCamereInner like zoomIn, with the same choice between an animated and an
     * instant move.
     */
    public void zoomOut(boolean animate) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
        moveCamereInner(cameraUpdate, animate);
    }

    /**
     * An absolute zoom level; centre, tilt and bearing stay as they are.
     */
    public void zoomTo(float zoom, boolean animate) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        moveCamereInner(cameraUpdate, animate);
    }
}
