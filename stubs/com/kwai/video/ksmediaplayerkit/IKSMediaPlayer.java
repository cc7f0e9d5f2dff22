// Stands in for the Kwai media player kit's IKSMediaPlayer (not served by Maven): the player that
// KSMediaPlayerBuilder builds. This host has no player engine, so no media is decoded or shown.
package com.kwai.video.ksmediaplayerkit;

import android.view.Surface;

public interface IKSMediaPlayer {
    void setSurface(Surface surface);
}
