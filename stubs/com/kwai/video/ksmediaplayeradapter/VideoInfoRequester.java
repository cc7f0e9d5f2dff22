// Stands in for the Kwai player adapter's VideoInfoRequester (com.kwai.video.ksmediaplayeradapter,
// not served by Maven): it would ask Kwai's service for a play token's video info. This host has
// no such service, so every request fails at once (error type -1, this stand-in's own).
package com.kwai.video.ksmediaplayeradapter;

import com.kwai.video.ksmediaplayeradapter.model.KSPlayTokenSource;

public class VideoInfoRequester {
    private final KSPlayTokenSource source;

    public VideoInfoRequester(KSPlayTokenSource source) {
        this.source = source;
    }

    public void requestVideoInfo(VideoInfoCallback callback) {
        callback.onFailure(-1, "no video info service on this host");
    }
}
