/*
 * Request body for creating a task. It holds the task id and version plus the adjusted and the
 * real coordinates, copied from a LocationParam.
 */
package com.sankuai.sailor.homepage.k3.model.taskBanner;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

@Keep
public class TaskCreateRequestParam {

    // taskId 任务ID，用于识别具体任务类型
    public long taskId;
    // 活动版本ID，用于识别任务的具体版本
    public long actVersion;
    // 手调纬度
    public String latitude;
    // 手调经度
    public String longitude;
    // 真实纬度
    public String actualLatitude;
    // 真实经度
    public String actualLongitude;

    /**
     * locationParam must be non-null. The coordinate strings are copied into this object when it
     * is built, so later reassignments on the LocationParam do not reach it.
     */
    public TaskCreateRequestParam(long taskId, long actVersion, LocationParam locationParam) {
        this.taskId = taskId;
        this.actVersion = actVersion;
        this.latitude = locationParam.latitude;
        this.longitude = locationParam.longitude;
        this.actualLatitude = locationParam.actualLatitude;
        this.actualLongitude = locationParam.actualLongitude;
    }
}
