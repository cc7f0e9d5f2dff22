/*
 * Wraps a cover view so the player can accept it as a CoverView. The player's state, progress and
 * controller callbacks are accepted and ignored, and getView returns the wrapped view unchanged.
 * The constructor only stores the view and does not add it as a child of this layout.
 */
package com.meituan.android.mrn.component.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.android.mtplayer.video.callback.CoverView;
import com.meituan.android.mtplayer.video.callback.PlayerController;

public final class CoverContainer extends FrameLayout implements CoverView {
    public final View cover;

    public CoverContainer(@NonNull Context context, View cover) {
        super(context);
        this.cover = cover;
    }

    @Override
    public final void onPlayStateChanged(int playingState) {

    }

    @Override
    public final void onProgressChanged(int currentPlayTime, int videoDuration, int secondaryPercent) {

    }

    public void setPlayerController(PlayerController playerController) {

    }

    public View getView() {
        return cover;
    }
}
