// Stands in for React Native's image view manager as its mobile container configures it (image features, size ratio,
// fallback and reporting flags). No JS engine drives it here, and nothing compiled makes one.
package com.facebook.react.views.image;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RCTImageManager extends SimpleViewManager<ImageView> {
    boolean featureEnabled;
    double sizeRatio;
    boolean fallbackEnabled;
    boolean reportEnabled;

    @Override
    public String getName() {
        return "RCTImageView";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
