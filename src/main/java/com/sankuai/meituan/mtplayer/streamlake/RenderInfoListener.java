/*
 * Forwards KS render timing callbacks to the owning proxy. It marks the proxy dirty from frame
 * index 3 onward, and reports timings as events only when a positive block threshold is set.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.os.Bundle;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;

/**
 * 渲染耗时回调
 */
public final class RenderInfoListener implements IKSMediaPlayer.OnRenderInfoListener {
    public final BasePlayerProxy player;

    public RenderInfoListener(BasePlayerProxy p) { this.player = p; }

    @Override
    public final void onInfo(int index, int cost) {
        BasePlayerProxy pp = this.player;

        // This is reassigned on every callback; e.g. index 2 gives false and index 3 gives true.
        pp.boolean_ksPlayer_dirty = (index >= 3);
        if (pp.videoFrameBlockThreshold > 0) {
            Bundle sParams = new Bundle();
            sParams.putInt("index", index);
            pp.dispatchEventWithExtra("第" + index + "耗时" + cost, 20072, cost, sParams);
        }

        // With threshold 100, cost 150 fires both 20072 and 20071, cost 80 fires only 20072, and
        // threshold 0 fires neither.
        if (pp.videoFrameBlockThreshold > 0 && cost > pp.videoFrameBlockThreshold) {
            pp.logDebug("BasePlayerProxy", "setRenderInfoListener: " + index + "   cost = " + cost);
            Bundle sParams = new Bundle();
            sParams.putInt("index", index);
            pp.dispatchEventWithExtra("超过阈值 第" + index + "耗时" + cost, 20071, cost, sParams);
        }
    }
}
