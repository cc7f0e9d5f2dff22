// Stands in for the Kwai player adapter's AdaptationSetInfo (com.kwai.video.ksmediaplayeradapter,
// not served by Maven): one adaptation set of a video's manifest; type is a number in text.
package com.kwai.video.ksmediaplayeradapter.model;

import java.util.ArrayList;
import java.util.List;

public class AdaptationSetInfo {
    public String codec;
    public long durationMs;
    public String type;
    public String version;
    public List<RepresentationInfo> representations = new ArrayList<>();
}
