// Stands in for React Native's ScrollEvent under the minified name its callers use: i(...) makes the event
// of a scroll view (its offset, velocity, content size and own size), which JS gets in dp.
package com.facebook.react.views.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Builds a scroll view's events, which JS gets in dp, but every type may coalesce here, unlike
 * React Native's ScrollEvent, where only SCROLL does.
 */
public class m extends Event<m> {
    private final ScrollEventType scrollEventType;
    private final int scrollX;
    private final int scrollY;
    private final float xVelocity;
    private final float yVelocity;
    private final int scrollViewWidth;
    private final int scrollViewHeight;
    private final int contentWidth;
    private final int contentHeight;

    private m(int viewTag, ScrollEventType scrollEventType, int scrollX, int scrollY, float xVelocity,
            float yVelocity, int contentWidth, int contentHeight, int scrollViewWidth, int scrollViewHeight) {
        super(viewTag);
        this.scrollEventType = scrollEventType;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.xVelocity = xVelocity;
        this.yVelocity = yVelocity;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.scrollViewWidth = scrollViewWidth;
        this.scrollViewHeight = scrollViewHeight;
    }

    /**
     * Makes a new event on each call, unlike React Native's obtain, which reuses pooled events.
     */
    public static m i(int viewTag, ScrollEventType scrollEventType, int scrollX, int scrollY, float xVelocity,
            float yVelocity, int contentWidth, int contentHeight, int scrollViewWidth, int scrollViewHeight) {
        return new m(viewTag, scrollEventType, scrollX, scrollY, xVelocity, yVelocity, contentWidth,
                contentHeight, scrollViewWidth, scrollViewHeight);
    }

    @Override
    public String getEventName() {
        switch (scrollEventType) {
            case BEGIN_DRAG:
                return "topScrollBeginDrag";
            case END_DRAG:
                return "topScrollEndDrag";
            case MOMENTUM_BEGIN:
                return "topMomentumScrollBegin";
            case MOMENTUM_END:
                return "topMomentumScrollEnd";
            default:
                return "topScroll";
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * Leaves out contentInset and responderIgnoreScroll, which React Native's ScrollEvent also
     * sends; at density 2, a scrollY of 300 px becomes y 150.
     */
    private WritableMap serializeEventData() {
        WritableMap contentOffset = Arguments.createMap();
        contentOffset.putDouble("x", PixelUtil.toDIPFromPixel(scrollX));
        contentOffset.putDouble("y", PixelUtil.toDIPFromPixel(scrollY));
        WritableMap contentSize = Arguments.createMap();
        contentSize.putDouble("width", PixelUtil.toDIPFromPixel(contentWidth));
        contentSize.putDouble("height", PixelUtil.toDIPFromPixel(contentHeight));
        WritableMap layoutMeasurement = Arguments.createMap();
        layoutMeasurement.putDouble("width", PixelUtil.toDIPFromPixel(scrollViewWidth));
        layoutMeasurement.putDouble("height", PixelUtil.toDIPFromPixel(scrollViewHeight));
        WritableMap velocity = Arguments.createMap();
        velocity.putDouble("x", xVelocity);
        velocity.putDouble("y", yVelocity);
        WritableMap event = Arguments.createMap();
        event.putMap("contentOffset", contentOffset);
        event.putMap("contentSize", contentSize);
        event.putMap("layoutMeasurement", layoutMeasurement);
        event.putMap("velocity", velocity);
        event.putInt("target", getViewTag());
        return event;
    }
}
