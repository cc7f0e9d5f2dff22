/*
 * Carries the outcome of a PhotoUploader upload back to its callback: the image width and height,
 * the localId, and either a picture URL or an error message. fail and success set the unused one
 * of picUrl and errorInfo to an empty string, so an empty value marks the field that does not
 * apply to the outcome.
 */
package com.sankuai.sailor.infra.base.venus;

import android.support.v4.media.c;

import androidx.annotation.Keep;

@Keep
public class VenusResult {
    public String errorInfo;
    public double height;
    public String localId;
    public String picUrl;
    /**
     * Sizes are doubles even though PhotoUploader derives them from int pixel counts, such as 1080
     * becoming 1080.0.
     */
    public double width;

    public VenusResult(double width2, double height2, String localId2, String picUrl2, String errorInfo2) {
        this.width = width2;
        this.height = height2;
        this.localId = localId2;
        this.picUrl = picUrl2;
        this.errorInfo = errorInfo2;
    }

    public static VenusResult fail(double width2, double height2, String localId2, String errorInfo2) {
        return new VenusResult(width2, height2, localId2, "", errorInfo2);
    }

    public static VenusResult success(double width2, double height2, String localId2, String picUrl2) {
        return new VenusResult(width2, height2, localId2, picUrl2, "");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VenusResult{width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", localId='");
        sb.append(this.localId);
        sb.append("");
        sb.append(this.picUrl);
        sb.append("', errorInfo='");
        return c.a(sb, this.errorInfo, "");
    }
}
