/*
 * Holds per-instance state for one pouch's render path: a key, a fixed module name, a Stopwatch
 * and a SpeedMeterWrapper for timing, an attribute map, an event list and observers for named
 * events with data maps.
 */
package com.sankuai.clc.ad.pouch.core.model;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.sankuai.clc.ad.foundation.monitor.SpeedMeterWrapper;
import com.sankuai.clc.ad.pouch.core.monitor.Stopwatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Runtime state holder for a single pouch instance.
 *
 * <p>Provides the mutable data bag, monitoring primitives, and listener management
 * used throughout the rendering lifecycle. Concrete render paths can extend this
 * model to expose additional state.
 */
public class PouchState {
    /**
     * The list is created on the first add, so listeners stays null until then; adding the same
     * observer twice stores it twice.
     */
    public final void addListener(Observer<Pair<String, Map<String, Object>>> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public final List<Map<String, Object>> getEventList() {
        return eventList;
    }

    /**
     * Removes one occurrence and does nothing while no list exists.
     */
    public final void removeListener(Observer<Pair<String, Map<String, Object>>> listener) {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show through getEventList.
     */
    public final void setEventList(@NonNull ArrayList arrayList) {
        eventList = arrayList;
    }

    public final String key;
    public final String moduleName;
    public final Stopwatch stopwatch;
    public final SpeedMeterWrapper speedMeter;
    public final HashMap attributes;
    public ArrayList<Observer<Pair<String, Map<String, Object>>>> listeners;
    public ArrayList eventList;

    public PouchState(String str) {
        new HashSet<>();
        new HashMap<>();
        attributes = new HashMap();
        eventList = new ArrayList();
        key = str;
        moduleName = "sailor_home_ad_px";
        stopwatch = new Stopwatch();
        speedMeter = new SpeedMeterWrapper();
    }
}
