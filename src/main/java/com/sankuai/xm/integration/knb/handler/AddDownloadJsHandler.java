package com.sankuai.xm.integration.knb.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dxsdk.addDownload": fetches url into the media folder of the type (the msgType of the message
 * in body, else downloadType) under the url's file name, and answers that path at once (10009
 * without url, 10017 without a folder); the pages hear the outcome under "dxsdk.addDownload"
 * (url, path and state "success" or "fail").
 */
public class AddDownloadJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        final String url = jsBean().argsJson.optString("url", "");
        if (TextUtils.isEmpty(url)) {
            jsCallbackError(10009, "url param error");
            return;
        }
        JSONObject body = jsBean().argsJson.optJSONObject("body");
        int type = body != null ? body.optInt("msgType", 0) : jsBean().argsJson.optInt("downloadType", 0);
        String folder = IMClient.getInstance().getFilePath(type);
        String name = Uri.parse(url).getLastPathSegment();
        if (folder == null || TextUtils.isEmpty(name)) {
            jsCallbackError(10017, "no media folder for " + url);
            return;
        }
        final String localPath = folder + name;
        IMClient.getInstance().addDownload(url, localPath, new Callback<String>() {
            @Override
            public void onSuccess(String path) {
                publish(url, path, "success");
            }

            @Override
            public void onFailure(int code, String message) {
                publish(url, localPath, "fail");
            }
        });
        try {
            JSONObject result = new JSONObject();
            result.put("path", localPath);
            jsCallback(result);
        } catch (JSONException e) {
            jsCallbackError(-1, e.getMessage());
        }
    }

    static void publish(String url, String path, String state) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            data.put("path", path);
            data.put("state", state);
        } catch (JSONException e) {
            return;
        }
        PublishCenter.getInstance().publish("dxsdk.addDownload", data);
    }
}
