/*
 * Exposes MRNPageView to React Native under the name MRNPageView, forwards the pageUrl prop to the
 * view, and turns the didAppear and didDisappear commands into showing and hiding its fragment.
 * Commands arrive either as the numeric ids from getCommandsMap or as their names, and both paths
 * reach the same view methods. Dropping a view removes its fragment and its attach listener.
 */
package com.meituan.android.mrn.component.pageview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

@ReactModule(name = MRNPageViewManager.REACT_CLASS)
public class MRNPageViewManager extends SimpleViewManager<MRNPageView> {

    static final String REACT_CLASS = "MRNPageView";

    @Override
    @NonNull
    protected MRNPageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MRNPageView(reactContext);
    }

    @ReactProp(name = "pageUrl")
    public void setPageUrl(MRNPageView pageView, String pageUrl) {
        pageView.setPageUrl(pageUrl);
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void onDropViewInstance(@NonNull MRNPageView view) {
        super.onDropViewInstance(view);
        // Without this the fragment would stay added to its fragment manager after the view is
        // gone, and the listener could still run a deferred attach.
        view.detachFragment();
        view.removeOnAttachStateChangeListener(view.attachStateListener);
    }

    @Override
    public void receiveCommand(@NonNull MRNPageView root, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        if (root == null) {
            return;
        }

        // Ids 1 and 2 match getCommandsMap; any other id is ignored.
        if (commandId == 1) {
            //didAppear
            root.showFragment();
        } else if (commandId == 2) {
            //didDisappear
            root.hideFragment();
        }
    }

    @Override
    public void receiveCommand(@NonNull MRNPageView root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        if (root == null) {
            return;
        }

        // Names match the keys of getCommandsMap; unknown names fall to the empty default and do
        // nothing.
        switch (commandId) {
            case "didAppear":
                root.showFragment();
                break;
            case "didDisappear":
                root.hideFragment();
                break;
            default:
        }
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // A new map is built on each call, pairing command names with the ids that the numeric
        // receiveCommand checks.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("didAppear", 1);
        map.put("didDisappear", 2);
        return map;
    }
}
