/*
 * A lazily created singleton that passes one flow-rate record per notifyListeners call to every
 * registered listener. Listeners come in through addListener and are held in an untyped list.
 * Registration and the notification loop both lock on the reporter instance, so a listener cannot
 * be added partway through a notification pass.
 */
package com.sankuai.meituan.player.vodlibrary.flowrate;

import com.sankuai.meituan.player.vodlibrary.SourceInfo;
import com.sankuai.meituan.player.vodlibrary.TrafficReporter;

import java.util.ArrayList;
import java.util.Iterator;

public final class FlowRateReporter {
    public static volatile FlowRateReporter instance;

    public final ArrayList listeners;
    /**
     * 流量上报
     * 回调信息：标签，URL
     */
    public interface FlowRateListener {
        void onFlowRate(FlowRateInfo flowRateInfo);
    }

    public static final class FlowRateInfo {
        public String label;
        public String path;
        public long flowBytes;
    }

    /**
     * Double-checked locking on the volatile field means only the first caller that finds the
     * field null builds the reporter, and later callers skip the lock.
     */
    public static FlowRateReporter getInstance() {
        if (instance == null) {
            synchronized (FlowRateReporter.class) {
                if (instance == null) {
                    instance = new FlowRateReporter();
                }
            }
        }

        return instance;
    }

    public FlowRateReporter() {
        this.listeners = new ArrayList();
    }

    /**
     * A single FlowRateInfo is built and handed to every listener, so a change one listener makes
     * to it is seen by the listeners called after it.
     */
    public final void notifyListeners(SourceInfo sourceInfo, String label) {
        FlowRateReporter.FlowRateInfo flowRateInfo = new FlowRateReporter.FlowRateInfo();
        flowRateInfo.label = label;
        flowRateInfo.path = sourceInfo.url;
        // flowBytes is filled from the source's endTime field.
        flowRateInfo.flowBytes = sourceInfo.endTime;
        synchronized (this) {
            // With no listeners registered, the call only builds the record and returns.
            if (this.listeners.size() != 0) {
                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    FlowRateListener listener = (FlowRateListener) iterator.next();
                    listener.onFlowRate(flowRateInfo);
                }
            }

        }
    }

    public final synchronized void addListener(TrafficReporter reporter) {
        this.listeners.add(reporter);
    }

}
