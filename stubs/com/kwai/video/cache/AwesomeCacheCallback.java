// Stands in for the Kwai player cache's AwesomeCacheCallback (com.kwai.video.cache, not served by
// Maven): told of a download's progress and end. Both are optional to hear.
package com.kwai.video.cache;

public abstract class AwesomeCacheCallback {
    public void onDownloadFinish(AcCallBackInfo callbackInfo) {
    }

    public void onSessionProgress(AcCallBackInfo callbackInfo) {
    }
}
