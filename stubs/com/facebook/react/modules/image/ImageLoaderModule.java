// Stands in for React Native's ImageLoaderModule, the JS image loader module. No JS engine calls it here.
package com.facebook.react.modules.image;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ImageLoaderModule extends ReactContextBaseJavaModule {
    public ImageLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageLoader";
    }
}
