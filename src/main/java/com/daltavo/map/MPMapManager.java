package com.daltavo.map;

import android.view.View;

import com.daltavo.map.map.MPMapOptions;
import com.daltavo.map.map.MPMapSubComCategory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tables that join a page's map views with the components on them. Each map view is keyed
 * by its component's hash: its options, its delegate and the elements (polylines, polygons ...)
 * by their ids; callout views are keyed by their marker component's hash. The app's map config
 * (SLMapApi's setInitMapViewConfig) is kept here for the map views made after it.
 */
public final class MPMapManager {
    private static final MPMapManager INSTANCE = new MPMapManager();

    public String mapkey;
    /**
     * 3 is the app's own map, 8 Google's.
     */
    public int mapType = 3;
    public int coordinateType = -1;
    public int cameraFitMode;
    public CameraPosition cameraPosition;
    public MachMap cameraLimitBounds;
    public boolean isTexture;
    public MachMap styleOptions;

    private final HashMap<Integer, MPMapOptions> mapOptions = new HashMap<>();
    private final HashMap<Integer, MPMapViewDelegate> delegates = new HashMap<>();
    private final HashMap<Integer, HashMap<String, MPMapChildComponent>> componentHashMap = new HashMap<>();
    private final HashMap<Integer, View> calloutViews = new HashMap<>();
    private final ArrayList<IMPMapSubComponent> subComponents = new ArrayList<>();

    private MPMapManager() {
    }

    public static MPMapManager getInstance() {
        return INSTANCE;
    }

    public HashMap<Integer, MPMapOptions> getMapOptions() {
        return mapOptions;
    }

    public HashMap<Integer, HashMap<String, MPMapChildComponent>> getComponentHashMap() {
        return componentHashMap;
    }

    public MPMapViewDelegate getMapDelegate(int hash) {
        return delegates.get(hash);
    }

    public void putMapDelegate(int hash, MPMapViewDelegate delegate) {
        delegates.put(hash, delegate);
    }

    /**
     * The markers of that map view with their options' hashes; null before its map is ready.
     */
    public HashMap<Marker, Integer> getMarkerMap(int hash) {
        MPMapViewDelegate delegate = delegates.get(hash);
        return delegate == null ? null : delegate.getMarkerHashMap();
    }

    /**
     * Drops everything kept for that map view.
     */
    public void removeMap(int hash) {
        mapOptions.remove(hash);
        delegates.remove(hash);
        componentHashMap.remove(hash);
    }

    public void putCalloutView(int markerHash, View view) {
        calloutViews.put(markerHash, view);
    }

    public View getCalloutViewFromMap(int markerHash) {
        return calloutViews.get(markerHash);
    }

    public void removeCalloutView(int markerHash) {
        calloutViews.remove(markerHash);
    }

    public ArrayList<IMPMapSubComponent> getSubComponents() {
        return subComponents;
    }

    public void addToMPMapComponents(IMPMapSubComponent component) {
        if (!subComponents.contains(component)) {
            subComponents.add(component);
        }
    }

    public void removeFromMPMapComponents(IMPMapSubComponent component) {
        subComponents.remove(component);
    }

    /**
     * Sub-components hear the event until its owner takes it; all of them when it is meant for
     * every marker.
     */
    public void dispatchEvent(MPMapSubComCategory category) {
        for (IMPMapSubComponent component : new ArrayList<>(subComponents)) {
            if (component.handleEvent(category) && !category.enableForAllMarker) {
                return;
            }
        }
    }

    /**
     * The callout view of the category's marker, from the component that owns it; null if none.
     */
    public View getCalloutView(MPMapSubComCategory category) {
        for (IMPMapSubComponent component : subComponents) {
            View view = component.getCalloutView(category);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
