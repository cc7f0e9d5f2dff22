package com.sankuai.sailor.homepage.splash;

import android.graphics.BitmapFactory;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

import org.json.JSONObject;

import java.io.File;

/**
 * Checks that a cached static splash image decodes before it is shown.
 */
public final class ImageValidateCheck {

    private static final String TAG = "ImageValidateCheck";

    /**
     * Whether splash images are validated (horn "splashImageValidate", on when absent).
     */
    public static boolean c() {
        try {
            JSONObject hornAllConfig = HornConfigManager.getInstance().getHornAllConfig();
            if (hornAllConfig != null) {
                return hornAllConfig.optBoolean("splashImageValidate", true);
            }
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

    /**
     * True when the file's header decodes to an image with a non-empty size.
     */
    public static boolean d(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Deletes a file that failed the check, so the next launch info downloads it again.
     */
    public static void a(String path) {
        File file = new File(path);
        if (file.isFile() && !file.delete()) {
            TunnelLogger.logRawTagged(TAG, "delete invalid splash image failed: " + path);
        }
    }
}
