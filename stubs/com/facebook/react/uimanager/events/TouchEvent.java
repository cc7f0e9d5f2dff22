// Stands in for React Native's TouchEvent: a MotionEvent on a view, with the view's offset.
package com.facebook.react.uimanager.events;

import android.view.MotionEvent;

public class TouchEvent extends Event<TouchEvent> {
    private TouchEventType touchEventType;
    private MotionEvent motionEvent;
    private float viewX;
    private float viewY;

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public float getViewX() {
        return viewX;
    }

    public float getViewY() {
        return viewY;
    }

    @Override
    public String getEventName() {
        return TouchEventType.getJSEventName(touchEventType);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
