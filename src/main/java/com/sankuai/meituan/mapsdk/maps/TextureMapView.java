package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.core.ZoomHandler;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.interfaces.OnMapReadyCallback;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that shows a map. Its map (MTMap) is made in onCreate; getMapAsync callbacks wait for it.
 * Taps and long presses on the view go to the map's listeners. This build has no map engine, so
 * the view draws nothing of the map itself.
 */
public class TextureMapView extends AbstractMapView {

    private final Platform platform;
    private final String mapKey;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private MapViewOptions mapViewOptions = new MapViewOptions();
    private MTMap map;
    private boolean resumed;

    public TextureMapView(Context context) {
        this(context, null, 0, 0, Platform.NATIVE, null);
    }

    public TextureMapView(Context context, int mapType, Platform platform, String mapKey) {
        this(context, null, 0, mapType, platform, mapKey);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, Platform.NATIVE, null);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, Platform.NATIVE, null);
    }

    private TextureMapView(Context context, AttributeSet attrs, int defStyleAttr, int mapType, Platform platform, String mapKey) {
        super(context, attrs, defStyleAttr);
        this.platform = platform;
        this.mapKey = mapKey;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return map != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (map != null) {
                    map.dispatchTap(e.getX(), e.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                return map != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map != null) {
                    map.dispatchLongPress(e.getX(), e.getY());
                }
            }
        });
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getMapKey() {
        return mapKey;
    }

    /** Takes effect for a map made after it: call before onCreate. */
    public void setMapViewOptions(MapViewOptions options) {
        this.mapViewOptions = options;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map != null) {
            return;
        }
        map = new MTMap(getResources().getDisplayMetrics().density);
        map.setViewSize(getWidth(), getHeight());
        ZoomControlView zoomControls = new ZoomControlView(getContext());
        zoomControls.setOnZoomListener(new ZoomHandler(map));
        zoomControls.setEnabled(map.getUiSettings().isZoomControlsEnabled());
        map.getUiSettings().zoomControls = zoomControls;
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
        map.dispatchMapLoaded();
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
            removeView(map.getUiSettings().zoomControls);
        }
        pendingCallbacks.clear();
        map = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    /** The map; null before onCreate and after onDestroy. */
    @Override
    public MTMap getMap() {
        return map;
    }

    /** Hands over the map at once when it is made, else when onCreate makes it. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.setViewSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
