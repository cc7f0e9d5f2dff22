package com.meituan.android.mtplayer.video.callback;

import android.view.View;

/**
 * A view laid over the player (a poster, play controls): it is shown above the video, hears the
 * player's state and progress, and gets the player to control.
 */
public interface CoverView extends PlayStateCallback {

    View getView();

    void setPlayerController(PlayerController playerController);
}
