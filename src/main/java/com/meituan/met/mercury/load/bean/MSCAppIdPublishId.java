/*
 * A mutable pair of an app id and a publish id, kept intact under code shrinking by @Keep;
 * toString joins both values into one string.
 */
package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

@Keep
public class MSCAppIdPublishId {

    private String appId;
    private String publishId;


    /**
     * Either value may be null; no check is made.
     */
    public MSCAppIdPublishId(String appId, String publishId) {
        this.appId = appId;
        this.publishId = publishId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    @Override
    public String toString() {
        return "" + appId + '\'' +
                ", publishId='" + publishId + "";
    }
}
