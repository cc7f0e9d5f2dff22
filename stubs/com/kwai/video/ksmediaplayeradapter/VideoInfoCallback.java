// Stands in for the Kwai player adapter's VideoInfoCallback (com.kwai.video.ksmediaplayeradapter,
// not served by Maven): told the video info a request found, or why it failed.
package com.kwai.video.ksmediaplayeradapter;

import com.kwai.video.ksmediaplayeradapter.model.VideoInfo;

public interface VideoInfoCallback {
    void onSuccess(VideoInfo videoInfo);

    void onFailure(int errorType, String message);
}
