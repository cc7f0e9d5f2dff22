/*
 * Passes a preset load result to the preset's BundleStateCallback, reading that callback at run
 * time and doing nothing when it is null.
 */
package com.meituan.android.recce.offline;

public final class PresetCallbackRunnable implements Runnable {
    public final RecceOfflineFilePreset preset;
    public final boolean success;

    public PresetCallbackRunnable(RecceOfflineFilePreset preset, boolean z) {
        this.preset = preset;
        this.success = z;
    }

    @Override
    public void run() {
        RecceOfflineFilePreset preset = this.preset;
        BundleStateCallback callback = preset.callback;
        if (callback != null) {
            callback.onComplete(preset, this.success);
        }
    }
}
