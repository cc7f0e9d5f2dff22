package com.sankuai.xm.integration.mediapicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.xm.base.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's picker for images and videos and answers SystemMediaPicker's callback: the
 * picked items (index 1 an image, 2 a video), at most maxCount of them, or an empty list when the
 * user cancels.
 */
public class MediaPickActivity extends Activity {
    static Callback<List<MediaResult>> pending;
    static MediaPickOptions options;

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options == null || options.pickMode != 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Callback<List<MediaResult>> callback = take();
            if (callback != null) {
                callback.onFailure(-1, "no media picker");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int max = options != null && options.maxCount > 0 ? options.maxCount : Integer.MAX_VALUE;
        Callback<List<MediaResult>> callback = take();
        List<MediaResult> results = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && results.size() < max; i++) {
                    add(results, clip.getItemAt(i).getUri());
                }
            } else {
                add(results, data.getData());
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
        finish();
    }

    private void add(List<MediaResult> results, Uri uri) {
        if (uri == null) {
            return;
        }
        String type = getContentResolver().getType(uri);
        results.add(new MediaResult(uri, type != null && type.startsWith("video/") ? 2 : 1));
    }

    private static Callback<List<MediaResult>> take() {
        Callback<List<MediaResult>> callback = pending;
        pending = null;
        return callback;
    }
}
