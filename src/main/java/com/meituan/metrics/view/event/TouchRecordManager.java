package com.meituan.metrics.view.event;

import android.view.MotionEvent;

/**
 * Keeps the last gesture the windows dispatched: a new one starts on each finger down, and it
 * counts as a move once the finger strays more than the move slop from where it went down.
 */
public final class TouchRecordManager {

    private static final float MOVE_SLOP_PX = 24f;

    private static final TouchRecordManager INSTANCE = new TouchRecordManager();

    private volatile TouchRecord touchRecord;

    private TouchRecordManager() {
    }

    public static TouchRecordManager getInstance() {
        return INSTANCE;
    }

    public TouchRecord getTouchRecord() {
        return touchRecord;
    }

    public void record(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchRecord = new TouchRecord(event.getEventTime(), event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE: {
                TouchRecord record = touchRecord;
                if (record != null && !record.hashMove
                        && Math.hypot(event.getRawX() - record.downX, event.getRawY() - record.downY) > MOVE_SLOP_PX) {
                    record.hashMove = true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                TouchRecord record = touchRecord;
                if (record != null) {
                    record.upTime = event.getEventTime();
                }
                break;
            }
            default:
                break;
        }
    }
}
