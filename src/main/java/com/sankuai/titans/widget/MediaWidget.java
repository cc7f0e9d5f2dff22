package com.sankuai.titans.widget;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The Titans media widget: opens the media player or the media picker over an activity. One pick
 * is open at a time; a new one replaces the callbacks of the last.
 */
public final class MediaWidget {
    private static final MediaWidget INSTANCE = new MediaWidget();

    private PickerBuilder pendingPick;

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

    /**
     * Opens the picker (one image when the max count is 1, several otherwise); the picked images
     * reach the builder's result callback as paths of the app's cache, and a cancel reaches its
     * cancel callback. Throws IllegalArgumentException without an activity or builder.
     */
    public void openMediaPicker(Activity activity, PickerBuilder builder) {
        if (activity == null || builder == null) {
            throw new IllegalArgumentException("no activity or no picker");
        }
        synchronized (this) {
            pendingPick = builder;
        }
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MediaPickerActivity.EXTRA_MAX_COUNT, builder.maxCount);
        activity.startActivity(intent);
    }

    void onPicked(ArrayList<String> paths) {
        PickerBuilder builder;
        synchronized (this) {
            builder = pendingPick;
            pendingPick = null;
        }
        if (builder == null) {
            return;
        }
        if (paths.isEmpty()) {
            if (builder.cancelCallback != null) {
                builder.cancelCallback.onResult(paths, 0);
            }
            return;
        }
        if (builder.resultCallback != null) {
            builder.resultCallback.onResult(paths, paths.size());
        }
    }
}
