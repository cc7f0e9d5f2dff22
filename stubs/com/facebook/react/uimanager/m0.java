// Stands in for React Native's UIManagerHelper under the minified name its callers use: a(context, viewTag)
// is the event dispatcher for a view of that context, the one its UIManager holds.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public class m0 {
    public static EventDispatcher a(ReactContext context, int viewTag) {
        return context.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }
}
