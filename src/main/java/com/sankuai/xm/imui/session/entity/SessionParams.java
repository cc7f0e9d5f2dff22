package com.sankuai.xm.imui.session.entity;

import android.content.pm.ActivityInfo;

/** How a chat page is shown. */
public class SessionParams {
    /** Flags of the unread marks that the message list shows (4: none asked for). */
    public int enableUnread = 4;

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** Whether long text messages are shown folded until tapped. */
    private boolean foldLongText;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isFoldLongText() {
        return foldLongText;
    }
}
