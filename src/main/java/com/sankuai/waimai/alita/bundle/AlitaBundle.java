package com.sankuai.waimai.alita.bundle;

import android.content.Context;

import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateResponse;
import com.sankuai.waimai.alita.bundle.download.update.BundleInfo;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Alita's bundles on the device: the directory they live under, the status the host sets, and the
 * bundles that the last update check named. Downloading them is the engine's bundle loader's work,
 * which is not in this build (see BundleLoadManager), so the named bundles stay pending.
 */
public final class AlitaBundle {
    private static volatile AlitaBundle instance;

    private volatile int status;
    private volatile List<BundleInfo> pendingBundles = Collections.emptyList();

    private AlitaBundle() {
    }

    public static AlitaBundle getInstance() {
        if (instance == null) {
            synchronized (AlitaBundle.class) {
                if (instance == null) {
                    instance = new AlitaBundle();
                }
            }
        }
        return instance;
    }

    /**
     * The root of Alita's files, without a trailing separator.
     */
    public String getRootDirectory(Context context) {
        return new File(context.getFilesDir(), "alita").getPath();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes the bundles an update answer names. A forced answer replaces the pending ones; an
     * unforced one is taken only while none are pending. An answer without bundles changes nothing.
     */
    public synchronized void handleCheckUpdateResponse(AlitaCheckUpdateResponse response, boolean force) {
        if (response == null || response.body == null || response.body.getBundles() == null
                || response.body.getBundles().isEmpty()) {
            return;
        }
        if (!force && !pendingBundles.isEmpty()) {
            return;
        }
        pendingBundles = Collections.unmodifiableList(new ArrayList<>(response.body.getBundles()));
        AlitaLogger.log("AlitaBundle.handleCheckUpdateResponse(): " + pendingBundles.size()
                + " bundles pending, the bundle loader is not in this build");
    }
}
