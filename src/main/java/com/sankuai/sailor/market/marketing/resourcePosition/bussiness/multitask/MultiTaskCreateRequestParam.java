/*
 * Request body for starting a task. It copies the task id, the activity version and four
 * coordinate strings out of a LocationParam into public fields for JSON serialization.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

@Keep
public class MultiTaskCreateRequestParam {

    public long taskId;
    public long actVersion;
    public String latitude;
    public String longitude;
    public String actualLatitude;
    public String actualLongitude;

    /**
     * locationParam must not be null. Only the string references are copied, so later reassignment
     * of locationParam's fields does not reach this object.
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
