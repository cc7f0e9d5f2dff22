/*
 * Reports a message-addition query to a canvas bridge. Success sends an object with an additions
 * array; failure sends a converted error code with the message prefixed by the handler name.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryMsgAdditionCallback implements ResultCallback<List<MsgAddition>> {
    public final CanvasJsBridge callback;
    public QueryMsgAdditionCallback(CanvasJsBridge callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        int protErrCode = JsonConverter.toErrorCode(errCode);
        String protErrMsg = "QueryMsgAdditionJsHandler::exception info: message=" + errMsg;
        callback.reportError(protErrCode, protErrMsg);
    }

    @Override
    public final void onSuccess(List<MsgAddition> additions) {
        JSONObject result = new JSONObject();
        try {
            result.put("additions", JsonConverter.toAdditionsJson(additions));
            callback.reportResult(result);
        } catch (JSONException e) {
            // A JSON build error becomes code -1 with the exception text, not the converted code
            // used in onFailure.
            int errCode = -1;
            callback.reportError(errCode, e.getMessage());
        }
    }
}
