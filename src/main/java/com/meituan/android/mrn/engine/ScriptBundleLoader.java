/*
 * Loads any named script file from a directory through the React Native bundle loader delegate,
 * with no code cache. An optional task is queued on the JS thread after the load call.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;

import java.io.File;

public final class ScriptBundleLoader extends JSBundleLoader {
    public final String directory;
    public final String fileName;
    public final String sourceUrl;
    public final Runnable postLoadTask;

    public ScriptBundleLoader(String directory, String fileName, String sourceUrl, Runnable postLoadTask) {
        this.directory = directory;
        this.fileName = fileName;
        this.sourceUrl = sourceUrl;
        this.postLoadTask = postLoadTask;
    }

    @Override
    public String getBundleSourceURL() {
        return this.sourceUrl;
    }

    @Override
    public String loadScript(JSBundleLoaderDelegate delegate) {
        String url = this.sourceUrl;
        String dir = this.directory;
        String name = this.fileName;
        // Uses the four-argument load with no cache path or callback, so no code cache status is
        // recorded for these scripts.
        delegate.loadScriptFromDioFile(dir, name, url, false);
        // A non-null task requires the delegate to be a CatalystInstance; the task runs on the JS
        // queue after the load call returns.
        if (this.postLoadTask != null) {
            ((CatalystInstance) delegate).getReactQueueConfiguration().getJSQueueThread().runOnQueue(this.postLoadTask);
        }
        // Returns the directory joined with the file name, for example /data/b and main.js giving
        // /data/b/main.js.
        return new File(dir, name).toString();
    }
}
