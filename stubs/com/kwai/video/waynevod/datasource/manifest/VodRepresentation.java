// Stands in for the Kwai player's VodRepresentation (com.kwai.video.waynevod.datasource.manifest,
// not served by Maven): one representation (one quality) of an adaptation set.
package com.kwai.video.waynevod.datasource.manifest;

import java.util.List;

public class VodRepresentation {
    public int mId;
    public String mQualityType;
    public String mQualityLabel;
    public String mMainUrl;
    public List<String> mBackupUrls;
    public int maxBitrate;
    public int avgBitrate;
    public int mWidth;
    public int mHeight;
    public float mFrameRate;
    public int mDynamicType;
}
