/*
 * Loads the script named index.js from a given directory through the React Native bundle loader
 * delegate. It hands along a code cache path and the callback that records the cache outcome. An
 * optional follow-up task is then queued on the JS thread.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;

import java.io.File;

public final class IndexBundleLoader extends JSBundleLoader {
    public final CodeCacheLoadCallback cacheCallback;
    public final String cachePath;
    public final String directory;
    public final Runnable postLoadTask;
    public final String sourceUrl;

    public IndexBundleLoader(String directory, String sourceUrl, String cachePath, CodeCacheLoadCallback cacheCallback, Runnable postLoadTask) {
        this.directory = directory;
        this.sourceUrl = sourceUrl;
        this.cachePath = cachePath;
        this.cacheCallback = cacheCallback;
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
        // Unlike ScriptBundleLoader, this passes the cache path and cache callback to the delegate
        // along with the script.
        delegate.loadScriptFromDioFile(dir, "index.js", url, this.cachePath, this.cacheCallback, false);
        // A non-null task requires the delegate to be a CatalystInstance. The task is posted to
        // the JS queue only after the load call returns.
        if (this.postLoadTask != null) {
            ((CatalystInstance) delegate).getReactQueueConfiguration().getJSQueueThread().runOnQueue(this.postLoadTask);
        }
        // Returns the script's path; for example, directory /data/b gives /data/b/index.js.
        return new File(dir, "index.js").toString();
    }
}
