/*
 * Receives the asynchronous preset-bundle result for RecceOfflineManager.findNewestBundle, which
 * blocks on the latch for up to 50 ms. On success it appends the preset to the caller's bundle
 * list and re-sorts that list newest first. It also stores the preset version in the caller's
 * one-element array and writes the preset record. On failure it only releases the latch.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public final class LatchedPresetListener implements PresetBundleManager.PresetCallback {
    public final CountDownLatch latch;
    /**
     * The same list that findNewestBundle goes on to search, so additions here change which bundle
     * it can choose.
     */
    public final ArrayList presets;
    public final String[] selectedVersion;
    public final Context context;

    public LatchedPresetListener(CountDownLatch countDownLatch, ArrayList presets, String[] selectedVersion, Context context) {
        this.latch = countDownLatch;
        this.presets = presets;
        this.selectedVersion = selectedVersion;
        this.context = context;
    }

    @Override // com.meituan.android.recce.offline.PresetBundleManager.PresetCallback
    public final void onFailure(String message) {
        this.latch.countDown();
    }

    @Override // com.meituan.android.recce.offline.PresetBundleManager.PresetCallback
    public final void onSuccess(StaticOfflineBundle staticOfflineBundle) {
        this.latch.countDown();
        ArrayList presetList = this.presets;
        presetList.add(staticOfflineBundle);
        Collections.sort(presetList, new LatchedPresetComparator());
        // findNewestBundle reads this slot and adds the version to its allowed list, which makes
        // the preset eligible even when the whitelist does not name it.
        this.selectedVersion[0] = staticOfflineBundle.getVersion();
        String version = staticOfflineBundle.getVersion();
        Context context = this.context;
        // The business name is fixed to wasai_finance_global_pay, the same literal that
        // findNewestBundle uses.
        PresetBundleManager.writePresetRecord(context, "wasai_finance_global_pay", version, staticOfflineBundle.getPath(context), staticOfflineBundle.getHash(context));
    }
}
