/*
 * Holds a play token source, video id and priority instead of a model; KSPrefetcher resolves the
 * token to video info and builds the manifest model itself, which is why getInternalModel returns
 * null.
 */
package com.kwai.video.ksmediaplayerkit.prefetcher;

import androidx.annotation.Keep;

import com.kwai.video.ksmediaplayeradapter.model.KSPlayTokenSource;
import com.kwai.video.waynevod.prefetch.BasePrefetchModel;

@Keep
public class PlayTokenPrefetchTask extends BasePrefetchTask {
    public PlayTokenPrefetchTask(KSPlayTokenSource playTokenSource, int priority) {
        this.mPlayTokenSource = playTokenSource;
        mPriority = priority;
        if (playTokenSource != null) {
            mVideoId = playTokenSource.videoId;
        }
    }

    public KSPlayTokenSource mPlayTokenSource;
    public String mVideoId;
    public int mPriority;


    @Override
    public BasePrefetchModel getInternalModel() {
        return null;
    }
}
