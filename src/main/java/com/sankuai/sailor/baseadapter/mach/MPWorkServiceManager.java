/*
 * Owns one worker service for the bundle named in SERVICE_BUNDLE_NAME and buffers events for it
 * until the worker reports it has started. The listener registered in the constructor flips
 * workerStatus to start on WORKER_START_TO_NATIVE, reports the start metric and flushes the queue,
 * and hands the map from WORKER_START_TO_PRELOAD_REGISTER to PreRequestManager as request rules.
 * reportWorkStart needs to run when launch begins so reportWorkStartSuccess can measure the
 * elapsed time, and setMPBundle before start so the bundle version is tagged.
 */
package com.sankuai.sailor.baseadapter.mach;

import androidx.compose.animation.k;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.baseadapter.mach.prerequest.PreRequestManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.JSEventListener;
import com.sankuai.waimai.machpro.instance.InstanceLifecycleListener;
import com.sankuai.waimai.machpro.worker.MPWorkerService;

import java.util.ArrayList;
import java.util.HashMap;

public class MPWorkServiceManager {
    public static final String HOMEPAGE_APPEAR_TO_WORKER = "homepage_appear_to_worker";
    public static final String HOMEPAGE_POPUP_TO_WORKER = "homepage_popup_to_worker";
    //worker启动完成后发给native的事件
    public static final String WORKER_START_TO_NATIVE = "worker_start_to_native";
    //worker发来预请求规则的事件
    public static final String WORKER_START_TO_PRELOAD_REGISTER = "worker_start_to_preload_register";
    public static final String PRE_REQUEST_EVENT = "worker_start_to_preload_request";
    public static final String STATUS_INIT = "init";
    public static final String STATUS_START = "start";
    private static final String SERVICE_BUNDLE_NAME = "mach_pro_sailor_c_shared_worker_global";
    private final MPWorkerService mMPWorkerService;
    /**
     * Events waiting for the worker; guarded by this object's lock in sendEvent and sendEventList
     * and emptied after each flush.
     */
    private ArrayList<WorkerEvent> eventList = new ArrayList<>();

    /**
     * Moves from init to start once and is not reset anywhere in this class.
     */
    private String workerStatus = STATUS_INIT;

    private MPBundle mMPBundle;

    /**
     * Set by reportWorkStart; reportWorkStartSuccess subtracts it from the current time.
     */
    private long mWorkStartTime;

    private JSEventListener mOnJSEventListener = new JSEventListener() {
        @Override
        public void onReceiveEvent(String eventName, MachMap machMap) {
            i.n(TAG, "Worker接收到事件，eventName: {0}", eventName);
            if (WORKER_START_TO_NATIVE.equals(eventName)) {
                // The metric goes out first, then the status flips so later sendEvent calls flush
                // at once, then anything queued before start is sent.
                reportWorkStartSuccess();
                workerStatus = STATUS_START;
                sendEventList();
            } else if (WORKER_START_TO_PRELOAD_REGISTER.equals(eventName)) {
                PreRequestManager.getInstance().setRequestRuleMap(machMap);
            }
        }
    };

    public static final String TAG = "MPWorkService";

    private MPWorkServiceManager() {
        mMPWorkerService = new MPWorkerService(SERVICE_BUNDLE_NAME);
        mMPWorkerService.addJSEventListener(mOnJSEventListener);
    }

    public static MPWorkServiceManager getInstance() {
        return MPWorkServiceManager.MPWorkServiceManagerHolder.INSTANCE;
    }

    public MPWorkerService getWorkService() {
        return mMPWorkerService;
    }

    public void removeLifecycleListener(InstanceLifecycleListener lifecycleListener) {
        mMPWorkerService.removeLifecycleListener(lifecycleListener);
    }

    public void reportWorkStart() {
        i.m(TAG, "Worker开始启动");
        mWorkStartTime = System.currentTimeMillis();

        HashMap<String, Number> metrics = new HashMap<>(1);
        HashMap<String, String> tags = k.b(1, "workerStart", metrics);
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        // The env tag is always prod, whatever the build.
        tags.put("env", "prod");
        MonitorReporter.getInstance().sendMetrics(metrics, tags);
    }

    public void reportWorkStartSuccess() {
        HashMap<String, Number> metrics = new HashMap<>(2);
        metrics.put("workerStartSuccess", 1);
        // Example: start recorded at 1000 ms and the start event at 1850 ms gives workerStartTime
        // 850.
        long totalTime = System.currentTimeMillis() - mWorkStartTime;
        i.n(TAG, "Worker完全启动成功，耗时: {0} ms", totalTime);
        metrics.put("workerStartTime", totalTime);
        HashMap<String, String> tags = new HashMap<>();
        // bundle_version is only tagged if setMPBundle was called before the worker started.
        if (mMPBundle != null) {
            tags.put("bundle_version", mMPBundle.getBundleVersion());
        }
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        tags.put("env", "prod");
        MonitorReporter.getInstance().sendMetrics(metrics, tags);
    }

    /**
     * 事件先加入队列；如果worker已启动，则立即发送队列中的事件，
     * 否则等worker启动后一起发送
     *
     * @param workerEvent 事件
     */
    public synchronized void sendEvent(WorkerEvent workerEvent) {
        eventList.add(workerEvent);
        if (workerStatus.equals(STATUS_START)) {
            i.n(TAG, "Worker发送事件成功，eventName: {0}", workerEvent.event);
            sendEventList();
        } else {
            i.E(TAG, "Worker发送事件失败，worker未启动成功，eventName: {0}, ", workerEvent.event);
        }
    }

    /**
     * Null entries are skipped; the list is cleared only after every entry has been handed to the
     * worker service, and the lock keeps sendEvent from adding during the loop.
     */
    private synchronized void sendEventList() {
        if (eventList.size() > 0) {
            for (WorkerEvent workerEvent : eventList) {
                if (workerEvent != null) {
                    mMPWorkerService.sendEvent(workerEvent.event, workerEvent.machMap);
                }
            }
            eventList.clear();
        }
    }

    public void setMPBundle(MPBundle machBundle) {
        mMPBundle = machBundle;
    }

    /**
     * Class initialization builds the instance, and with it the worker service and listener, once
     * on the first getInstance call.
     */
    public static class MPWorkServiceManagerHolder {

        private static MPWorkServiceManager INSTANCE = new MPWorkServiceManager();

        private MPWorkServiceManagerHolder() {}
    }
}
