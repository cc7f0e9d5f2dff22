/*
 * Drives the multi-task banner resource position. It takes the first launch task from received
 * data, keeps it as the current MultiTaskData, and pushes changes to the registered callback on
 * the main thread. UI actions and home events send refresh or start requests through mRepository
 * on the io scheduler, and refresh results are merged key by key into taskDetailDTO. Each change
 * builds a new MultiTaskData, often a deep copy, and goes through publishTaskData, which drops
 * updates equal by value to the current one. Metrics go to TrafficMonitor and errors to report,
 * and onDestroy stops further delivery to the callback.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.video.model.VideoSdkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModel;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionTaskCommonData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.report.LaunchResourceReporter;
import com.sankuai.waimai.mach.utils.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import rx.Observer;

@Keep
public class MultiTaskViewModel extends ResourcePositionViewModel {
    private static final String TAG = "MultiTaskViewModel";
    /**
     * Every listener dispatch is posted here; onDestroy clears its queue so pending dispatches are
     * dropped.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Network requests, float-style resolution, overlay-close marking and reshow-time recording
     * are all delegated to this instance.
     */
    private final MultiTaskBannerManager mRepository = new MultiTaskBannerManager();
    private final LaunchResourceReporter mLaunchReport = new LaunchResourceReporter();
    private ResourceEventCallback mDataChangeListener;
    /**
     * Last non-empty data passed to onReceiveData. It supplies the show state, bundle url and
     * report ids.
     */
    private ResourcePositionBaseData allData;
    /**
     * Set only in onDestroy and never cleared. dispatchDataChange and onReceiveEvent check it.
     */
    private boolean hasDestroy;
    /**
     * Never reset, so onViewVisible sends the launch report at most once per view model.
     */
    private boolean hasReport;
    /**
     * Currently published task. Only publishTaskData assigns it, and other code copies it before
     * making changes.
     */
    private MultiTaskData mTaskBannerData;


    /**
     * The listener and hasDestroy are checked when the posted task runs, not when it is posted.
     * With null data the listener still fires with empty meta and null params. If toJson throws or
     * returns null, meta still carries floatStyle and params stays null.
     */
    private void dispatchDataChange(MultiTaskData launchTaskData) {
        mMainHandler.post(() -> {
            if (!hasDestroy && mDataChangeListener != null) {
                Map<String, Object> meta = new HashMap<>();
                JSONObject params = null;
                if (launchTaskData != null) {
                    meta.put("floatStyle", launchTaskData.floatStyle);
                    try {
                        params = launchTaskData.toJson();
                    } catch (Throwable e) {
                        TunnelLogger.logThrowableFormatted(TAG, e);
                        report("notifyDataChange err");
                    }
                }
                mDataChangeListener.onEvent(null, meta, params);
            }
        });
    }

    private MultiTaskData getCurrentTaskData() {
        return mTaskBannerData;
    }

    /**
     * Deep-copies the current task JSON into a fresh MultiTaskData, which also re-parses common
     * data. floatStyle is not copied and stays 0 until the caller sets it. With no current data or
     * no JSON the result is empty. The copy matters because publishTaskData compares by value:
     * editing the published object in place would make old and new equal, and the change would
     * never be dispatched.
     */
    private MultiTaskData cloneObject() {
        MultiTaskData mEntity = getCurrentTaskData();
        MultiTaskData multiTaskData = new MultiTaskData();
        if (mEntity != null) {
            JsonObject taskData = mEntity.getTaskData();
            if (taskData != null) {
                multiTaskData.setTaskData(taskData.deepCopy());
            }
        }
        return multiTaskData;
    }

    @Nullable
    private JsonObject mergeTaskDetail(MultiTaskData multiTaskData, @NonNull JsonElement newTaskData) {
        JsonObject mergedObject = null;
        try {
            final JsonElement oldTaskData = multiTaskData.getTaskDetailDTO();
            if (oldTaskData == null || !oldTaskData.isJsonObject()) {
                mergedObject = newTaskData.getAsJsonObject().deepCopy();
            } else {
                mergedObject = oldTaskData.getAsJsonObject().deepCopy();
                final JsonObject newTaskDataObject = newTaskData.getAsJsonObject();
                for (String key : newTaskDataObject.keySet()) {
                    mergedObject.add(key, newTaskDataObject.get(key));
                }
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("fail to merge task detail", e);
            report("刷新任务出错");
        }
        return mergedObject;
    }

    /**
     * The same instance or two nulls match, and one null never does. Otherwise floatStyle must
     * match and the JSON trees must be equal by value, since Gson's JsonObject.equals compares
     * members.
     */
    private boolean isSameTaskData(MultiTaskData taskData1, MultiTaskData taskData2) {
        if (taskData1 == taskData2) {
            return true;
        }
        if (taskData1 == null || taskData2 == null) {
            return false;
        }
        if (taskData1.floatStyle != taskData2.floatStyle) {
            return false;
        }
        return Objects.equals(taskData1.getTaskData(), taskData2.getTaskData());
    }


    /**
     * The only place the current data changes. It returns false and dispatches nothing when the
     * candidate equals the current data, so identical pushes do not re-render.
     */
    private boolean publishTaskData(MultiTaskData taskData) {
        if (isSameTaskData(this.mTaskBannerData, taskData)) {
            return false;
        }
        this.mTaskBannerData = taskData;
        dispatchDataChange(taskData);
        return true;
    }

    @Override
    public void notifyDataChange(@Nullable ResourceEventCallback dataChangeListener) {
        if (dataChangeListener == null) {
            return;
        }
        this.mDataChangeListener = dataChangeListener;
        MultiTaskData mTaskBannerData = getCurrentTaskData();
        if (mTaskBannerData != null) {
            dispatchDataChange(mTaskBannerData);
        }
    }

    @Override
    public List<ActionSubscriber> getControllerEventListener(Context context, String pageSource) {
        ActionSubscriber startTask = new ActionSubscriber("taskBottomBannerStartTask") {
            @Override
            public void onEvent(Event2 event2) {
                startTask(context);
            }
        };

        ActionSubscriber refreshTask = new ActionSubscriber("taskBottomBannerRefresh") {
            @Override
            public void onEvent(Event2 event2) {
                tryRefreshTask();
            }
        };

        ActionSubscriber bottomBannerCloseBottomBanner = new ActionSubscriber("taskBottomBannerCloseBottomBanner") {
            @Override
            public void onEvent(Event2 event2) {
                onBottomBannerClose();
            }
        };

        ActionSubscriber bottomBannerCloseFloatingLayer = new ActionSubscriber("taskBottomBannerCloseFloatingLayer") {
            @Override
            public void onEvent(Event2 event2) {
                onRightBannerClose();
            }
        };

        List<ActionSubscriber> subscribers = new ArrayList<>();
        subscribers.add(startTask);
        subscribers.add(refreshTask);
        subscribers.add(bottomBannerCloseBottomBanner);
        subscribers.add(bottomBannerCloseFloatingLayer);

        return subscribers;
    }

    @Override
    public void onReceiveData(ResourcePositionBaseData allData) {
        TunnelLogger.logRawTagged(TAG, "onReceiveData" + allData);
        try {
            //容错，捕获Json格式化异常，不能影响主流程
            if (allData != null
                    && allData.launchTaskList != null
                    && allData.launchTaskList.size() > 0) {
                this.allData = allData;
                JsonElement element = allData.launchTaskList.get(0);
                if (element != null) {
                    MultiTaskData mEntity = new MultiTaskData(element.getAsJsonObject());
                    // floatStyle is set before publishing because isSameTaskData compares it along
                    // with the JSON.
                    mEntity.floatStyle = mRepository.resolveFloatStyle(mEntity);
                    publishTaskData(mEntity);
                } else {
                    TunnelLogger.logRawTagged(TAG, "获取任务数据为空");
                }
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG + "：接收数据处理失败", e);
            report("接收数据处理失败");
        }
    }

    @Override
    public void onViewVisible(int viewType, Map<String, Object> meta) {
        MultiTaskData mEntity = getCurrentTaskData();
        if (mEntity != null && mEntity.getCommonData() != null) {
            ResourcePositionTaskCommonData commonData = mEntity.getCommonData();
            int multiTaskShowState = allData == null ? 0 : allData.launchTaskShowState;
            if (!hasReport) {
                mLaunchReport.reportAll(multiTaskShowState, commonData.channelId, commonData.launchTaskId);
                hasReport = true;
            }
        }
    }

    @Override
    public void onViewRenderStart(int viewType, Map<String, Object> meta) {
        String bundleUrl = null;
        if (allData != null && allData.comp != null) {
            bundleUrl = allData.comp.bundleUrl;
        }
        Map<String, String> params = new HashMap<>();
        if (mTaskBannerData != null && mTaskBannerData.getCommonData() != null) {
            ResourcePositionTaskCommonData commonData = mTaskBannerData.getCommonData();
            params.put("channelId", commonData.channelId);
            params.put("launchTaskId", commonData.launchTaskId);
        }
        params.put("bundleId", bundleUrl);
        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskShowSuccess", 1f, params);

    }

    @Override
    public void onReceiveEvent(String event, Map<String, Object> args) {
        if (hasDestroy) {
            return;
        }
        TaskDetailResponse.TaskRefreshDetail mEntity = getCurDetail();

        if ("home_tab_visible".equals(event)) {
            if (args == null) {
                return;
            }
            if (args.containsKey("hidden")) {
                // 不可见的时候，不做操作
                try {
                    // A missing or non-Boolean 'hidden' value makes this cast or unboxing throw;
                    // the catch logs and reports it.
                    if ((boolean) args.get("hidden")) {
                        return;
                    }
                    if (mEntity == null) {
                        return;
                    }
                    refreshTask(mEntity.taskId, mEntity.actVersion, "home_tab_visible");
                } catch (Throwable e) {
                    TunnelLogger.logThrowableFormatted(TAG, e);
                    report("onReceiveEvent error");
                }
            }

        } else if ("home_on_start".equals(event)) {
            if (mEntity == null) {
                return;
            }
            refreshTask(mEntity.taskId, mEntity.actVersion, "home_on_start");
        }
    }

    @Override
    public void onBundleLoadComplete(String errorCode, boolean loadSuccess, String errorMsg, int reError) {
        Map<String, String> params = new HashMap<>();
        if (mTaskBannerData != null && mTaskBannerData.getCommonData() != null) {
            ResourcePositionTaskCommonData commonData = mTaskBannerData.getCommonData();
            params.put("channelId", commonData.channelId);
            params.put("launchTaskId", commonData.launchTaskId);
        }
        params.put("bundleId", errorCode);
        params.put("errorCode", String.valueOf(reError));
        params.put("errorMsg", errorMsg != null ? errorMsg : "");
        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskBundleLoadResult", (loadSuccess ? 1f : 0f), params);
    }

    /**
     * 右下角浮层关闭按钮点击
     */
    public void onRightBannerClose() {
        mRepository.markCloseRightOverlay();
        MultiTaskData mEntity = new MultiTaskData();
        mEntity.floatStyle = 0;
        publishTaskData(mEntity);
    }

    /**
     * With no current data, publishes empty data with style 0. Otherwise publishes a deep copy
     * with floatStyle 1, and records the copy's hideTimeSeconds when it is positive. A missing key
     * reads as 0 and records nothing.
     */
    public void onBottomBannerClose() {
        MultiTaskData data = getCurrentTaskData();//直接引用，不能防止直接对内部数据进行直接修改
        if (data == null) {
            data = new MultiTaskData();
            data.floatStyle = 0;
            publishTaskData(data);
            return;
        }
        // 深拷贝，防止直接修改原有对象
        data = cloneObject();
        data.floatStyle = 1;
        publishTaskData(data);
        long reShowTime = data.getHideTimeSeconds();
        if (reShowTime > 0) {
            mRepository.recordReshowTime(reShowTime);
        }
    }

    /**
     * Parses taskId and actVersion out of the current taskDetailDTO. Returns null when there is no
     * current data, no detail object, or the parse fails, and the failure is reported.
     * onReceiveEvent, startTask and tryRefreshTask all start from this result.
     */
    public TaskDetailResponse.TaskRefreshDetail getCurDetail() {
        MultiTaskData taskBannerData = getCurrentTaskData();
        if (taskBannerData == null || taskBannerData.getTaskDetailDTO() == null) {
            return null;
        }
        TaskDetailResponse.TaskRefreshDetail mEntity = null;
        try {
            JsonElement jsonObject = taskBannerData.getTaskDetailDTO();
            mEntity = GsonProvider.getGson().fromJson(jsonObject, TaskDetailResponse.TaskRefreshDetail.class);
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("fail to refresh Task", e);
            report("getCurDetail err");
        }
        return mEntity;
    }


    /**
     * Tags the refresh scene as 'unknown' in the metrics.
     */
    public void refreshTask(long taskId, long actVersion) {
        refreshTask(taskId, actVersion, "unknown");
    }


    /**
     * 刷新任务
     *
     * @param taskId     任务id
     * @param actVersion 活动版本
     * @param from       调用来源，用于埋点
     */
    public void refreshTask(final long taskId, final long actVersion, final String from) {
        Map<String, String> params = new HashMap<>();
        params.put("refreshScene", from);
        params.put("taskId", String.valueOf(taskId));
        params.put("actVersion", String.valueOf(actVersion));
        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskRefreshStart", 1f, params);
        // The request runs on the io scheduler and its callbacks on the main thread, so merging
        // and publishing happen on the main thread.
        mRepository.requestRefreshTask(taskId, actVersion)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskDetailResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only emits the result metric with 0 and the error
                        // message; the current data stays as it is.
                        TunnelLogger.logFormattedThrowable(TAG, "refresh failure", e);
                        Map<String, String> refreshMap = new HashMap<>();
                        refreshMap.put("refreshScene", from);
                        refreshMap.put("taskId", String.valueOf(taskId));
                        refreshMap.put("actVersion", String.valueOf(actVersion));
                        refreshMap.put("errorMsg", e != null && e.getMessage() != null ? e.getMessage() : "");
                        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskRefreshRequestResult", 0f, refreshMap);
                    }

                    @Override
                    public void onNext(final TaskDetailResponse response) {
                        // success requires code 0 but only drives the metrics. The first detail is
                        // merged even when the code is non-zero. A response with an empty list
                        // passes null on, just like a null response.
                        boolean success = response != null && response.code == 0;
                        Map<String, String> refreshMap = new HashMap<>();
                        refreshMap.put("refreshScene", from);
                        refreshMap.put("taskId", String.valueOf(taskId));
                        refreshMap.put("actVersion", String.valueOf(actVersion));
                        refreshMap.put("errorCode", response == null ? "null_response" : String.valueOf(response.code));
                        refreshMap.put("errorMsg", response != null && response.msg != null ? String.valueOf(response.msg) : "");
                        TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskRefreshRequestResult", success ? 1f : 0f, refreshMap);
                        if (response == null) {
                            updateTaskDataByTaskDtl(null);
                            TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskRefreshDataResult", 0f, refreshMap);
                        } else {
                            updateTaskDataByTaskDtl(response.getFirstTaskDetail());
                            // The data result is 1 only when code is 0 and a first detail exists.
                            TrafficMonitor.getInstance().dispatchEvent("SLMDMultiTaskRefreshDataResult", success && response.getFirstTaskDetail() != null ? 1f : 0f, refreshMap);
                        }
                    }
                });
    }


    /**
     * Null input goes to setTaskDataSafely with an empty object and style 0. Otherwise the new
     * detail is merged over the current one and a deep copy keeping the current floatStyle is
     * republished. With no current data or a failed merge nothing changes, and any exception is
     * only logged.
     */
    public void updateTaskDataByTaskDtl(@Nullable JsonElement newTaskData) {
        try {
            // 刷新失败时，将taskDetailDto置空
            if (newTaskData == null) {
                setTaskDataSafely(0, null, false);
                return;
            }
            MultiTaskData multiTaskData = getCurrentTaskData();
            if (multiTaskData == null) {
                return;
            }
            // 将新的任务详情增量合并到当前任务详情上
            final JsonObject mergedObject = mergeTaskDetail(multiTaskData, newTaskData);
            if (mergedObject == null) {
                return;
            }
            setTaskDataSafely(multiTaskData.floatStyle, mergedObject, true);
        } catch (Throwable t) {
            TunnelLogger.logThrowableFormatted(TAG, t);
        }
    }

    /**
     * 启动任务
     */
    public void startTask(final Context context) {
        // Without a parsable current detail, no request is sent.
        TunnelLogger.logRawTagged(TAG, "startTask");
        TaskDetailResponse.TaskRefreshDetail currentDetail = getCurDetail();
        if (currentDetail == null) {
            return;
        }
        final long taskId = currentDetail.taskId;
        final long actVersion = currentDetail.actVersion;
        // 这里策略为启动任务后尝试刷新一次
        mRepository.requestCreateTask(taskId, actVersion)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskCreateResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TunnelLogger.logFormattedThrowable(TAG, "fail to create task", e);
                        ToastUtils3.showToast(context, "error");
                    }

                    @Override
                    public void onNext(final TaskCreateResponse response) {
                        // The refresh runs on every response, before the null and code checks, so
                        // the banner reloads even when the start reports an error. A transport
                        // error shows a toast and skips the refresh.
                        refreshTask(taskId, actVersion, "task_start_success");
                        if (response == null) {
                            ToastUtils3.showToast(context, "error");
                            return;
                        }
                        if (response.code != 0) {
                            ToastUtils3.showToast(context, response.msg != null ? response.msg : "error");
                        }
                    }
                });


    }


    /**
     * Refresh tagged 'flex_event'; it does nothing without a parsable current detail.
     */
    public void tryRefreshTask() {
        TaskDetailResponse.TaskRefreshDetail mEntity = getCurDetail();
        if (mEntity == null) {
            return;
        }
        refreshTask(mEntity.taskId, mEntity.actVersion, "flex_event");
    }

    /**
     * 容灾处理数据
     */
    private void setTaskDataSafely(@MultiTaskData.FloatStyleDef int t, @Nullable JsonElement newTaskData, boolean deepCopy) {
        MultiTaskData mEntity = deepCopy? cloneObject(): new MultiTaskData();
        mEntity.floatStyle = t;
        mEntity.updateTaskDetailDTO(newTaskData);
        publishTaskData(mEntity);
    }

    @Override
    public void onDestroy() {
        // After this, requests still in flight can call publishTaskData, but the check in
        // dispatchDataChange keeps them from reaching the listener.
        hasDestroy = true;
        mDataChangeListener = null;
        // A null token removes every pending post on this handler, including queued dispatches.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Without received data, the ids default to '-1' and the component id stays fixed. Otherwise
     * channelId comes from allData, the bundle url replaces the component id when comp exists, and
     * launchTaskId comes from the current common data.
     */
    private void report(String message) {
        // 埋点
        String channelId = "-1";
        String competitionId = "kflexbox_sailor_c_home_page_task_bottom_banner";
        String launchTaskId = "-1";
        if (this.allData != null) {
            channelId = this.allData.channelId;
            if (this.allData.comp != null) {
                competitionId = this.allData.comp.bundleUrl;
            }
            MultiTaskData bannerData = getCurrentTaskData();
            if (bannerData != null && bannerData.getCommonData() != null) {
                launchTaskId = bannerData.getCommonData().launchTaskId;
            }
        }
        VideoSdkUtils.reportLaunchBusinessError(competitionId, channelId, launchTaskId, message);
    }
}
