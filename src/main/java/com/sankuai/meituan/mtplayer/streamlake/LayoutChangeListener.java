/*
 * One-shot layout listener that reports the texture view's measured size and the player's render
 * mode as event 20091 on the first layout change, then detaches itself.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.view.View;

import com.sankuai.meituan.mtplayer.streamlake.view.ScaleTextureView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final BasePlayerProxy player;
    public final ScaleTextureView textureView;

    public LayoutChangeListener(BasePlayerProxy player, ScaleTextureView textureView) {
        this.player = player;
        this.textureView = textureView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = textureView.getMeasuredWidth();
        int height = textureView.getMeasuredHeight();
        // The message is width x height, a comma, then the render mode, for example "1080x1920,1".
        player.dispatchPlayEvent(20091,
                textureView.getMeasuredWidth() + "x" + textureView.getMeasuredHeight() + ","
                        + player.renderMode,
                null);
        // Because the listener removes itself, later resizes report nothing unless a new listener
        // is added.
        textureView.removeOnLayoutChangeListener(this);
    }
}
