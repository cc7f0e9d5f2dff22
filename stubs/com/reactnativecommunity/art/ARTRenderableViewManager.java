// Stands in for react-native-art's ARTRenderableViewManager: the managers of ART groups, shapes
// and texts, which only exist inside a surface. No JS engine drives them here, and nothing
// compiled makes one (the first commit's MRNReplaceReactPackage, not compiled, did).
package com.reactnativecommunity.art;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ARTRenderableViewManager extends ViewManager<View, Object> {
    private final String className;

    ARTRenderableViewManager(String className) {
        this.className = className;
    }

    @Override
    public String getName() {
        return className;
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        throw new IllegalStateException("ART views are drawn by their surface, not made on their own");
    }
}
