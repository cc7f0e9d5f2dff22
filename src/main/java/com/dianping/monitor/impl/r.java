package com.dianping.monitor.impl;

import java.util.Collections;

/**
 * Adds one value under a name to a recorder.
 */
public final class r {
    private r() {
    }

    public static void b(float value, MetricRecorder recorder, String name) {
        recorder.addValues(name, Collections.singletonList(value));
    }
}
