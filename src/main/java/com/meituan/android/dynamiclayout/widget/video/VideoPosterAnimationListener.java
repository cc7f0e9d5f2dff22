/*
 * Sets a VideoForLitho's poster visibility when an animation it listens to ends; start and repeat
 * events are ignored.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.view.View;
import android.view.animation.Animation;

public final class VideoPosterAnimationListener implements Animation.AnimationListener {
    public final VideoForLitho lithoOwner;

    public VideoPosterAnimationListener(VideoForLitho lithoOwner) {
        this.lithoOwner = lithoOwner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoForLitho owner = lithoOwner;
        if (owner.posterView == null) {
            return;
        }
        // The poster stays visible only in the STOP or RELEASE state; in any other state,
        // including PAUSE, it is hidden once the animation ends.
        if (owner.operateState == VideoForLitho.VideoOperateState.STOP
                || owner.operateState == VideoForLitho.VideoOperateState.RELEASE) {
            owner.posterView.setVisibility(View.VISIBLE);
        } else {
            owner.posterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
