// Stands in for the Kwai player adapter's RepresentationInfo (com.kwai.video.ksmediaplayeradapter,
// not served by Maven): one representation (one quality) of an adaptation set.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.List;

public class RepresentationInfo {
    public int id;
    public String qualityType;
    public String qualityLabel;
    public String mainUrl;
    public List<String> backupUrls;
    public int maxBitrate;
    public int avgBitrate;
    public int width;
    public int height;
    public float frameRate;
    public int dynamicType;
}
