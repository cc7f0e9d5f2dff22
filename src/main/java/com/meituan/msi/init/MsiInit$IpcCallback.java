package com.meituan.msi.init;

/**
 * Handed to the IPC context when MSI sets it up; called once the context is ready.
 */
public interface MsiInit$IpcCallback {

    void onInit();
}
