// Stands in for react-native-art's ARTSurfaceViewManager (com.reactnativecommunity.art, not
// served by Maven): the surface that ART shapes are drawn on. No JS engine drives it here.
package com.reactnativecommunity.art;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ARTSurfaceViewManager extends SimpleViewManager<View> {
    @Override
    public String getName() {
        return "ARTSurfaceView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
