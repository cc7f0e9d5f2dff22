/*
 * Treats a map view as matched only after a map reports loaded. Until then, match(View,
 * PagePathHelper) returns false and adds one lazily created listener to each new map it sees. That
 * listener sets mapStable and notifies the INativeEnd. mapStable is shared by every map view this
 * matcher inspects, so after any map loads, all later map views match and outDetectRender becomes
 * true.
 */
package com.meituan.android.common.weaver.impl.map;

import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

//地图view在地图加载完成后才视为已填满
public class MapViewMatcher extends AbstractViewMatcher {
    /**
     * Held weakly, so the matcher does not keep the INativeEnd alive. If it has been collected,
     * the load notification is skipped.
     */
    private final WeakReference<INativeEnd> nativeEnd;
    /**
     * Weak-keyed record of map views that already carry the listener, so a view seen again is not
     * registered twice. Entries drop out once a view is collected.
     */
    private final WeakHashMap<AbstractMapView, Boolean> mapList = new WeakHashMap<>();
    private boolean mapStable = false;
    private MTMap.OnMapLoadedListener onMapLoadedListener;
    private boolean outDetectRender;


    /**
     * Created once and reused, so every map shares the same listener instance.
     */
    private MTMap.OnMapLoadedListener getMapLoadedListener() {
        if (onMapLoadedListener == null) {
            onMapLoadedListener = new MTMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    Logger.getLogger().d("MTMap.OnMapLoadedListener.onMapLoaded");
                    mapStable = true;
                    INativeEnd nativeEnd = MapViewMatcher.this.nativeEnd.get();
                    if (nativeEnd != null) {
                        nativeEnd.onMapLoaded();
                    }
                }
            };
        }
        return onMapLoadedListener;
    }

    public MapViewMatcher(INativeEnd nativeEnd) {
        this.nativeEnd = new WeakReference<>(nativeEnd);
    }

    @Override
    public String getViewType() {
        return "M";
    }

    @Override
    public boolean match(View view, @Nullable PagePathHelper helper) {
        if (!(view instanceof AbstractMapView)) {
            return false;
        }
        Logger.getLogger().d("inspect map ", view);
        Logger.getLogger().d("mapStable:", mapStable);
        if (mapStable) {
            // Only ever set to true here; nothing in this class resets it.
            outDetectRender = true;
            return true;
        }
        AbstractMapView mapView = (AbstractMapView) view;
        MTMap map = mapView.getMap();
        Logger.getLogger().d("AbstractMapView:", view, ", MTMap:", map);
        // When getMap() returns null, nothing is recorded, so the same view is inspected again on
        // a later call.
        if (map != null) {
            Logger.getLogger().d("mapList:", mapList);
            if (mapList.get(view) == null) {
                mapList.put(mapView, false);
                Logger.getLogger().d("register map listener");
                map.addOnMapLoadedListener(getMapLoadedListener());
            }
        }
        return false;
    }

    @Override
    public boolean outDetectRender() {
        return outDetectRender;
    }

    /**
     * 获取当前view的type
     *
     * @param view 当前view
     * @return 返回该view的type
     */
    @Nullable
    @Override
    public String match(View view) {
        // Uses the same "M" tag as getViewType. Other views fall back to the base matcher.
        if (view instanceof AbstractMapView) {
            return "M";
        }
        return super.match(view);
    }
}
