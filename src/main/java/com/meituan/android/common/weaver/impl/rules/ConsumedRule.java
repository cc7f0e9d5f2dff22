/*
 * Prunes the shared event list once its newest event is an end event that has been consumed. At
 * that point every consumed event is removed, whatever its type, while unconsumed ones remain.
 * Only NativeFFPEvent and ContainerEvent can count as end events. Six event types report a
 * consumed state; any other type counts as unconsumed and is kept.
 */
package com.meituan.android.common.weaver.impl.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.CustomLinkEvent;
import com.meituan.android.common.weaver.impl.PageStepEvent;
import com.meituan.android.common.weaver.impl.ffp.CustomTagsEvent;
import com.meituan.android.common.weaver.impl.natives.NativeFFPEvent;
import com.meituan.android.common.weaver.impl.natives.NativeRouteEvent;
import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 当最后一个事件是已被消费的结束事件时，从缓存中删除所有已被消费的事件
 */
public class ConsumedRule implements WeaverRule {

    /**
     * Null or any other type is not an end event, because instanceof fails.
     */
    private boolean isEndEvent(@Nullable WeaverEvent lastEvent) {
        if (lastEvent instanceof NativeFFPEvent) {
            return ((NativeFFPEvent) lastEvent).isEnd();
        } else if (lastEvent instanceof ContainerEvent) {
            return ((ContainerEvent) lastEvent).isEnd();
        }
        return false;
    }

    /**
     * Each type exposes its consumed state as a field or as an isConsumed() method.
     */
    private boolean isEventConsumed(@Nullable WeaverEvent weaverEvent) {
        if (weaverEvent instanceof NativeFFPEvent) {
            return ((NativeFFPEvent) weaverEvent).isConsumed;
        } else if (weaverEvent instanceof ContainerEvent) {
            return ((ContainerEvent) weaverEvent).isConsumed;
        } else if (weaverEvent instanceof CustomLinkEvent) {
            return ((CustomLinkEvent) weaverEvent).isConsumed();
        } else if (weaverEvent instanceof PageStepEvent) {
            return ((PageStepEvent) weaverEvent).isConsumed();
        } else if (weaverEvent instanceof CustomTagsEvent) {
            return ((CustomTagsEvent) weaverEvent).isConsumed;
        } else if (weaverEvent instanceof NativeRouteEvent) {
            return ((NativeRouteEvent) weaverEvent).isConsumed;
        }
        return false;
    }

    @Override
    public void consumerEvents(@NonNull LinkedList<WeaverEvent> events) {
        // Needs a non-empty list, since getLast throws on an empty one; RootRule appends an event
        // before running its rules.
        WeaverEvent lastEvent = events.getLast();
        if (this.isEndEvent(lastEvent) && this.isEventConsumed(lastEvent)) {
            Iterator<WeaverEvent> iterator = events.iterator();
            while (iterator.hasNext()) {
                // Iterator.remove deletes safely mid-loop: [A consumed, B pending, C consumed end]
                // becomes [B].
                if (this.isEventConsumed(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }
}
