package com.daltavo.map;

import com.daltavo.map.map.MPMapOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyCallback;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * A page's map view ("map-view"). It is made with the app's map config (provider and key, from
 * MPMapManager), keeps its options under its hash, and once the map is ready hands it to a
 * MPMapViewDelegate, which draws the options' markers and overlays and answers the page's map
 * calls. Markers and other sub-components appended to it learn which map holds them; elements
 * such as polylines are added to the map as soon as it is ready.
 */
public class MPMapComponent extends MPComponent<TextureMapView> {
    private MTMap mtMap;

    public MPMapComponent(MPContext context) {
        super(context);
        MPMapManager.getInstance().getMapOptions().put(hashCode(), new MPMapOptions());
    }

    @Override
    public TextureMapView createView() {
        MPMapManager manager = MPMapManager.getInstance();
        TextureMapView mapView = new TextureMapView(mMachContext.getContext(), manager.mapType, Platform.NATIVE, manager.mapkey);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MTMap map) {
                onMapReadyInner(map);
            }
        });
        mapView.onCreate(null);
        return mapView;
    }

    private void onMapReadyInner(MTMap map) {
        mtMap = map;
        int hash = hashCode();
        MPMapManager.getInstance().putMapDelegate(hash, new MPMapViewDelegate(mMachContext, map, hash));
        for (MPComponent child : getChildComponent()) {
            if (child instanceof MPMapChildComponent) {
                addElement((MPMapChildComponent) child);
            }
        }
    }

    private void addElement(MPMapChildComponent element) {
        element.addToMap(mtMap, hashCode());
        element.checkAddToMap();
    }

    /**
     * A sub-component is told its map before it attaches, as it registers its options there.
     */
    @Override
    public void onAppendChild(MPComponent child, MPComponent anchor) {
        if (child instanceof IMPMapSubComponent) {
            ((IMPMapSubComponent) child).setMpMapComponent(this);
        }
        super.onAppendChild(child, anchor);
        if (child instanceof MPMapChildComponent && mtMap != null) {
            addElement((MPMapChildComponent) child);
        }
    }

    /**
     * The map's delegate, or null before the map is ready.
     */
    public MPMapViewDelegate getMapDelegate() {
        return MPMapManager.getInstance().getMapDelegate(hashCode());
    }

    @Override
    public void onDestroy() {
        MPMapViewDelegate delegate = getMapDelegate();
        if (delegate != null) {
            delegate.releaseAll();
        }
        super.onDestroy();
        if (mView != null) {
            mView.onDestroy();
        }
        mtMap = null;
        MPMapManager.getInstance().removeMap(hashCode());
    }
}
