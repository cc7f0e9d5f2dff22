package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.offline.loader.AvailabilityReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A Recce bundle shipped with the app. The assets hold it under recce_preset/&lt;business name&gt;/,
 * one file per version, named like the downloaded bundles (1_2_3.dio is version 1.2.3). Bundles
 * are read from a file path, so before use the preset is copied out of the assets into the
 * business's preset directory (load).
 */
public final class RecceOfflineFilePreset implements RecceOfflineBundle {

    public static final String ASSET_DIR = "recce_preset";

    public final String businessName;
    public final String version;
    public final String assetPath;
    public volatile boolean available;
    public volatile String filePath;
    public BundleStateCallback callback;

    public RecceOfflineFilePreset(String businessName, String version, String assetPath) {
        this.businessName = businessName;
        this.version = version;
        this.assetPath = assetPath;
    }

    /**
     * The presets of the business in the assets; empty when it has none or the assets cannot be
     * listed.
     */
    public static ArrayList<RecceOfflineFilePreset> listPresets(Context context, String businessName) {
        ArrayList<RecceOfflineFilePreset> presets = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(businessName)) {
            return presets;
        }
        String dir = ASSET_DIR + "/" + businessName;
        try {
            String[] names = context.getAssets().list(dir);
            if (names == null) {
                return presets;
            }
            for (String name : names) {
                if (name.endsWith(".dio")) {
                    String version = name.substring(0, name.length() - ".dio".length()).replace("_", ".");
                    presets.add(new RecceOfflineFilePreset(businessName, version, dir + "/" + name));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return presets;
    }

    /**
     * Copies the preset into the preset directory unless a copy is already there. False when the
     * directory cannot be made or the copy fails (a partial copy is removed).
     */
    public synchronized boolean install(Context context) {
        File dir = new File(context.getFilesDir(), ASSET_DIR + File.separator + businessName);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, new File(assetPath).getName());
        if (!target.exists() || target.length() == 0) {
            try {
                RecceOfflineUtils.copyStream(context.getAssets().open(assetPath), new FileOutputStream(target));
            } catch (Exception e) {
                e.getMessage();
                target.delete();
                return false;
            }
        }
        this.filePath = target.getAbsolutePath();
        this.available = true;
        return true;
    }

    /**
     * Installs the preset on the calling thread and tells the callback the outcome.
     */
    @Override
    public void load(Context context, BundleStateCallback callback) {
        this.callback = callback;
        boolean installed = install(context);
        if (callback != null) {
            new PresetCallbackRunnable(this, installed).run();
        }
    }

    @Override
    public boolean isReady(Context context) {
        return isAvailable() || install(context);
    }

    /**
     * A preset is not downloaded: the listener learns whether the preset is installed.
     */
    @Override
    public void fetch(Context context, String businessId, BundleStateListener listener) {
        if (listener != null) {
            listener.onComplete(this, isReady(context));
        }
    }

    @Override
    public void checkAvailability(Context context, AvailabilityReporter callback) {
        callback.onResult(isReady(context));
    }

    /**
     * The next load copies the preset again.
     */
    @Override
    public synchronized void reset() {
        this.available = false;
    }

    @Override
    public String getBusinessId() {
        return businessName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * Presets carry no recorded hash.
     */
    @Override
    public String getHash(Context context) {
        return null;
    }

    @Override
    public String getPath(Context context) {
        return filePath;
    }

    @Override
    public RecceOfflineInfo getInfo(Context context) {
        return RecceOfflineUtils.readOfflineInfo(context, filePath);
    }

    @Override
    public boolean isAvailable() {
        String path = filePath;
        return available && path != null && new File(path).exists();
    }

    @Override
    public void markUsed() {
        // A preset copy is never cleaned up, so there is no use to record.
    }

    @Override
    public String toString() {
        return "RecceOfflineFilePreset{businessName='" + businessName + "', version='" + version + "', filePath='" + filePath + "'}";
    }
}
