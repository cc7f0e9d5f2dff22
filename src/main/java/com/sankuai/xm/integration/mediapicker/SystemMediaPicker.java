package com.sankuai.xm.integration.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.xm.base.callback.Callback;

import java.util.List;

/**
 * The media picker of MediaToolRegistry: lets the user pick images and videos with the system's
 * document picker (MediaPickActivity) and hands the picked items to the callback.
 */
public final class SystemMediaPicker implements IMediaPicker {
    @Override
    public void pickMedia(Context context, MediaPickOptions selectParams, Callback<List<MediaResult>> callback) {
        MediaPickActivity.pending = callback;
        MediaPickActivity.options = selectParams;
        Intent intent = new Intent(context, MediaPickActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
