package com.sankuai.xm.integration.knb.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.uriToMediaPath": the file paths of the media uris the page holds (file: uris, or content:
 * uris of the media store, either perhaps wrapped as knb-media://client?url=...), for sending the
 * files in messages: "paths" holds one {uri, path} per non-empty uri, as ImMsiHandlers answers.
 */
public class UriToMediaPath extends BaseJsHandler {
    private static final String KNB_MEDIA = "knb-media://client?url=";

    @Override
    public void exec() {
        JSONArray uris = jsBean().argsJson.optJSONArray("uris");
        if (uris == null || uris.length() <= 0) {
            jsCallbackError(10011, "uris param error");
            return;
        }
        Context context = getJsHost() == null ? null : getJsHost().getContext();
        try {
            JSONArray paths = new JSONArray();
            for (int i = 0; i < uris.length(); i++) {
                String uriText = uris.getString(i);
                int index = uriText.indexOf(KNB_MEDIA);
                if (index >= 0) {
                    uriText = uriText.substring(index + KNB_MEDIA.length());
                }
                if (!TextUtils.isEmpty(uriText)) {
                    JSONObject item = new JSONObject();
                    item.put("uri", uris.getString(i));
                    item.put("path", FileUtils.getPathFromUri(context, Uri.parse(uriText)));
                    paths.put(item);
                }
            }
            JSONObject result = new JSONObject();
            result.put("paths", paths);
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, "UriToMediaPath::exception info: " + e.getMessage());
        }
    }
}
