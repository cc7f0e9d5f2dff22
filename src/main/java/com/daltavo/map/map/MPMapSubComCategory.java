package com.daltavo.map.map;

import com.sankuai.meituan.mapsdk.maps.model.Marker;

/**
 * One map event on its way to the map's sub-components: the event name, the marker it concerns
 * and the hash of that marker's options, which names the owning component.
 */
public class MPMapSubComCategory {
    public String event;
    public Marker marker;
    public int optionHash;
    /**
     * When set, every marker component hears the event, not only the owner.
     */
    public boolean enableForAllMarker;
}
