package com.sankuai.xm.integration.mediapreviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.xm.log.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * The media previewer of MediaToolRegistry: shows the item at the config's start index (a Uri, a
 * URL or a file path) in the system's viewer.
 */
public final class SystemMediaPreviewer implements IMediaPreviewer {
    @Override
    public void preview(Context context, MediaPreviewConfig config, ArrayList items) {
        int index = config != null ? config.startIndex : 0;
        if (items == null || index < 0 || index >= items.size() || items.get(index) == null) {
            return;
        }
        Object item = items.get(index);
        Uri uri;
        if (item instanceof Uri) {
            uri = (Uri) item;
        } else if (String.valueOf(item).contains("://")) {
            uri = Uri.parse(String.valueOf(item));
        } else {
            uri = Uri.fromFile(new File(String.valueOf(item)));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("SystemMediaPreviewer", "preview:: no viewer for " + uri);
        }
    }
}
