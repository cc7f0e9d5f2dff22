// Stands in for React Native's ViewManager: makes and updates one kind of native view for JS. No JS engine drives it
// here; the calls come from the app's own code.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    /** The direct events the views send, by native name, with the JS prop each reaches. */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
