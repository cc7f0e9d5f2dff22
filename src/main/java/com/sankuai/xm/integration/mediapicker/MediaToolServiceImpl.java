package com.sankuai.xm.integration.mediapicker;

import android.media.MediaMetadataRetriever;

import com.sankuai.xm.im.message.api.MediaInfoService;
import com.sankuai.xm.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The media tool service of MediaToolRegistry: reads a local video's duration, width and height
 * with the platform's MediaMetadataRetriever. A value it cannot read is left out.
 */
public final class MediaToolServiceImpl implements MediaInfoService {
    @Override
    public Map<String, String> getVideoInfo(String path) {
        Map<String, String> info = new HashMap<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            put(info, "duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            put(info, "width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            put(info, "height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            Logger.warn("MediaToolServiceImpl", "getVideoInfo:: cannot read " + path);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static void put(Map<String, String> info, String key, String value) {
        if (value != null) {
            info.put(key, value);
        }
    }
}
