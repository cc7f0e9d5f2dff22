// Stands in for React Native's TouchEventType: the touch phases and their JS event names.
package com.facebook.react.uimanager.events;

public enum TouchEventType {
    START("topTouchStart"), END("topTouchEnd"), MOVE("topTouchMove"), CANCEL("topTouchCancel");

    private final String jsName;

    TouchEventType(String jsName) {
        this.jsName = jsName;
    }

    public static String getJSEventName(TouchEventType type) {
        return type.jsName;
    }
}
