/*
 * Turns a uri sent by the page into a file path: exec checks the input and the host's context,
 * pathOf maps the uri by its scheme, and the path goes back as "path". Every failure answers error
 * -1.
 */
package com.sankuai.xm.integration.knb.handler;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.uriToMediaPath": the file path of a media uri the page holds (a file: uri, or a content:
 * uri of the media store), for sending the file in a message.
 */
public class UriToMediaPath extends BaseJsHandler {
    @Override
    public void exec() {
        String uriText = jsBean().argsJson.optString("uri");
        // Without a host there is no content resolver to query, so this case gets the same error
        // as an empty uri.
        Context context = getJsHost() == null ? null : getJsHost().getContext();
        if (TextUtils.isEmpty(uriText) || context == null) {
            jsCallbackError(-1, "uri is empty");
            return;
        }
        String path = pathOf(context, Uri.parse(uriText));
        if (TextUtils.isEmpty(path)) {
            jsCallbackError(-1, "no file for uri");
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("path", path);
        } catch (JSONException ignored) {
            // sent without it
        }
        jsCallback(result);
    }

    private static String pathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Closing in finally frees the cursor on every return path, including the one taken
            // after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
