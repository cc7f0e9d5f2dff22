/*
 * Request body for task creation: the task id and version plus requested and actual coordinates,
 * copied as strings from a LocationParam.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

@Keep
public class MultiTaskCreateRequestParam {

    public long taskId;
    public long actVersion;

    //纬度
    public String latitude;
    //经度
    public String longitude;
    //实际纬度
    public String actualLatitude;
    //实际经度
    public String actualLongitude;


    /**
     * locationParam must be non-null, or the first field read throws NullPointerException; the
     * coordinate strings are shared, not parsed.
     */
    public MultiTaskCreateRequestParam(long taskId, long actVersion, LocationParam locationParam) {
        this.taskId = taskId;
        this.actVersion = actVersion;

        latitude = locationParam.latitude;
        longitude = locationParam.longitude;
        actualLatitude = locationParam.actualLatitude;
        actualLongitude = locationParam.actualLongitude;
    }


}
