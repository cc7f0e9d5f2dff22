package com.daltavo.map;

import android.view.View;

import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapElement;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.component.MPComponent;

import java.util.HashMap;

/**
 * A page component drawn on its map view (polyline, polygon ...) rather than as a view of its
 * own: it is added to the map once the map is ready, and is found by its element's id when the
 * element is tapped.
 */
public abstract class MPMapChildComponent extends MPComponent<View> {
    protected MTMap mtMap;
    protected int mapId;

    public MPMapChildComponent(MPContext context) {
        super(context);
    }

    /**
     * The element is drawn by the map; the component's own view takes no space.
     */
    @Override
    public View createView() {
        View view = new View(mMachContext.getContext());
        view.setVisibility(View.GONE);
        return view;
    }

    public void addToMap(MTMap mtMap, int mapId) {
        this.mtMap = mtMap;
        this.mapId = mapId;
    }

    /**
     * Adds the element once the map and what it needs are there.
     */
    public abstract void checkAddToMap();

    public abstract void removeFromMap();

    /**
     * Null while the element is not on the map.
     */
    public abstract MapElement getMapElement();

    /**
     * Records this component under its element's id in its map's table.
     */
    public void addHash() {
        MapElement element = getMapElement();
        if (element == null) {
            return;
        }
        HashMap<Integer, HashMap<String, MPMapChildComponent>> table = MPMapManager.getInstance().getComponentHashMap();
        HashMap<String, MPMapChildComponent> components = table.get(mapId);
        if (components == null) {
            components = new HashMap<>();
            table.put(mapId, components);
        }
        components.put(element.getId(), this);
    }

    public void removeHash() {
        MapElement element = getMapElement();
        HashMap<String, MPMapChildComponent> components = MPMapManager.getInstance().getComponentHashMap().get(mapId);
        if (element != null && components != null) {
            components.remove(element.getId());
        }
    }

    @Override
    public void onDestroy() {
        removeFromMap();
        super.onDestroy();
    }
}
