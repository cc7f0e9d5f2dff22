/*
 * Loads preset offline packages for a business from RecceOfflineFilePreset.listPresets. Each
 * public loader optionally narrows the list, either to explicit versions or through a version
 * value. It then starts a PresetLoader on the executor from com.sankuai.android.jarvis.c.u().
 * PresetLoader passes a copy through filterAndSortCaches and hands it to loadPresetAt.
 * loadPresetAt loads the preset at an index with a PresetCheckChain that holds the list, index and
 * callback; an index past the end fails the callback. findFirstAvailablePreset is a synchronous
 * lookup of the newest available preset that has a path.
 */
package com.meituan.android.recce.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecceOfflinePresets {

    @SuppressLint({"StaticFieldLeak"})
    public static final class PresetLoader extends AsyncTask<Void, Void, Void> {
        public final ResourceReadyCallback callback;
        public final Context context;
        public final ArrayList presets;
        public final String version;

        public PresetLoader(Context context, ArrayList presets, ResourceReadyCallback resourceReadyCallback) {
            this(context, presets, "", resourceReadyCallback);
        }

        @Override // android.os.AsyncTask
        public final Void doInBackground(Void[] params) {
            ArrayList presetList = this.presets;
            ResourceReadyCallback resultCallback = this.callback;
            if (presetList != null && presetList.size() != 0) {
                ArrayList sortedPresets = RecceOfflineUtils.filterAndSortCaches(this.version, presetList);
                RecceOfflinePresets.loadPresetAt(this.context, sortedPresets, 0, resultCallback);
                return null;
            }
            if (resultCallback != null) {
                resultCallback.onFailure("getPresetOffline: 本地不存在相关预置包");
            }
            return null;
        }

        public PresetLoader(Context context, ArrayList presets, String version, ResourceReadyCallback resourceReadyCallback) {
            this.context = context;
            this.presets = presets;
            this.callback = resourceReadyCallback;
            this.version = version;
        }
    }

    public static void loadPresetAt(Context context, ArrayList presets, int index, ResourceReadyCallback resourceReadyCallback) {
        // Example: with a two-element list and index 2, 2 < 3 holds, so the callback, if present,
        // gets a failure and nothing is loaded.
        if (presets.size() < index + 1) {
            if (resourceReadyCallback != null) {
                resourceReadyCallback.onFailure("getPresetOffline: 不存在相关预置包");
                return;
            }
            return;
        }
        ((RecceOfflineBundle) presets.get(index)).load(context, new PresetCheckChain(context, presets, index, resourceReadyCallback));
    }

    /**
     * Warms presets without a callback. From the main thread it hands a copy to PresetLoader;
     * otherwise it loads on the calling thread. version is applied only on the calling-thread
     * path, because the main-thread path uses the constructor without it.
     */
    public static void prepareOfflinePresets(Context context, String businessName, String version) {
        ArrayList presets = RecceOfflineFilePreset.listPresets(context, businessName);
        if (presets == null || presets.size() == 0) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new PresetLoader(context, new ArrayList(presets), null).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
            return;
        }
        ArrayList presetCopy = new ArrayList(presets);
        if (presetCopy.size() == 0) {
            return;
        }
        loadPresetAt(context, RecceOfflineUtils.filterAndSortCaches(version, presetCopy), 0, null);
    }

    /**
     * Fails the callback synchronously when no presets exist; otherwise the result arrives from
     * the background executor. The callback must be non-null here, since it is called directly.
     */
    public static void loadLocalPresets(Context context, String businessName, ResourceReadyCallback presetFetchCallback) {
        ArrayList presets = RecceOfflineFilePreset.listPresets(context, businessName);
        if (presets == null || presets.size() == 0) {
            presetFetchCallback.onFailure("本地不存在预置包");
        } else {
            new PresetLoader(context, new ArrayList(presets), presetFetchCallback).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
        }
    }

    /**
     * Same as loadLocalPresets, except that version is handed to PresetLoader for
     * filterAndSortCaches.
     */
    public static void loadPresetsForVersion(Context context, String businessName, String version, ResourceReadyCallback loadFailureCallback) {
        ArrayList presets = RecceOfflineFilePreset.listPresets(context, businessName);
        if (presets == null || presets.size() == 0) {
            loadFailureCallback.onFailure("本地不存在预置包");
        } else {
            new PresetLoader(context, new ArrayList(presets), version, loadFailureCallback).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
        }
    }

    /**
     * Keeps presets whose businessName matches and whose version is in the list. Example: presets
     * 1.0 and 2.0 with list [2.0, 3.0] leave only 2.0. An empty or null list, no presets, and no
     * match each fail the callback with their own message.
     */
    public static void loadSpecifiedVersions(Context context, String businessName, List<String> list, ResourceReadyCallback resourceReadyCallback) {
        if (list != null && list.size() != 0) {
            ArrayList presets = RecceOfflineFilePreset.listPresets(context, businessName);
            if (presets == null || presets.size() == 0) {
                resourceReadyCallback.onFailure("本地不存在预置包");
                return;
            }
            ArrayList matchedPresets = new ArrayList();
            Iterator it = presets.iterator();
            while (it.hasNext()) {
                RecceOfflineFilePreset preset = (RecceOfflineFilePreset) it.next();
                String presetBusinessName = preset.businessName;
                // TextUtils.equals is null-safe, so a null preset name matches only a null
                // businessName.
                if (TextUtils.equals(presetBusinessName, businessName) && list.contains(preset.version)) {
                    matchedPresets.add(preset);
                }
            }
            if (matchedPresets.size() == 0) {
                resourceReadyCallback.onFailure("本地不存在 " + businessName + " 对应的预置包");
                return;
            }
            new PresetLoader(context, new ArrayList(matchedPresets), resourceReadyCallback).executeOnExecutor(com.sankuai.android.jarvis.c.u(), new Void[0]);
            return;
        }
        resourceReadyCallback.onFailure("specifiedVersions 为空");
    }

    /**
     * Sorts the listed presets newest first, in place. Returns the first one flagged available
     * with a non-empty path, or null when none qualifies or the list is empty.
     */
    public static RecceOfflineFilePreset findFirstAvailablePreset(Context context, String businessName) {
        ArrayList presets = RecceOfflineFilePreset.listPresets(context, businessName);
        if (presets != null && presets.size() != 0) {
            Collections.sort(presets, PresetDescComparator.INSTANCE);
            Iterator it = presets.iterator();
            while (it.hasNext()) {
                RecceOfflineFilePreset preset = (RecceOfflineFilePreset) it.next();
                if (preset != null && preset.available && !TextUtils.isEmpty(preset.getPath(context))) {
                    return preset;
                }
            }
        }
        return null;
    }
}
