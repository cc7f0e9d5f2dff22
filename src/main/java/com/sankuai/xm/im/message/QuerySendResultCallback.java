/*
 * Processes an HTTP reply that lists send results for messages still waiting for one. Each entry
 * with a positive msgid goes to handleSendResult and is removed from pendingUuids. After the loop,
 * every uuid still pending is marked as failed. An HTTP failure does nothing beyond the call in
 * onFailure and leaves the pending list untouched.
 */
package com.sankuai.xm.im.message;

import android.text.TextUtils;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.base.util.net.JsonObjectWrapper;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuerySendResultCallback extends HttpJsonCallback {
    public final int source;
    public final MessageManager processor;
    /**
     * Changed in place: confirmed uuids are removed, and whatever remains afterwards is marked
     * failed.
     */
    public final ArrayList<String> pendingUuids;

    public QuerySendResultCallback(MessageManager messageManager, int i, ArrayList<String> arrayList) {
        processor = messageManager;
        source = i;
        pendingUuids = arrayList;
    }

    @Override
    public final void onFailure(int i, String s) {
        d.z("MessageProcessor::queryMessageSendResult, code = " + i + ",message = " + s);
    }

    @Override
    public final void handleResult(JSONObject jsonObject) throws Exception {
        d.j("MessageProcessor::queryMessageSendResult, result = " + jsonObject.toString());
        JsonObjectWrapper jsonResult = new JsonObjectWrapper(jsonObject);
        JSONArray jsonArray = jsonResult.optJSONArray("data");
        if (jsonArray != null) {
            JSONObject obj;
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                if (obj != null) {
                    String msguuid = obj.optString("msguuid");
                    String temp = obj.optString("msgid");
                    long msgid = 0;
                    // msgid arrives as a string. A missing or empty value stays 0, so that entry
                    // counts as having no result. A non-numeric value makes Long.valueOf throw,
                    // which leaves the method before the failure loop runs.
                    if (!TextUtils.isEmpty(temp)) {
                        msgid = Long.valueOf(temp);
                    }
                    long seqid = obj.optLong("seqid"); // seqid没有在sdk层使用
                    int clusterid = obj.optInt("clusterid"); // clusterid没有在sdk层使用
                    long sessionSeqId = 0;
                    // Only a positive msgid confirms the send; for example, "0" leaves the uuid
                    // pending, so it is later marked failed.
                    if (msgid > 0) {
                        sessionSeqId = obj.optLong("sessionseqid", 0);
                        processor.handleSendResult(0, msguuid, msgid, 0, source, sessionSeqId);
                        pendingUuids.remove(msguuid);
                    }
                }
            }
        }
        //未能拿到发信结果的消息，置为失败
        for (String msgUuid : pendingUuids) {
            processor.markSendFailed(msgUuid);
        }
    }
}
