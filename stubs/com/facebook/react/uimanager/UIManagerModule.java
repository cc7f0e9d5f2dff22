// Stands in for React Native's UIManagerModule; only its event dispatcher is used.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule implements NativeModule {
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
