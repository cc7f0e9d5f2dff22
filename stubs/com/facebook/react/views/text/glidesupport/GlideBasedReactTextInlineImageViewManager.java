// Stands in for React Native's inline-image view manager of text, as its mobile container loads images with Glide. No JS
// engine drives it here.
package com.facebook.react.views.text.glidesupport;

import android.widget.ImageView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class GlideBasedReactTextInlineImageViewManager extends SimpleViewManager<ImageView> {
    @Override
    public String getName() {
        return "RCTTextInlineImage";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
