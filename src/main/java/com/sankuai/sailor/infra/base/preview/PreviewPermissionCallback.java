/*
 * Keeps the arguments of an image preview across an asynchronous permission request. Once the
 * result arrives, it opens the preview through ImagePreviewHandler.launchPreview.
 */
package com.sankuai.sailor.infra.base.preview;

import android.app.Activity;

import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.widget.PlayerBuilder;

import java.util.List;

public final class PreviewPermissionCallback implements IRequestPermissionCallback {
    public final Activity activity;
    public final List<String> images;
    public final String accessToken;
    public final String selectedUrl;
    public final PlayerBuilder playerBuilder;

    public PreviewPermissionCallback(Activity activity, List<String> images, String accessToken, String selectedUrl,
            PlayerBuilder playerBuilder) {
        this.activity = activity;
        this.images = images;
        this.accessToken = accessToken;
        this.selectedUrl = selectedUrl;
        this.playerBuilder = playerBuilder;
    }

    @Override
    public final void onResult(boolean hasPermission, int errorCode) {
        // A denial ends silently: errorCode is ignored and nothing is shown to the user.
        if (!hasPermission) {
            return;
        }

        ImagePreviewHandler.launchPreview(activity, images, accessToken, selectedUrl, playerBuilder);
    }
}
