/*
 * Wraps one map marker as a script-driven component. Attributes are collected into an
 * MPMapMarkerOptions object. That object is added to the owning map's stored options when the map
 * component is set, and it is handed to the map's view delegate on attach so the native Marker can
 * be created. The Marker is not held at first: getMarker finds it lazily in the manager's marker
 * map by matching optionHash, and handleEvent also stores it when an event carries that hash.
 * Marker events reach script only after addEventListener has registered them, and callout events
 * are forwarded to the callout child. Detaching removes the Marker, drops the options from the
 * map's list and unregisters the component.
 */
package com.daltavo.map.marker;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.daltavo.map.IMPMapSubComponent;
import com.daltavo.map.MPMapCommonOptions;
import com.daltavo.map.MPMapComponent;
import com.daltavo.map.MPMapManager;
import com.daltavo.map.MPMapViewDelegate;
import com.daltavo.map.callout.MPMapCalloutComponent;
import com.daltavo.map.map.MPMapOptions;
import com.daltavo.map.map.MPMapSubComCategory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

public class MPMapMarkerComponent extends MPComponent<FrameLayout> implements IMPMapSubComponent {

    /**
     * Stays null until getMarker finds the Marker or handleEvent supplies it, and is set back to
     * null after removal in onDestroy.
     */
    private Marker marker = null;

    private final MPMapMarkerOptions markerOptions;
    private MPMapComponent mpMapComponent;

    /**
     * Set by addEventListener; dispatchEvent forwards markerPress to script only when this is
     * true, and the three flags below gate their events the same way.
     */
    private boolean hasRegisterClick;

    private View calloutView;

    private MPMapCalloutComponent calloutComponent;

    /**
     * Taken once at construction, so every lookup in getMarker, handleEvent and getCalloutView
     * compares against this single value.
     */
    private final int optionHash;

    /**
     * Read by onAppendChild when the content child arrives, so optimize only affects content
     * appended after it is set.
     */
    private boolean isOptimized;

    private MPMapMarkerContentComponent markerContentComponent;

    private boolean hasRegisterMarkerReady;
    private boolean hasRegisterSelected;
    private boolean hasRegisterDeselected;

    @Override
    public FrameLayout createView() {
        return new FrameLayout(mMachContext.getContext());
    }


    public MPMapMarkerComponent(MPContext context) {
        super(context);
        markerOptions = new MPMapMarkerOptions();
        optionHash = markerOptions.hashCode();
    }

    /**
     * Unregistered marker events and unknown names are dropped silently. calloutPress goes to the
     * callout child and is ignored if none was appended.
     */
    public void dispatchEvent(String event) {
        switch (event) {
            case "markerPress":
                if (hasRegisterClick) {
                    dispatchEvent(event, null);
                }
                break;
            case "markerReady":
                if (hasRegisterMarkerReady) {
                    dispatchEvent(event, null);
                }
                break;
            case "markerSelected":
                if (hasRegisterSelected) {
                    dispatchEvent(event, null);
                }
                break;
            case "markerDeselected":
                if (hasRegisterDeselected) {
                    dispatchEvent(event, null);
                }
                break;
            case "calloutPress":
                if (calloutComponent != null) {
                    calloutComponent.handleEvent(event);
                }
                break;

        }
    }

    /**
     * The four marker events are recorded only in local flags and never reach the base class; any
     * other event uses the base registration.
     */
    @Override
    public void addEventListener(String event) {
        switch (event) {
            case "markerPress":
                hasRegisterClick = true;
                break;
            case "markerReady":
                hasRegisterMarkerReady = true;
                break;
            case "markerSelected":
                hasRegisterSelected = true;
                break;
            case "markerDeselected":
                hasRegisterDeselected = true;
                break;
            default:
                super.addEventListener(event);
        }
    }

    /**
     * Returns true only for an event aimed at this marker. Before dispatching, it stores the
     * event's Marker so later getMarker calls skip the map scan. Events with enableForAllMarker
     * set are still dispatched to non-matching markers, but the result stays false so the caller
     * can tell they were not the target.
     */
    @Override
    public boolean handleEvent(MPMapSubComCategory category) {
        if (category.optionHash == this.optionHash) {
            marker = category.marker;
            dispatchEvent(category.event);
            return true;
        }
        if (category.enableForAllMarker) {
            dispatchEvent(category.event);
        }
        return false;
    }

    @Override
    public void updateAttribute(String attribute, Object value) {
        // Each visual attribute is pushed to the live Marker only when the value differs from the
        // stored one and the Marker exists, and it is then stored in markerOptions so a Marker
        // created later gets it. Option-only attributes just update markerOptions, and unknown
        // names go to the base class.
        switch (attribute) {
            case "clickable":
                boolean clickable = DensityUtils2.toBoolean(value);
                if (markerOptions.clickable != clickable && getMarker() != null) {
                    getMarker().setClickable(clickable);
                }
                markerOptions.clickable = clickable;
                break;
            case "zIndex":
                float index = DensityUtils2.toFloat(value);
                if (index != markerOptions.zIndex && getMarker() != null) {
                    getMarker().setZIndex(index);

                }
                markerOptions.zIndex = index;
                break;
            case "draggable":
                boolean drag = DensityUtils2.toBoolean(value);
                if (markerOptions.draggable != drag && getMarker() != null) {
                    getMarker().setDraggable(drag);
                }
                markerOptions.draggable = drag;
                break;
            case "visible":
                boolean visible = DensityUtils2.toBoolean(value);
                if (markerOptions.visible != visible && getMarker() != null) {
                    getMarker().setVisible(visible);
                }
                markerOptions.visible = visible;
                break;
            case "imageRotate":
                float rotate = DensityUtils2.toFloat(value);
                if (rotate != markerOptions.imageRotate && getMarker() != null) {
                    getMarker().setRotateAngle(rotate);
                }
                markerOptions.imageRotate = rotate;
                break;
            case "tag":
                // Returned by getOptionTag.
                markerOptions.tag = DensityUtils2.toInt(value);
                break;
            case "icon":
                markerOptions.icon = String.valueOf(value);
                break;
            case "posi":
                if (value != null) {
                    MachMap positionMap = (MachMap) value;
                    MPMapCommonOptions.MPMapPosition position = new MPMapCommonOptions.MPMapPosition();
                    position.latitude = DensityUtils2.toFloat(positionMap.get("latitude"));
                    position.longitude = DensityUtils2.toFloat(positionMap.get("longitude"));
                    // A new position reaches the live Marker only if a position was stored before;
                    // the first value only fills markerOptions for creation. A null value leaves
                    // the stored position unchanged.
                    if (markerOptions.posi != null && getMarker() != null) {
                        getMarker().setPosition(new LatLng(position.latitude, position.longitude));
                    }
                    markerOptions.posi = position;
                }
                break;

            case "ancho":
                if (value != null) {
                    MachMap anchoMap = (MachMap) value;
                    MPMapCommonOptions.MPMapAncho ancho = new MPMapCommonOptions.MPMapAncho();
                    ancho.u = DensityUtils2.toFloat(anchoMap.get("u"));
                    ancho.v = DensityUtils2.toFloat(anchoMap.get("v"));
                    // Same rule as the position: the first anchor value is only stored, and later
                    // ones are also applied to the Marker.
                    if (markerOptions.ancho != null && getMarker() != null) {
                        getMarker().setAnchor(ancho.u, ancho.v);
                    }
                    markerOptions.ancho = ancho;

                }
                break;
            case "canShowCallout":
                markerOptions.canShowCallout = DensityUtils2.toBoolean(value);
                break;
            case "delay":
                markerOptions.delay = DensityUtils2.toInt(value);
                break;
            case "optimize":
                // Also kept in isOptimized, because onAppendChild reads that field.
                isOptimized = DensityUtils2.toBoolean(value);
                markerOptions.optimize = isOptimized;
                break;
            case "alwaysShowCallout":
                markerOptions.alwaysShowCallout = DensityUtils2.toBoolean(value);
                break;
            case "calloutOffset":
                if (value != null) {
                    MachMap offsetMap = (MachMap) value;
                    MPMapCommonOptions.MPMapCoordinates offset = new MPMapCommonOptions.MPMapCoordinates();
                    offset.x = DensityUtils2.toFloat(offsetMap.get("x"));
                    offset.y = DensityUtils2.toFloat(offsetMap.get("y"));
                    markerOptions.calloutOffset = offset;
                }
                break;
            case "autoIconSize":
                markerOptions.autoIconSize = DensityUtils2.toBoolean(value);
                break;
            case "iconSize":
                if (value != null) {
                    MachMap sizeMap = (MachMap) value;
                    MPMapCommonOptions.MPMapSize iconSize = new MPMapCommonOptions.MPMapSize();
                    iconSize.width = DensityUtils2.toInt(sizeMap.get("width"));
                    iconSize.height = DensityUtils2.toInt(sizeMap.get("height"));
                    markerOptions.iconSize = iconSize;

                    // When a placed Marker exists and autoIconSize is on, the options are sent to
                    // the delegate again with the new size; with autoIconSize off, the size is
                    // only stored.
                    if (markerOptions.posi != null && getMarker() != null) {
                        if (markerOptions.autoIconSize) {
                            // mpMapComponent must already be set here, since it is dereferenced
                            // without a null check.
                            MPMapViewDelegate delegate = MPMapManager.getInstance().getMapDelegate(mpMapComponent.hashCode());
                            if (delegate != null) {
                                delegate.addMarker(markerOptions);
                            }
                        }
                    }


                }
                break;
            case "defaultHideCallout":
                markerOptions.defaultHideCallout = DensityUtils2.toBoolean(value);
                break;

            case "pinnedToTopWhenSelected":
                markerOptions.pinnedToTopWhenSelected = DensityUtils2.toBoolean(value);
                break;

            case "moveToCenterWhenClicked":
                markerOptions.moveToCenterWhenClicked = DensityUtils2.toBoolean(value);
                break;
            default:
                super.updateAttribute(attribute, value);

        }
    }

    @Override
    public void onAppendChild(MPComponent child, MPComponent anchor) {
        super.onAppendChild(child, anchor);
        if (child instanceof MPMapCalloutComponent) {
            MPMapCalloutComponent subCalloutComponent = (MPMapCalloutComponent) child;
            calloutComponent = subCalloutComponent;
            // The callout is keyed by this component's hashCode, and its view is fetched from the
            // manager under the same key. hasCallout records whether a view was found at append
            // time.
            calloutComponent.setParentHash(hashCode());
            calloutView = MPMapManager.getInstance().getCalloutViewFromMap(hashCode());
            if (calloutView != null) {
                markerOptions.hasCallout = true;
            } else {
                markerOptions.hasCallout = false;
            }
        }
        if (child instanceof MPMapMarkerContentComponent) {
            MPMapMarkerContentComponent markerContentComponent = (MPMapMarkerContentComponent) child;
            // In optimize mode, the content child later calls addMarker once all of its images
            // have loaded.
            if (isOptimized) {
                markerContentComponent.optimizeMarkerShow();
            }
            this.markerContentComponent = markerContentComponent;
            // Copied at append time, so this is the view the content child held right after the
            // append.
            markerOptions.contentView = markerContentComponent.contentView;
        }
    }

    @Override
    public void onAttachToParent() {
        super.onAttachToParent();

        // Without an explicit iconSize, the size comes from the content's estimated size,
        // converted by dp2px and rounded up. For example, a dp2px result of 40.2 becomes 41
        // pixels.
        if (markerOptions.iconSize == null && markerContentComponent != null) {
            markerOptions.iconSize = new MPMapCommonOptions.MPMapSize();
            markerOptions.iconSize.width = (int) Math.ceil(DensityUtils2.dp2px(markerContentComponent.contentWidth));
            markerOptions.iconSize.height = (int) Math.ceil(DensityUtils2.dp2px(markerContentComponent.contentHeight));
        }


        // Registers this component with the manager; onDestroy undoes this.
        MPMapManager.getInstance().addToMPMapComponents(this);

        // Requires setMpMapComponent to have run first, because mpMapComponent is dereferenced
        // here. Without a delegate, the options are not sent on this call.
        MPMapViewDelegate delegate = MPMapManager.getInstance().getMapDelegate(mpMapComponent.hashCode());
        if (delegate != null) {
            delegate.addMarker(markerOptions);
        }
    }

    @Override
    public void onDetachFromParent() {
        // Detaching runs the full teardown in onDestroy.
        super.onDetachFromParent();
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getMarker is called first so that a Marker the map created but this component never
        // looked up is still found and removed.
        marker = getMarker();
        if (marker != null) {
            marker.remove();
            marker = null;
        }

        if (mpMapComponent != null) {
            // Removes the same options instance that setMpMapComponent added to this map's list.
            MPMapOptions mpMapOptions = (MPMapOptions) MPMapManager.getInstance().getMapOptions().get(mpMapComponent.hashCode());
            if (mpMapOptions != null) {
                mpMapOptions.markerOptions.remove(markerOptions);
            }
        }

        MPMapManager.getInstance().removeFromMPMapComponents(this);

    }

    @Override
    public void onRemoveChild(MPComponent child) {
        super.onRemoveChild(child);
    }

    /**
     * Lazy lookup: it scans this map's Marker-to-hash map and caches the first Marker whose value
     * equals optionHash. It returns null while no map component is set, the manager has no map for
     * it, or no entry matches. After a hit, the cached Marker is returned without scanning.
     */
    public Marker getMarker() {
        if (marker == null && mpMapComponent != null) {
            HashMap<Marker, Integer> markers = MPMapManager.getInstance().getMarkerMap(mpMapComponent.hashCode());
            if (markers != null) {
                for (Map.Entry<Marker, Integer> entry : markers.entrySet()) {
                    if (entry.getValue() == optionHash) {
                        marker = entry.getKey();
                        break;
                    }
                }
            }
        }
        return marker;
    }

    /**
     * The script-callable methods below do nothing, or return false, while no Marker exists yet.
     */
    @JSMethod(methodName = "setSelect")
    @Keep
    public void setSelect(boolean isSelect) {
        Marker subMarker = getMarker();
        if (subMarker != null) {
            subMarker.setSelect(isSelect);
        }
    }

    @JSMethod(methodName = "isSelected")
    @Keep
    public boolean isSelected() {
        Marker subMarker = getMarker();
        if (subMarker != null) {
            return subMarker.isSelect();
        }
        return false;
    }

    /**
     * The callout is shown through the Marker's info window.
     */
    @JSMethod(methodName = "showCallout")
    @Keep
    public void showCallout() {
        Marker subMarker = getMarker();
        if (subMarker != null) {
            subMarker.showInfoWindow();
        }
    }

    @JSMethod(methodName = "hideCallout")
    @Keep
    public void hideCallout() {
        Marker subMarker = getMarker();
        if (subMarker != null) {
            subMarker.hideInfoWindow();
        }
    }

    /**
     * Tag from the tag attribute, 0 until set.
     */
    @Override
    public int getOptionTag() {
        return markerOptions.tag;
    }

    @Override
    public void setMpMapComponent(MPMapComponent mapComponent) {
        this.mpMapComponent = mapComponent;
        MPMapOptions mpMapOptions = (MPMapOptions) MPMapManager.getInstance().getMapOptions().get(this.mpMapComponent.hashCode());
        if (mpMapOptions != null) {
            mpMapOptions.markerOptions.add(markerOptions);
        }
    }

    @Override
    public View getCalloutView(MPMapSubComCategory category) {
        if (category.optionHash == optionHash) {
            return calloutView;
        } else
            return null;
    }

    /**
     * Called by the content child once its images have loaded; it sends the current options to the
     * map's delegate and needs mpMapComponent set.
     */
    public void addMarker() {
        MPMapViewDelegate delegate = MPMapManager.getInstance().getMapDelegate(mpMapComponent.hashCode());
        if (delegate != null) {
            delegate.addMarker(markerOptions);
        }
    }

}
