package com.dianping.video.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dianping.video.template.model.VideoTemplate;

import java.io.IOException;

/**
 * Builds the template of a compress job. The job passes its resolution level (480, 720, 1080) as
 * the template id and the source video as the template path.
 */
public final class TemplateLoader {
    private TemplateLoader() {
    }

    /**
     * The output keeps the source's displayed aspect; its shorter side is cut down to the level
     * and both sides are rounded down to even numbers, as encoders need. A source already within
     * the level keeps its size.
     */
    public static VideoTemplate loadTemplate(Context context, int templateId, String templatePath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width;
        int height;
        int rotation;
        try {
            if (URLUtil.isContentUrl(templatePath)) {
                retriever.setDataSource(context, Uri.parse(templatePath));
            } else {
                retriever.setDataSource(templatePath);
            }
            width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (RuntimeException e) {
            throw new IOException("cannot read video " + templatePath, e);
        } finally {
            retriever.release();
        }
        if (width <= 0 || height <= 0) {
            throw new IOException("no video size in " + templatePath);
        }
        if (rotation == 90 || rotation == 270) {
            int swap = width;
            width = height;
            height = swap;
        }
        int shortSide = Math.min(width, height);
        if (templateId > 0 && shortSide > templateId) {
            width = (int) ((long) width * templateId / shortSide);
            height = (int) ((long) height * templateId / shortSide);
        }
        return new VideoTemplate(width & ~1, height & ~1);
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
