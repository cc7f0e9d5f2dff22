package com.daltavo.map;

import android.view.View;

import com.daltavo.map.map.MPMapSubComCategory;

/**
 * A page component that lives on a map view (a marker ...): it is told which map holds it, hears
 * the map's events, and may hand out the callout view of its marker.
 */
public interface IMPMapSubComponent {
    /**
     * True when the event belongs to this component.
     */
    boolean handleEvent(MPMapSubComCategory category);

    /**
     * Null unless the category's marker is this component's.
     */
    View getCalloutView(MPMapSubComCategory category);

    /**
     * The tag the page gave the element, by which fitElements picks it.
     */
    int getOptionTag();

    void setMpMapComponent(MPMapComponent mapComponent);
}
