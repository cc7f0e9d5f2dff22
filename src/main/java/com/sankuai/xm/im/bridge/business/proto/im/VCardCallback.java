/*
 * Returns contact cards to a canvas bridge. Failure maps the error code but keeps the message
 * text; success wraps the cards, converted together with contactUid, under a vcards key.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.sankuai.xm.base.entity.VCardList;
import com.sankuai.xm.im.ResultCallback;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class VCardCallback implements ResultCallback<VCardList> {
    public final String contactUid;
    public final CanvasJsBridge callback;

    public VCardCallback(String contactUid, CanvasJsBridge callback) {
        this.contactUid = contactUid;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        int protErrCode = JsonConverter.toErrorCode(errCode);
        callback.reportError(protErrCode, errMsg);
    }

    @Override
    public final void onSuccess(VCardList vcardList) {
        CanvasJsBridge js = this.callback;
        try {
            JSONObject json = new JSONObject();
            // Only JSONException is caught below, and it becomes code -1 with the exception text.
            // Anything else, such as a null list, propagates out of onSuccess.
            Collection vcards = vcardList.getVCards();
            json.put("vcards", JsonConverter.toVCardsJson(contactUid, vcards));
            js.reportResult(json);
        } catch (JSONException e) {
            int errCode = -1;
            js.reportError(errCode, e.getMessage());
        }
    }
}
