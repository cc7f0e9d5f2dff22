/*
 * Each JS method first finds a map view's delegate through findDelegate. The methods that return a
 * value (getCamera, getVisibleBounds, getUserLocation, meterPerPoint, fromScreenPoint,
 * toScreenPoint) call the delegate at once, on the calling thread. The methods that change the map
 * pass a lambda to onMainThread. It finds the delegate on the calling thread, but reads params and
 * calls the delegate later, inside a runnable posted to the main handler. So a getter called right
 * after a setter can still see the map as it was before that change.
 */
package com.daltavo.map.module;

import com.daltavo.map.MPMapComponent;
import com.daltavo.map.MPMapViewDelegate;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * The "Map" module: the camera and projection calls of a page's map view, found by its native
 * id ("id" in each call's params). A call on an id that is not a map view, or whose map is not
 * ready yet, does nothing and returns null. Camera changes run on the main thread.
 */
public class MPMapModule extends MPModule {

    public MPMapModule(MPContext context) {
        super(context);
    }

    /**
     * Null for null params, for an id that finds no component, and for a component that is not an
     * MPMapComponent, since instanceof is false on null. Otherwise it is whatever that component's
     * getMapDelegate returns.
     */
    public final MPMapViewDelegate findDelegate(MachMap params) {
        if (params == null) {
            return null;
        }
        MPComponent component = getMachContext().getInstance().findComponentByNativeId(DensityUtils2.getString(params.get("id"), ""));
        return component instanceof MPMapComponent ? ((MPMapComponent) component).getMapDelegate() : null;
    }

    /**
     * The lookup happens now, on the caller's thread. When it gives null, nothing is posted and
     * the call is dropped without any sign to the page. The runnable captures the delegate, so it
     * acts on that same map view even if the page's ids change before it runs.
     */
    private void onMainThread(MachMap params, final DelegateCall call) {
        final MPMapViewDelegate delegate = findDelegate(params);
        if (delegate != null) {
            DensityUtils2.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    call.run(delegate);
                }
            });
        }
    }

    /**
     * One change to a map, written by each setter as a lambda over its own params and run only
     * through onMainThread.
     */
    private interface DelegateCall {
        void run(MPMapViewDelegate delegate);
    }

    @JSMethod(methodName = "getCamera")
    public MachMap getCamera(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        return delegate == null ? null : delegate.getCamera();
    }

    @JSMethod(methodName = "setCamera")
    public void setCamera(final MachMap params) {
        // "camera" and "animate" are read only when the runnable runs, so the map gets whatever
        // this params map holds at that moment, not at the time of the call.
        onMainThread(params, delegate -> delegate.setCamera((MachMap) params.get("camera"), DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "setCenter")
    public void setCenter(final MachMap params) {
        onMainThread(params, delegate -> delegate.setCenter((MachMap) params.get("center"), DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "setBounds")
    public void setBounds(final MachMap params) {
        onMainThread(params, delegate -> delegate.setBounds((MachMap) params.get("bounds"), (MachMap) params.get("padding"), DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "setLimitBounds")
    public void setLimitBounds(final MachMap params) {
        // "minScale" is read as an int, while zoomTo reads "zoom" as a float.
        onMainThread(params, delegate -> delegate.setLimitBounds((MachMap) params.get("bounds"), DensityUtils2.toInt(params.get("minScale"))));
    }

    @JSMethod(methodName = "setMapCenterPoint")
    public void setMapCenterPoint(final MachMap params) {
        onMainThread(params, delegate -> delegate.setMapCenterPoint((MachMap) params.get("point")));
    }

    @JSMethod(methodName = "zoomIn")
    public void zoomIn(final MachMap params) {
        onMainThread(params, delegate -> delegate.zoomIn(DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "zoomOut")
    public void zoomOut(final MachMap params) {
        onMainThread(params, delegate -> delegate.zoomOut(DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "zoomTo")
    public void zoomTo(final MachMap params) {
        onMainThread(params, delegate -> delegate.zoomTo(DensityUtils2.toFloat(params.get("zoom")), DensityUtils2.toBoolean(params.get("animate"))));
    }

    @JSMethod(methodName = "zoomBy")
    public void zoomBy(final MachMap params) {
        onMainThread(params, delegate -> delegate.zoomBy(DensityUtils2.toFloat(params.get("amount")), DensityUtils2.toBoolean(params.get("animate"))));
    }

    /**
     * Fits the camera to the elements whose tags are listed under "tags", or to every element
     * when there is no list.
     */
    @JSMethod(methodName = "fitElements")
    public void fitElements(final MachMap params) {
        // Every option is read on the main thread. "tags" counts as a list only when it is a
        // MachArray. Any other value, such as a single string "a" or no key at all, falls back to
        // fitAllElement with the same padding and flags.
        onMainThread(params, delegate -> {
            int padding = DensityUtils2.toInt(params.get("padding"));
            boolean animate = DensityUtils2.toBoolean(params.get("animate"));
            boolean includePadding = DensityUtils2.toBoolean(params.get("includePadding"));
            boolean overlook = DensityUtils2.toBoolean(params.get("overlook"));
            Object tags = params.get("tags");
            if (tags instanceof MachArray) {
                delegate.fitElements((MachArray) tags, padding, animate, includePadding, overlook);
            } else {
                delegate.fitAllElement(padding, animate, includePadding, overlook);
            }
        });
    }

    @JSMethod(methodName = "getVisibleBounds")
    public MachMap getVisibleBounds(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        return delegate == null ? null : delegate.getVisibleBounds();
    }

    @JSMethod(methodName = "getUserLocation")
    public MachMap getUserLocation(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        return delegate == null ? null : delegate.getUserLocation();
    }

    @JSMethod(methodName = "setUserLocation")
    public void setUserLocation(final MachMap params) {
        // All six values, latitude and longitude included, are read as floats and handed to the
        // delegate on the main thread.
        onMainThread(params, delegate -> delegate.setUserLocation(DensityUtils2.toFloat(params.get("latitude")),
                DensityUtils2.toFloat(params.get("longitude")), DensityUtils2.toFloat(params.get("altitude")),
                DensityUtils2.toFloat(params.get("speed")), DensityUtils2.toFloat(params.get("bearing")),
                DensityUtils2.toFloat(params.get("accuracy"))));
    }

    @JSMethod(methodName = "meterPerPoint")
    public Double meterPerPoint(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        // The delegate's value is cast to double and boxed, so null can stand for a view with no
        // map.
        return delegate == null ? null : (double) delegate.meterPerPoint();
    }

    @JSMethod(methodName = "fromScreenPoint")
    public MachMap fromScreenPoint(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        // Runs on the calling thread from the map's current projection. findDelegate has already
        // returned null for null params, so params.get is reached only when params exists.
        return delegate == null ? null : delegate.fromScreenPoint((MachMap) params.get("point"));
    }

    @JSMethod(methodName = "toScreenPoint")
    public MachMap toScreenPoint(MachMap params) {
        MPMapViewDelegate delegate = findDelegate(params);
        return delegate == null ? null : delegate.toScreenPoint((MachMap) params.get("point"));
    }
}
