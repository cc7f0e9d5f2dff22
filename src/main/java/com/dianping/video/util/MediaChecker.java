package com.dianping.video.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Checks the media a video job reads before any codec is set up.
 */
public final class MediaChecker {
    private MediaChecker() {
    }

    /**
     * A content URL is taken as it is (only its resolver can open it); a file path must name a
     * non-empty file.
     */
    public static boolean isValidMedia(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (URLUtil.isContentUrl(path)) {
            return true;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * The first track whose MIME type starts with mimePrefix ("audio/", "video/"), or -1.
     */
    public static int getTrackIndex(MediaExtractor extractor, String mimePrefix) {
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }
}
