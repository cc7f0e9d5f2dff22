package com.meituan.android.yoda.model.behavior.tool;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;

import java.util.ArrayList;

/**
 * Records the gestures on a verification page: the moves of a gesture are kept until the finger
 * lifts, then the touch and its moves go to the behaviour collector together.
 */
public final class BehaviorRecorder {

    private static final ArrayList<MotionEvent> pendingMoves = new ArrayList<>();

    private BehaviorRecorder() {
    }

    public static synchronized void record(View target, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clear();
                break;
            case MotionEvent.ACTION_MOVE:
                pendingMoves.add(MotionEvent.obtain(event));
                break;
            case MotionEvent.ACTION_UP:
                BehaviorCollector.getInstance().addTouch(target, event);
                BehaviorCollector.getInstance().addMoves(pendingMoves);
                clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                clear();
                break;
            default:
                break;
        }
    }

    /** Drops the moves of an unfinished gesture. */
    public static synchronized void clear() {
        for (MotionEvent move : pendingMoves) {
            move.recycle();
        }
        pendingMoves.clear();
    }
}
