package com.sankuai.sailor.baseadapter.knb.jshandler;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.titans.result.TitansPermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sailor.uploadFile: uploads the local file the page names (filePath, a local id) to the image
 * cloud once storage may be read, and answers with the upload's data.
 */
public class SailorUploadFileJsHandler extends BaseJsHandler {

    @Override
    public final void exec() {
        JSONObject args = jsBean().argsJson;
        String filePath = args == null ? "" : args.optString("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            TunnelLogger.logFormattedWithTag("SailorUploadFileJsHandler", "fail callback exec,filePath is empty.");
            jsCallbackErrorMsg("filePath is empty.");
            return;
        }
        // An empty content type lets the uploader take the file's own mime type.
        String contentType = args.optString("contentType", "");
        TitansPermissionUtil.checkSelfPermission(jsHost().getActivity(), "Storage.read", getSceneToken(),
                new UploadPermissionCallback(this, contentType, filePath));
    }

    /**
     * Answers with the upload's data, given as JSON text.
     */
    public final void jsCallback(String resultJson) {
        try {
            jsCallback(new JSONObject(resultJson));
        } catch (JSONException e) {
            TunnelLogger.logFormattedWithTag("SailorUploadFileJsHandler", "result is no json object: {0}", resultJson);
            jsCallbackErrorMsg("upload result is invalid.");
        }
    }
}
