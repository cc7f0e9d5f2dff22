package com.sankuai.titans.widget;

import android.app.Activity;
import android.content.Intent;

/**
 * The Titans media widget: opens the media player over an activity.
 */
public final class MediaWidget {
    private static final MediaWidget INSTANCE = new MediaWidget();

    private MediaWidget() {
    }

    public static MediaWidget getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the builder's assets full screen in MediaPlayerActivity, starting at its first asset
     * index (kept within the list). Throws IllegalArgumentException without an activity or assets.
     */
    public void openMediaPlayer(Activity activity, PlayerBuilder builder) {
        if (activity == null || builder == null || builder.assets.isEmpty()) {
            throw new IllegalArgumentException("no activity or no assets to play");
        }
        int index = Math.max(0, Math.min(builder.firstAssetIndex, builder.assets.size() - 1));
        Intent intent = new Intent(activity, MediaPlayerActivity.class);
        intent.putStringArrayListExtra(MediaPlayerActivity.EXTRA_ASSETS, builder.assets);
        intent.putExtra(MediaPlayerActivity.EXTRA_INDEX, index);
        intent.putExtra(MediaPlayerActivity.EXTRA_INDICATE, builder.showIndicate);
        intent.putExtra(MediaPlayerActivity.EXTRA_EXIT_ANIMATE, builder.showExitAnimate);
        activity.startActivity(intent);
    }
}
