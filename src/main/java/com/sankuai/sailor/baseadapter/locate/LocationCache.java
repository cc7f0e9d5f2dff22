/*
 * Process-wide holder for the last location and the actual location, plus a first-in, first-out
 * queue of locate tasks waiting to run. Callers set the locations, build a request parameter map
 * from them, and drain queued tasks in insertion order with runPendingTasks.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.commons.api.BaseLocationApi;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 缓存定位结果与待执行的定位任务
 */
public final class LocationCache extends BaseLocationApi {

    /**
     * 定位结果
     */
    public MtLocation location;

    /**
     * 实际定位结果
     */
    public MtLocation actualLocation;

    /**
     * 定位任务执行队列
     */
    public final LinkedList<LocateTask> tasks = new LinkedList<>();

    /**
     * 单例模式获取实例
     *
     * @return 唯一对象引用
     */
    public static LocationCache getInstance() {
        // The nested holder class defers creation until the first call, and JVM class
        // initialization makes that creation happen once.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final MtLocation getLocation() {
        return location;
    }

    /**
     * 设置定位结果
     *
     * @param location 定位结果
     */
    public final void setLocation(MtLocation location) {
        this.location = location;
    }

    /**
     * 添加 task
     *
     * @param task 任务
     */
    public final void addTask(LocateTask task) {
        tasks.add(task);
    }

    /**
     * @return 实际定位结果
     */
    public final MtLocation getActualLocation() {
        return actualLocation;
    }

    /**
     * 设置实际定位结果
     *
     * @param actualLocation 实际定位结果
     */
    public final void setActualLocation(MtLocation actualLocation) {
        this.actualLocation = actualLocation;
    }

    /**
     * 构造定位参数
     *
     * @return 定位参数
     */
    public final HashMap buildLocationParams() {
        HashMap<String, String> params = new HashMap<>();
        // Each pair of keys is added only when its location is set, so with neither set the map is
        // empty; a latitude of 22.5 becomes the string 22.5.
        if (location != null) {
            params.put("latitude", location.getLatitude() + "");
            params.put("longitude", location.getLongitude() + "");
        }

        if (actualLocation != null) {
            params.put("actualLatitude", actualLocation.getLatitude() + "");
            params.put("actualLongitude", actualLocation.getLongitude() + "");
        }
        return params;
    }

    /**
     * 执行任务
     */
    public final void runPendingTasks() {
        // Tasks queued while draining run in the same loop, because emptiness is rechecked on each
        // pass; null entries are skipped.
        while (!tasks.isEmpty()) {
            LocateTask task = tasks.poll();
            if (task != null) {
                task.run();
            }
        }
    }

    public static final class InstanceHolder {
        public static final LocationCache INSTANCE = new LocationCache();
    }
}
