/*
 * Grabs one frame from a media path as a Bitmap with MediaMetadataRetriever. It maps a caller
 * position, given on a caller-supplied duration scale, onto the media's own duration. Runtime
 * errors are logged and yield null instead of propagating, and the retriever is released in every
 * case.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogger;

import java.io.IOException;
import java.util.HashMap;

public class ThumbnailUtils {

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Bitmap extractThumbnail(String path, int width, int height, long duration, long position) throws IOException {
        StringBuilder info = new StringBuilder();
        info.append("url:::").append(path).append(", duration::").append(duration).append(", position::").append(position).append("").append(width).append(", ").append(height);
        KSMediaPlayerLogger.info("ThumbnailUtils", info.toString());
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        HashMap<String, String> extraheader = new HashMap<String, String>();

        try {
            retriever.setDataSource(path, extraheader);
            String durstr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Metadata duration is in milliseconds; multiplying by 1000 gives microseconds, the
            // unit getFrameAtTime expects.
            long realdur = Long.parseLong(durstr) * 1000;

            // Scales the position proportionally: for a 10000 ms media (10,000,000 µs), position
            // 30 on a duration of 100 gives 3,000,000 µs.
            long goal = realdur * (position) / duration;
            KSMediaPlayerLogger.debug("ThumbnailUtils", "---------" + goal);

            // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the frame shown may sit
            // slightly off goal.
            b = retriever.getFrameAtTime(goal, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            if (b == null) {
                KSMediaPlayerLogger.info("ThumbnailUtils", "bitmap null");
            }
        } catch(IllegalArgumentException e){
            KSMediaPlayerLogger.error("ThumbnailUtils", "arg ex=", e);

        } catch (RuntimeException e) {
            KSMediaPlayerLogger.error("ThumbnailUtils", "runtime ex=", e);
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                KSMediaPlayerLogger.error("ThumbnailUtils", "finally runtime ex=", ex);
            }
        }

        return b;
    }
}
