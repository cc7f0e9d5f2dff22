/*
 * Passes KS video size changes to the proxy's surface manager. When an event handler exists, it
 * also reports event 2009 with the size as "WxH" text plus width and height.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;

public final class VideoSizeListener implements IKSMediaPlayer.OnVideoSizeChangedListener {
    public final BasePlayerProxy player;

    public VideoSizeListener(BasePlayerProxy p) { this.player = p; }

    @Override
    public final void onVideoSizeChanged(int w, int h, int z, int r) {
        BasePlayerProxy pp = this.player;
        pp.surfaceManager.setVideoSizeAndAspect(w, h, z, r);
        // The surface is resized even when no handler is set; only the event is skipped.
        if (pp.eventHandler == null) return;
        Bundle params = new Bundle();
        params.putString("EVT_MSG", w + "x" + h);
        params.putInt("EVT_PARAM1", w);
        params.putInt("EVT_PARAM2", h);
        pp.eventHandler.onPlayEvent(pp.streamLakeVodPlayer, 2009, params);
    }
}
