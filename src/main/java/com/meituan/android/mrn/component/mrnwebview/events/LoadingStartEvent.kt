/*
 * React Native event that delivers a view's WritableMap payload to JavaScript under the
 * topLoadingStart name.
 */
package com.meituan.android.mrn.component.mrnwebview.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class LoadingStartEvent(viewID: Int, val eventData: WritableMap) : Event<LoadingStartEvent>(viewID) {
    /**
     * With coalescing off, every start event stays queued on its own, so the fixed key 0 never
     * merges two of them.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, TOP_LOADING_START, eventData)
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    override fun getEventName(): String {
        return TOP_LOADING_START
    }

    companion object {
        const val TOP_LOADING_START: String = "topLoadingStart"
    }
}
