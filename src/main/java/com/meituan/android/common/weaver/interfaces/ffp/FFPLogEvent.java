package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

public class FFPLogEvent {

    public final FFPStartEvent startEvent;
    /**
     * bit flags checked by {@link #isEnable(int)}
     */
    public final int enableType;

    /**
     * @param startEvent ffp start event
     * @param enableType bit flags of enabled types
     */
    public FFPLogEvent(FFPStartEvent startEvent, int enableType) {
        this.startEvent = startEvent;
        this.enableType = enableType;
    }

    /**
     * True if any bit of other is set. For enableType 5, isEnable(4) is true and isEnable(2) is
     * false.
     */
    public boolean isEnable(int other) {
        return (enableType & other) != 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "FFPLogEvent{" +
                "startEvent=" + startEvent +
                ", enableType=" + enableType +
                '}';
    }
}
