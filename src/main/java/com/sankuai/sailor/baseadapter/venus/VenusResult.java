/*
 * Carries the outcome of one image operation: its dimensions, a local id, and either a picture URL
 * or an error message. The success and fail factories set whichever of picUrl and errorInfo does
 * not apply to an empty string, so callers can test for emptiness.
 */
package com.sankuai.sailor.baseadapter.venus;

import android.support.annotation.Keep;

@Keep
public class VenusResult {
    /**
     * 图片宽
     */
    public double width;
    /**
     * 图片高
     */
    public double height;
    public String localId;
    /**
     * 图片url
     */
    public String picUrl;
    public String errorInfo;

    public VenusResult(double width, double height, String localId, String picUrl, String errorInfo) {
        this.width = width;
        this.height = height;
        this.localId = localId;
        this.picUrl = picUrl;
        this.errorInfo = errorInfo;
    }

    /**
     * 成功时数据结构
     */
    public static VenusResult success(double width, double height, String localId, String picUrl) {
        // For example, success(100, 200, id, url) leaves errorInfo as "".
        return new VenusResult(width, height, localId, picUrl, "");
    }

    /**
     * 失败时数据结构
     */
    public static VenusResult fail(double width, double height, String localId, String errorInfo) {
        // picUrl is "" on failure, while the dimensions and localId pass through unchanged.
        return new VenusResult(width, height, localId, "", errorInfo);
    }

    @Override
    public String toString() {
        return "VenusResult{" +
                "width=" + width +
                ", height=" + height +
                ", localId='" + localId + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                '}';
    }
}
