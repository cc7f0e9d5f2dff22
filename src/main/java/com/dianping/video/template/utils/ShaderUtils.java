package com.dianping.video.template.utils;

import android.content.Context;

import java.io.File;

/**
 * The video SDK's application context and output file set-up.
 */
public final class ShaderUtils {
    public static Context sAppContext;

    private ShaderUtils() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        sAppContext = appContext != null ? appContext : context;
    }

    /**
     * An old file at the path is removed and the folders above it are made, so the muxer starts
     * on a fresh file.
     */
    public static void prepareOutputFile(String outputPath) {
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
