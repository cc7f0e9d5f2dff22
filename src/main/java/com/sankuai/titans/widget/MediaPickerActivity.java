package com.sankuai.titans.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The media widget's picker: a screen without a face that opens the system's image chooser and
 * hands the picked images back as files of the app's cache, so that callers read and upload them
 * as local paths. Backing out of the chooser, or picking nothing, is a cancel.
 */
public class MediaPickerActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "max_count";
    static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 0) != 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addCopy(clip.getItemAt(i).getUri(), paths);
                }
            } else {
                addCopy(data.getData(), paths);
            }
        }
        MediaWidget.getInstance().onPicked(paths);
        finish();
    }

    /**
     * Copies the picked image into cache/media_picker; an image that cannot be read is left out.
     */
    private void addCopy(Uri uri, ArrayList<String> paths) {
        if (uri == null) {
            return;
        }
        File dir = new File(getCacheDir(), "media_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException | SecurityException e) {
            file.delete();
        }
    }
}
