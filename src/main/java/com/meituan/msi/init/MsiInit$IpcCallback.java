package com.meituan.msi.init;

import com.android.meituan.multiprocess.PlayerUtils;

/**
 * Handed to the IPC context when MSI sets it up; it gets the logger that the channel reports
 * through.
 */
public interface MsiInit$IpcCallback {

    void setLogger(PlayerUtils logger);
}
