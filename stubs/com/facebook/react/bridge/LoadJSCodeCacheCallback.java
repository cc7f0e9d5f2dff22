// Stands in for React Native's LoadJSCodeCacheCallback: the outcome of loading a script's code cache.
package com.facebook.react.bridge;

public interface LoadJSCodeCacheCallback {
    void onLoad(String scriptPath, String codeCachePath, LoadStatus loadStatus);

    enum LoadStatus {
        nonexistent, invalid, unmatched, loaded
    }
}
