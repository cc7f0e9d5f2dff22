/*
 * Exposes the configured loading layout to React Native as the view type named by REACT_CLASS, for
 * screens that still use the deprecated progress bar.
 */
package com.meituan.android.mrn.components;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.config.NetworkConfig;

@Deprecated
public class MRNProgressManager extends SimpleViewManager<View> {

    public static final String REACT_CLASS = "MRNProgressBar";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        // Each instance inflates a fresh copy of NetworkConfig's loading layout and forces it
        // visible; a null from inflate is passed back as is.
        View view = NetworkConfig.getInstance().getLoadingView().inflate(reactContext);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
