// Stands in for React Native's JSBundleLoaderDelegate: what a bundle loader loads scripts into.
package com.facebook.react.bridge;

public interface JSBundleLoaderDelegate {
    void loadScriptFromDioFile(String dioPath, String fileName, String sourceURL, boolean loadSynchronously);

    void loadScriptFromDioFile(String dioPath, String fileName, String sourceURL, String codeCachePath,
            LoadJSCodeCacheCallback callback, boolean loadSynchronously);
}
