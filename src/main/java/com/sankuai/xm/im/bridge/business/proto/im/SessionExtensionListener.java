/*
 * Publishes session extension changes as a JSON object with one sessionExts field, built from the
 * event's extensions cast to a raw Map for the converter.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.base.callback.ActionCallback;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.im.session.listener.SessionExtensionEvent;

import java.util.Map;

import org.json.JSONObject;

public final class SessionExtensionListener implements ActionCallback<SessionExtensionEvent>{
    public final ProtoResultPublisher publisher;

    public SessionExtensionListener(ProtoResultPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onResult(SessionExtensionEvent event) {
        try {
            JSONObject json = new JSONObject();
            json.put("sessionExts", JsonConverter.toSessionExtsJson((Map) event.getExtensions()));
            this.publisher.publish(json);
        } catch (Throwable e) {
            MssUtil.logInfo("sessionsExtension::onSessionsExtensionChange exception:" + e);
        }
    }
}
