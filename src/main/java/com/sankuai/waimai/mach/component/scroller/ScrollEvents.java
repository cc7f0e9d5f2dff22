/*
 * Reacts to scroll activity from the scroller's layout manager by updating the shared state of one
 * ScrollerContainer and passing events on to Mach script callbacks, a local broadcast and an
 * optional native listener. Each method reads the container's config and callbacks on every call,
 * so a later bindScroller takes effect without rebuilding this object. The visible range goes into
 * the container's displayList. currentIndex is the shared state that decides whether index and
 * broadcast events fire.
 */
package com.sankuai.waimai.mach.component.scroller;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.waimai.mach.log.MachLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * items is the same list of child render nodes that bindScroller gives the adapter, so a position
 * here indexes the same child.
 */
public final class ScrollEvents {
    public final ScrollerContainer container;
    public final ArrayList items;

    public ScrollEvents(ScrollerContainer container, ArrayList items) {
        this.container = container;
        this.items = items;
    }

    /**
     * Rebuilds displayList from scratch with every position from first to last visible, both ends
     * included. For example, first 2 and last 4 give [2, 3, 4].
     */
    public final void updateDisplayList() {
        if (this.container.displayList != null) {
            this.container.displayList.clear();
            int first = this.container.layoutManager.findFirstVisibleItemPosition();
            int last = this.container.layoutManager.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                this.container.displayList.add(i);
            }
        }
    }

    public final void logScrollStatus(int scrollState) {
        MachLog.log(android.support.v4.media.a_2.b(scrollState, "curr Scroll status = "));
    }

    public final void onIndexChanged(int index) {
        // Fires only when the index really changed and a script callback can be reached. The
        // script gets a one-based index, so position 0 is sent as 1.
        if (!(this.container.currentIndex == index || this.container.indexCallback == null || this.container.config == null || this.container.config.getMach() == null)) {
            LinkedList<Object> args = new LinkedList<>();
            args.add(Integer.valueOf(index + 1));
            this.container.config.getMach().asyncCallJSMethod(this.container.indexCallback.getMethodName(), args);
        }
        // Recorded even when no callback fires, so the next call compares against the latest
        // index.
        this.container.currentIndex = index;
    }

    public final void broadcastScrollEvent(int currIndex) {
        // This compares against the same currentIndex that onIndexChanged overwrites, so it must
        // run before onIndexChanged for that index. Otherwise the indexes match and nothing is
        // sent.
        if (this.container.currentIndex != currIndex && this.container.config != null && !TextUtils.isEmpty(this.container.config.getBroadcastAction())) {
            Intent intent = new Intent(this.container.config.getBroadcastAction());
            // currIndex must be a valid position in items, and that item must be Serializable or
            // the cast throws.
            intent.putExtra("notification", (Serializable) this.items.get(currIndex));
            LocalBroadcastManager.getInstance(this.container.getContext()).sendBroadcast(intent);
        }
    }

    public final void onScrollEnd(int index) {
        if (this.container.displayList != null) {
            this.container.displayList.clear();
            int first = this.container.layoutManager.findFirstVisibleItemPosition();
            int last = this.container.layoutManager.findLastVisibleItemPosition();
            for (int i = first; i <= last; i++) {
                this.container.displayList.add(i);
            }
        }
        // Unlike the index callback, the end callback gets the zero-based index unchanged.
        if (this.container.endCallback != null && this.container.config != null && this.container.config.getMach() != null) {
            LinkedList<Object> args = new LinkedList<>();
            args.add(Integer.valueOf(index));
            this.container.config.getMach().asyncCallJSMethod(this.container.endCallback.getMethodName(), args);
        }
        // The empty ScrollCallback interface carries no method, so the listener must also
        // implement ScrollEndListener or this cast throws.
        if (this.container.scrollCallback != null) {
            ((ScrollEndListener) this.container.scrollCallback).onScrollEnd(index);
        }
    }

    public final void notifyScrollStart(int index) {
        if (this.container.startCallback != null && this.container.config != null && this.container.config.getMach() != null) {
            LinkedList<Object> args = new LinkedList<>();
            args.add(Integer.valueOf(index));
            this.container.config.getMach().asyncCallJSMethod(this.container.startCallback.getMethodName(), args);
        }
    }
}
