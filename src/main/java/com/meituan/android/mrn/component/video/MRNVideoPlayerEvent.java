/*
 * A React Native UI event for one player view. It carries a player-state type and an optional map,
 * which is delivered to JavaScript under the event name held by that type.
 */
package com.meituan.android.mrn.component.video;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public final class MRNVideoPlayerEvent extends Event<MRNVideoPlayerEvent> {

    public MRNVideoPlayerEventType type;
    public WritableMap payload;

    public static MRNVideoPlayerEvent create(
            int viewId,
            MRNVideoPlayerEventType type,
            @Nullable WritableMap payload) {
        MRNVideoPlayerEvent event = new MRNVideoPlayerEvent();
        event.type = type;
        event.payload = payload;
        // init binds the event to the view tag, which dispatch later reads back through
        // getViewTag.
        event.init(viewId);
        return event;
    }

    @Override
    public final void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), type.eventName, payload);
    }

    @Override
    public final String getEventName() {
        return type.eventName;
    }
}
