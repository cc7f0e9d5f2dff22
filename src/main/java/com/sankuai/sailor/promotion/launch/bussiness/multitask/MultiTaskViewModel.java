/*
 * Feeds the home page task banner. onDataReady wraps the first launch task in MultiTaskData, sets
 * its floatStyle and posts it to taskLiveData; the four controller items from buildControllerItems
 * each receive this view model. Tab-visible and home-start events read taskId and actVersion from
 * the current taskDetailDTO and call refreshTask. Its main-thread result is merged key by key into
 * the cached detail and set as a new MultiTaskData. The destroyed flag set by onDestroy stops
 * event handling, and reported limits the exposure report to one per instance.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dianping.nvnetwork.util.b;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.sailor.flash.utils.DistinctLiveData;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.report.LaunchResourceReporter;
import com.sankuai.sailor.promotion.launch.sdk.LaunchBaseViewModel;
import com.sankuai.sailor.promotion.launch.sdk.bean.LaunchBaseData;
import com.sankuai.sailor.promotion.launch.sdk.bean.LaunchTaskCommonData;
import com.sankuai.sailor.promotion.launch.sdk.inteface.DataChangeListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;

public class MultiTaskViewModel extends LaunchBaseViewModel {

    /**
     * Current task state; getCurrentDetail, reportError, onViewRendered and updateTaskDetail all
     * read its value rather than keeping a separate copy.
     */
    public final DistinctLiveData<MultiTaskData> taskLiveData;

    /**
     * Used here only for getFloatStyle; detail fetches go through the static fetchTaskDetail.
     */
    public final MultiTaskRepository taskRepository;
    public final LaunchResourceReporter dynamicReporter;

    public MultiTaskViewModel() {
        taskLiveData = new DistinctLiveData<>();
        taskRepository = new MultiTaskRepository();
        dynamicReporter = new LaunchResourceReporter();
    }

    /**
     * Raw list in fixed order: page controller, init, show, event handler; each item holds this
     * view model.
     */
    @Override
    public final ArrayList buildControllerItems(Context context) {
        MultiTaskPageControllerItem taskPageControllerItem = new MultiTaskPageControllerItem(this, context);

        MultiTaskInitItem initItem = new MultiTaskInitItem(this);

        MultiTaskShowItem showItem = new MultiTaskShowItem(this);

        MultiTaskEventHandler mtEventHandler = new MultiTaskEventHandler(this);

        ArrayList items = new ArrayList<>();

        items.add(taskPageControllerItem);
        items.add(initItem);
        items.add(showItem);
        items.add(mtEventHandler);

        return items;
    }


    @Override
    public final void dispatchEvent(String eventType, Map<String, Object> params) {

        // Events after onDestroy are dropped, so no refresh starts for a destroyed page.
        if (destroyed) {
            return;
        }

        TaskDetailResponse.TaskRefreshDetail curDetail = getCurrentDetail();

        if ("home_tab_visible".equals(eventType)) {
            if (params != null && params.containsKey("hidden")) {
                try {
                    // A null value fails unboxing at !hidden and a non-Boolean fails the cast;
                    // both land in the catch, which logs and reports.
                    Boolean hidden = (Boolean) params.get("hidden");
                    if (!hidden && curDetail != null) {
                        refreshTask(curDetail.taskId, curDetail.actVersion);
                    }
                } catch (Throwable e) {
                    b.j("MultiTaskViewModel", e);
                    reportError("onReceiveEvent error");
                }
            }
        } else if ("home_on_start".equals(eventType)) {
            // Unlike the tab event, this refreshes with no visibility check; both paths need a
            // current detail that parses.
            if (curDetail != null) {
                refreshTask(curDetail.taskId, curDetail.actVersion);
            }
        }
    }

    @Override
    public final void observeData(LifecycleOwner owner, DataChangeListener mtControllerItem) {
        // Created once: later calls reuse the first observer and its listener, ignore the new
        // mtControllerItem, and only register that observer with the new owner.
        if (taskObserver == null) {
            taskObserver = new MultiTaskObserver(this, mtControllerItem);
        }
        taskLiveData.observe(owner, taskObserver);
    }

    public MultiTaskObserver taskObserver;

    @Override
    public final void onDestroy() {
        // Detaching the observer keeps the listener from getting values set later, such as by a
        // refresh still in flight.
        if (taskObserver != null) {
            taskLiveData.removeObserver(taskObserver);
        }
        destroyed = true;
    }

    public boolean destroyed;

    @Override
    public final void onViewRendered() {
        MultiTaskData multiTaskData = taskLiveData.getValue();
        if (multiTaskData != null && multiTaskData.getCommonData() != null) {

            LaunchTaskCommonData commonData = multiTaskData.getCommonData();

            int showState = 0;

            // showState falls back to 0 when no base data has been accepted yet.
            if (launchBaseData != null) {
                showState = launchBaseData.launchTaskShowState;
            }
            // reported is never reset, so later renders of the same view model report nothing.
            if (!reported) {

                dynamicReporter.reportAll(showState, commonData.channelId, commonData.launchTaskId);
                reported = true;
            }
        }

    }

    public boolean reported;

    @Override
    public final void onDataReady(LaunchBaseData launchBaseData) {
        if (launchBaseData == null) {
            return;
        }
        try {
            // Base data is kept only when the list has a task, and only index 0 is used; a list of
            // three tasks still shows the first.
            if (launchBaseData.launchTaskList != null && launchBaseData.launchTaskList.size() > 0) {
                this.launchBaseData = launchBaseData;
                JsonElement taskElement = launchBaseData.launchTaskList.get(0);
                if (taskElement != null) {
                    MultiTaskData data = new MultiTaskData(taskElement.getAsJsonObject());
                    // floatStyle is set before posting so observers never see the default 0 for
                    // this data.
                    data.floatStyle = taskRepository.getFloatStyle(data);

                    // postValue delivers on the main thread later, so getValue just after may
                    // still return the previous data.
                    taskLiveData.postValue(data);
                } else {
                    b.p("MultiTaskViewModel", "获取任务数据为空");
                }
            }
        } catch (Exception e) {
            b.j("MultiTaskViewModel：接收数据处理失败", e);
            reportError("接收数据处理失败");
        }
    }

    public LaunchBaseData launchBaseData;

    /**
     * 获取当前任务详情
     */
    @Nullable
    public final TaskDetailResponse.TaskRefreshDetail getCurrentDetail() {
        MultiTaskData taskData = this.taskLiveData.getValue();
        TaskDetailResponse.TaskRefreshDetail taskDetail = null;
        if (taskData != null && taskData.getTaskDetailDTO() != null) {
            try {
                JsonElement taskDetailDTO = taskData.getTaskDetailDTO();
                taskDetail = com.sankuai.waimai.mach.utils.GsonUtils.getGson()
                        .fromJson(taskDetailDTO, TaskDetailResponse.TaskRefreshDetail.class);
            } catch (Throwable e) {
                b.j("fail to refresh Task", e);
                reportError("getCurDetail err");
            }

        }

        return taskDetail;
    }

    /**
     * @param multiTaskData 缓存数据
     * @param newDetail     新的任务详情
     * @return 合并后的任务详情缓存
     */
    @Nullable
    public final JsonObject mergeTaskDetail(MultiTaskData multiTaskData, @NonNull JsonElement newDetail) {

        JsonObject cache = null;

        try {

            cache = multiTaskData.getTaskDetailDTO().getAsJsonObject();
            JsonObject topObject = newDetail.getAsJsonObject();
            Set<String> jsonKS = topObject.keySet();

            for (String key : jsonKS) {

                JsonElement jsonElement = topObject.get(key);
                cache.add(key, jsonElement);
            }
        } catch (Exception e) {
            b.j("fail to merge task detail", e);
            reportError("刷新任务出错");
        }
        return cache;
    }

    public final void refreshTask(long taskId, long actVersion) {
        // The fetch runs on the io scheduler and results arrive on the main thread; errors are
        // only logged and the state is left as is.
        MultiTaskRepository.fetchTaskDetail(taskId, actVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TaskDetailResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        b.i("MultiTaskViewModel", "refresh failure", throwable);
                    }

                    @Override
                    public void onNext(TaskDetailResponse response) {
                        // A null response is passed on as no data, the same as a null first
                        // detail.
                        if (response == null) {
                            updateTaskDetail(null);
                        } else {
                            updateTaskDetail(response.getFirstTaskDetail());
                        }
                    }
                });
    }

    public final void reportError(String msg) {

        // Defaults used when no base data was accepted; launchTaskId stays -1 unless both base
        // data and parsed common data exist.
        String launchTaskId = "-1";
        String bundleUrl = "kflexbox_sailor_c_home_page_task_bottom_banner";
        String channelId = "-1";

        if (launchBaseData != null) {
            // channelId is copied as is, even when null.
            channelId = launchBaseData.channelId;
            if (launchBaseData.comp != null) {
                bundleUrl = launchBaseData.comp.bundleUrl;
            }
            if (taskLiveData.getValue() != null && taskLiveData.getValue().getCommonData() != null) {
                launchTaskId = taskLiveData.getValue().getCommonData().launchTaskId;
            }
        }

        com.dianping.video.model.VideoSdkUtils.reportLaunchBusinessError(bundleUrl, channelId, launchTaskId, msg);

    }

    /**
     * @param taskDetail null 代表刷新无数据
     */
    public final void updateTaskDetail(@Nullable JsonElement taskDetail) {
        try {
            if (taskDetail == null) {
                MultiTaskData multiTaskData = new MultiTaskData();
                multiTaskData.floatStyle = 0;
                multiTaskData.updateTaskDetailDTO(null);
                taskLiveData.setValueSafely(multiTaskData);
            } else {

                // A refresh result that arrives before any task data exists is dropped.
                MultiTaskData current = taskLiveData.getValue();
                if (current == null) {
                    return;
                }

                // The merge edits current's DTO in place; re-adding it keeps the tree pointing at
                // the merged object, or stores JsonNull when the merge returned null.
                JsonObject newTaskDetail = mergeTaskDetail(current, taskDetail);
                current.updateTaskDetailDTO(newTaskDetail);

                int floatStyle = current.floatStyle;
                JsonElement detail = current.getTaskDetailDTO();

                MultiTaskData last = taskLiveData.getValue();
                // The new wrapper shares the current value's JSON tree and reparses its common
                // data, so the value set is a different instance around the edited tree.
                MultiTaskData newData = new MultiTaskData();

                if (last != null) {
                    newData.setTaskData(last.getTaskData());
                }

                newData.floatStyle = floatStyle;
                newData.updateTaskDetailDTO(detail);

                taskLiveData.setValueSafely(newData);
            }
        } catch (Throwable e) {
            b.j("MultiTaskViewModel", e);
        }

    }
}
