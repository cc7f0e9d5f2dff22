/*
 * Turns special-tag added or removed notifications into one JSON payload and hands it to the
 * publisher given at construction. The payload has a "specialTags" array and a "changeType"
 * number. SpecialTagPublisher registers instances of this class as its listener, so the publisher
 * passed in is the broadcast or wrapped callback from BridgePublisher.
 */
package com.sankuai.xm.im.bridge.publish;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;
import com.sankuai.xm.im.bridge.business.proto.im.JsonConverter;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.imextra.service.chatpresent.ChatPresentService;
import com.sankuai.xm.imextra.service.chatpresent.PresentEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionTagPublisher implements ChatPresentService.PresentListener {
    public final ProtoResultPublisher callback;

    public SessionTagPublisher(ProtoResultPublisher callback) {
        this.callback = callback;
    }

    @Override
    public void onSpecialTagsAdded(Map<SessionEntry, List<PresentEntry<SessionEntry>>> map) {
        // The change type is 2 for added tags and 1 for removed tags.
        notifyChange(2, map);
    }

    @Override
    public void onSpecialTagsRemoved(Map<SessionEntry, List<PresentEntry<SessionEntry>>> map) {
        notifyChange(1, map);
    }

    public void notifyChange(int type, Map map) {
        // A null or empty map publishes nothing.
        if (map == null || map.isEmpty()) {
            return;
        }
        JSONObject inner = new JSONObject();
        try {

            // Flattens the tag lists of every session into one list and drops the session keys,
            // skipping null lists. For example, two sessions with 1 and 2 tags give a 3-element
            // specialTags array.
            ArrayList<PresentEntry<SessionEntry>> tags = new ArrayList<PresentEntry<SessionEntry>>();
            for (Object tag : map.values()) {
                if (tag != null) {
                    tags.addAll((List<PresentEntry<SessionEntry>>) tag);
                }
            }

            inner.put("specialTags", JsonConverter.toJsonArray(tags));
            inner.put("changeType", type);
        } catch (JSONException e) {
            d.l("SessionTagPublisher::Listen exception: type=%s, e=%s", type, e.getMessage());
            return;
        }
        // This point is reached only when both fields were written; after a JSONException the
        // change is logged and nothing is published.
        callback.publish(inner);
    }

}
