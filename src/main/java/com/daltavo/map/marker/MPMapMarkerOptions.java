/*
 * Data holder for one marker's settings, filled by MPMapMarkerComponent from script attributes and
 * passed to the map delegate to create the Marker. Four flags default to true: clickable, visible,
 * moveToCenterWhenClicked and pinnedToTopWhenSelected.
 */
package com.daltavo.map.marker;

import android.view.View;

import com.daltavo.map.MPMapCommonOptions;

public class MPMapMarkerOptions extends MPMapCommonOptions {

    public String icon;

    public MPMapCoordinates calloutOffset;

    public boolean autoIconSize;

    public boolean defaultHideCallout;

    public MPMapSize iconSize;

    public boolean canShowCallout;

    public boolean moveToCenterWhenClicked = true;

    public boolean pinnedToTopWhenSelected = true;

    /**
     * Set by the marker component according to whether a callout view was found.
     */
    public boolean hasCallout;

    public int delay;

    public MPMapAncho ancho;

    public boolean clickable = true;

    public float zIndex;

    public boolean draggable;

    public boolean visible = true;

    public int tag;

    public float imageRotate;

    public boolean optimize;

    public boolean alwaysShowCallout;

    public View contentView;

}
