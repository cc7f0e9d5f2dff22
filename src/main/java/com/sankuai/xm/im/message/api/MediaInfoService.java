package com.sankuai.xm.im.message.api;

import java.util.Map;

/**
 * The IM SDK's media info service: reads a local video's facts for a video message, as text
 * under "duration" (milliseconds), "width" and "height" (pixels).
 */
public interface MediaInfoService {
    Map<String, String> getVideoInfo(String path);
}
