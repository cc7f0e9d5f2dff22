/*
 * Receives the result of loading a poster image for a VideoForLitho and updates its posterView: a
 * failure clears and hides it, and a loaded bitmap becomes its image.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader.ImageLoadCallback;

public final class VideoImageLoadCallback implements ImageLoadCallback {
    public final VideoForLitho lithoOwner;

    public VideoImageLoadCallback(VideoForLitho lithoOwner) {
        this.lithoOwner = lithoOwner;
    }

    @Override
    public void onError() {
        VideoForLitho owner = lithoOwner;
        if (owner.posterView != null) {
            owner.posterView.setImageDrawable(null);
            owner.posterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        VideoForLitho owner = lithoOwner;
        // The drawable is built even when posterView is null; in that case it is simply dropped.
        BitmapDrawable drawable = new BitmapDrawable(owner.getResources(), bitmap);
        if (owner.posterView != null) {
            owner.posterView.setImageDrawable(drawable);
            // The poster is hidden while the player is playing and shown otherwise, including when
            // there is no player yet.
            if(owner.player != null && owner.player.isPlaying()){
                owner.posterView.setVisibility(View.GONE);
            }else {
                owner.posterView.setVisibility(View.VISIBLE);
            }
        }
    }
}
