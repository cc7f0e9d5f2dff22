/*
 * Holds the settings a Mach scroller component is bound with: script callbacks, broadcast action,
 * orientation, paging, gesture sliding and initial offset. ScrollerContainer.bindScroller reads it
 * once per bind, and ScrollEvents keeps reading its Mach instance and broadcast action while
 * scrolling.
 */
package com.sankuai.waimai.mach.component.scroller;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.parser.EventHandler;

public final class ScrollerConfig {
    public String broadcastAction;
    public EventHandler endCallback;
    public boolean gestureSlidingEnabled;
    public EventHandler indexCallback;
    public int initialOffset = 0;
    public Mach mach;
    /**
     * Only the exact string "horizontal" means horizontal to ScrollerContainer. Any other value,
     * null included, gives a vertical scroller.
     */
    public String orientation = "horizontal";
    public boolean pagingEnabled;
    public EventHandler startCallback;

    public final void setMach(Mach mach) {
        this.mach = mach;
    }

    public final void setGestureSlidingEnabled(boolean isGestureSlidingEnabled) {
        this.gestureSlidingEnabled = isGestureSlidingEnabled;
    }

    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * Scroll distance in pixels applied once after binding, along the scroller's own axis.
     */
    public final void setOffset(int offset) {
        this.initialOffset = offset;
    }

    public final void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public final void setIndexCallback(EventHandler cb) {
        this.indexCallback = cb;
    }

    public final void setBroadcastAction(String action) {
        this.broadcastAction = action;
    }

    public final void setEndCallback(EventHandler cb) {
        this.endCallback = cb;
    }

    public final void setStartCallback(EventHandler cb) {
        this.startCallback = cb;
    }

    public final Mach getMach() {
        return this.mach;
    }

    public final int getOffset() {
        return this.initialOffset;
    }

    public final String getOrientation() {
        return this.orientation;
    }

    public final EventHandler getIndexCallback() {
        return this.indexCallback;
    }

    public final String getBroadcastAction() {
        return this.broadcastAction;
    }

    public final EventHandler getEndCallback() {
        return this.endCallback;
    }

    public final EventHandler getStartCallback() {
        return this.startCallback;
    }

    public final boolean isGestureSlidingEnabled() {
        return this.gestureSlidingEnabled;
    }

    public final boolean isPagingEnabled() {
        return this.pagingEnabled;
    }

    /**
     * Restores only orientation, paging and offset to their defaults. Callbacks, broadcast action,
     * gesture sliding and the Mach instance keep their values.
     */
    public final void reset() {
        this.orientation = "horizontal";
        this.pagingEnabled = false;
        this.initialOffset = 0;
    }
}
