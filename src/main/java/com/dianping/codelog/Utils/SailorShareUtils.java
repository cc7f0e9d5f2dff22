package com.dianping.codelog.Utils;

import android.content.Context;

import com.meituan.passport.oversea.interfaces.IOAuthProvider;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Shared helpers of the sailor app's code log.
 */
public final class SailorShareUtils {
    public static final String DEFAULT_REGION_CONFIG = "compass_default_config.json";

    private SailorShareUtils() {
    }

    /** Whether the service loader serves a third-party sign-in (IOAuthProvider). */
    public static boolean hasOAuthProvider() {
        List<IOAuthProvider> providers = ServiceLoader2.load(IOAuthProvider.class, "key_service_loader_passport_oauth_provider");
        return providers != null && !providers.isEmpty();
    }

    /**
     * The compass config bundled in the app's assets, used before any remote config is stored.
     * A missing asset gives null.
     */
    public static String getDefaultRegionConfig(Context context) {
        try (InputStream inputStream = context.getAssets().open(DEFAULT_REGION_CONFIG)) {
            byte[] buffer = new byte[inputStream.available()];
            int read = inputStream.read(buffer);
            return new String(buffer, 0, Math.max(read, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
