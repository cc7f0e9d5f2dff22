/*
 * Keeps one process-wide collector that buffers touches, keystrokes, pointer moves and sensor
 * readings in bounded Storage queues. appendToken drains those queues into a signed, encoded
 * "_token" request parameter. Each add method is skipped while enabled is false, and times are
 * offsets from startTime, so markStart should run before entries are added. reset discards the
 * instance, so the next getInstance builds a new one.
 */
package com.meituan.android.yoda.model.behavior.collection;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.yoda.model.behavior.BehaviorPrinter;
import com.meituan.android.yoda.model.behavior.entry.InputEntry;
import com.meituan.android.yoda.model.behavior.entry.MoveEntry;
import com.meituan.android.yoda.model.behavior.entry.SensorEntry;
import com.meituan.android.yoda.model.behavior.entry.TouchEntry;
import com.meituan.android.yoda.model.behavior.tool.BehaviorContext;
import com.meituan.android.yoda.model.behavior.tool.BehaviorSigner;
import com.meituan.android.yoda.util.ScreenUtils;
import com.meituan.android.yoda.util.ViewTreeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton class to collect user behavior information.
 */
public final class BehaviorCollector {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built collector.
     */
    public static volatile BehaviorCollector instance;
    public final Storage<TouchEntry> touches;
    public final Storage<InputEntry> inputs;
    public final Storage<MoveEntry> moves;
    public final Storage<SensorEntry> sensors;
    /**
     * Zero means not started; markStart sets it once, and the add methods subtract it from the
     * wall clock.
     */
    public long startTime = 0L;
    /**
     * Cleared while appendToken snapshots the queues and by reset; each add method returns early
     * while it is false.
     */
    public volatile boolean enabled = true;

    /**
     * The touch and keystroke queues keep the newest 15 entries, and the move and sensor queues
     * the newest 60; keystrokes with the same source id merge into one entry.
     */
    public BehaviorCollector() {
        touches = new Storage<>(15);
        inputs = new Storage<>(15, true);
        moves = new Storage<>(60);
        sensors = new Storage<>(60);
    }

    public static BehaviorCollector getInstance() {
        if (instance == null) {
            synchronized (BehaviorCollector.class) {
                if (instance == null) {
                    instance = new BehaviorCollector();
                }
            }
        }
        return instance;
    }

    public void appendToken(HashMap<String, String> request) {
        // A request that already carries a token is left unchanged, so a second call on the same
        // map does not drain the queues again.
        if (request.containsKey("_token")) {
            return;
        }
        enabled = false;
        HashMap<String, Object> params = new HashMap<>(16);
        // Elapsed time since markStart; if markStart never ran, startTime is 0 and this is the
        // full epoch time.
        params.put("sT", System.currentTimeMillis() - startTime);
        Activity activity = BehaviorContext.getCurrentActivity();
        if (ScreenUtils.isActivityInvalid(activity)) {
            activity = null;
        }
        params.put("bI", activity == null ? "[]" : ViewTreeUtils.getViewTree(activity).toString());
        Application application = BehaviorContext.getApplication();
        params.put("brR", application == null ? "[]" : BehaviorPrinter.getWindowBounds(application));
        // Each drain empties its queue; Arrays.toString joins the entry strings as "[(a), (b)]".
        params.put("aT", Arrays.toString(touches.drain()));
        params.put("kT", Arrays.toString(inputs.drain()));
        params.put("tT", Arrays.toString(moves.drain()));
        params.put("gT", Arrays.toString(sensors.drain()));
        params.put("cts", System.currentTimeMillis());
        // Signed over the request before "_token" is added, so the signature does not cover the
        // token itself.
        params.put("sign", BehaviorSigner.sign(request));
        enabled = true;
        // Collection resumes before encoding, so entries added from here on go into the next
        // token.
        request.put("_token", BehaviorSigner.encode(new JSONObject(params).toString()));
    }


    /**
     * Add Touch Entry to storage.
     *
     * @param view  view clicked
     * @param event event fired
     */
    public void addTouch(View view, MotionEvent event) {
        if (!enabled) {
            return;
        }
        touches.add(TouchEntry.obtain(event.getRawX(), event.getRawY(),
                view == null ? "Empty Zone" : view.getClass().getName(), ScreenUtils.getViewIndex(view)));
    }


    /**
     * Add Input Entry to storage.
     *
     * @param sourceId   source's id
     * @param sourceText input text
     */
    public void addInput(int sourceId, CharSequence sourceText) {
        if (!enabled) {
            return;
        }
        inputs.add(InputEntry.obtain(sourceText, sourceId, System.currentTimeMillis() - startTime));
    }


    /**
     * Add Sensor Entry to storage.
     *
     * @param x value on X axis.
     * @param y value on Y axis.
     * @param z value on Z axis.
     */
    public void addSensor(float x, float y, float z) {
        if (!enabled) {
            return;
        }
        sensors.add(SensorEntry.obtain(System.currentTimeMillis() - startTime, x, y, z));
    }


    /**
     * Add Move Entry to storage.
     *
     * @param events events fired.
     */
    public void addMoves(ArrayList<MotionEvent> events) {
        if (!enabled) {
            return;
        }
        for (MotionEvent event : events) {
            moves.add(MoveEntry.obtain(event.getRawX(), event.getRawY(),
                    System.currentTimeMillis() - startTime, event.getPointerCount()));
        }
    }


    /**
     * - Mark the timestamp as start
     * - This method is idempotent. min(t) is guaranteed
     */
    public void markStart() {
        if (startTime > 0) {
            return;
        }
        startTime = System.currentTimeMillis();
    }


    public void reset() {
        enabled = false;
        touches.clear2();
        inputs.clear2();
        moves.clear2();
        startTime = 0L;
        // Old references keep a disabled collector; getInstance creates a fresh one.
        instance = null;
    }
}
