/*
 * Forwards message-addition changes to a publisher as one JSON object holding the converted
 * additions list and the numeric change source.
 */
package com.sankuai.xm.im.bridge.business.proto.im;

import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.im.message.api.MessageAdditionApi;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.List;

import org.json.JSONObject;

public final class MsgAdditionListener implements MessageAdditionApi.AdditionChangeListener {
    public final ProtoResultPublisher publisher;

    public MsgAdditionListener(ProtoResultPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onAdditionChange(int source, List<MsgAddition> additions) {
        try {
            JSONObject params = new JSONObject();
            params.put("additions", JsonConverter.toAdditionsJson(additions));
            params.put("source", source);
            this.publisher.publish(params);
        } catch (Throwable e) {
            MssUtil.logInfo("msgAddition::onAdditionChange exception:" + e);
        }
    }
}
