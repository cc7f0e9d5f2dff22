/*
 * Saves session extension data that is newer than what is stored and announces it by category. For
 * each entry, run compares extTs with the stored stamp's extension uts and keeps only strictly
 * newer data. It writes the full JSON into the stamp, or an empty string when the value is null.
 * All kept stamps are saved together. The changed "ext" objects are then grouped by category and
 * each group is announced, and groups from aggregated categories are also merged into one
 * announcement under category -1.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.session.entry.SessionStamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SessionExtensionUpdater implements Runnable {
    public final SessionProcessor processor;
    public final HashMap<SessionId, JSONObject> extensions;

    public SessionExtensionUpdater(SessionProcessor processor, HashMap<SessionId, JSONObject> extensions) {
        this.processor = processor;
        this.extensions = extensions;
    }

    @Override
    public final void run() {
        HashMap<SessionId, JSONObject> updateMap = new HashMap<>();
        ArrayList<SessionStamp> paramList = new ArrayList<>();
        for (Map.Entry<SessionId, JSONObject> entry : extensions.entrySet()) {
            String key = entry.getKey().getKey();

            SessionStamp param = DBProxy.getInstance().getSessionStampCache().getStamp(key);
            JSONObject curJsonObject = entry.getValue();
            // A null value gives uts 0, so it is kept only when the stored uts is below 0.
            long uts = curJsonObject == null ? 0 : curJsonObject.optLong("extTs");
            if (param == null) {
                param = new SessionStamp();
                param.setChatKey(key);
            }
            // Equal timestamps count as stale; stored 200 against incoming 200 skips the entry.
            if (param.getExtensionUts() >= uts) {
                continue;
            }
            com.google.android.datatransport.runtime.dagger.internal.d.j("%s updateSessionExtension, session:%s, old tags:%s, new:%s",
                    "SessionProcessor::", param.getChatKey(), param.getExtension(), curJsonObject);
            JSONObject ext = null;
            if (curJsonObject == null) {
                param.setExtension("");
            } else {
                // Listeners get only the inner "ext" object, which is null when that key is
                // absent, while the stamp stores the whole JSON.
                ext = curJsonObject.optJSONObject("ext");
                param.setExtension(curJsonObject.toString());
            }
            paramList.add(param);
            updateMap.put(entry.getKey(), ext);
        }
        // Called even when paramList is empty.
        DBProxy.getInstance().getSessionStampCache().saveStamps(paramList);
        if (!CollectionUtils.isEmpty(paramList)) {
            if (!updateMap.isEmpty()) {
                // group changed extensions by category
                HashMap<Short, Map<SessionId, JSONObject>> categoryMap = new HashMap<>();
                for (Map.Entry<SessionId, JSONObject> entry : updateMap.entrySet()) {
                    SessionId sessionId = entry.getKey();
                    Map<SessionId, JSONObject> sessionMap = categoryMap.get((short) sessionId.getCategory());
                    if (sessionMap == null) {
                        sessionMap = new HashMap<>();
                        categoryMap.put((short) sessionId.getCategory(), sessionMap);
                    }
                    sessionMap.put(sessionId, entry.getValue());
                }
                HashMap<SessionId, JSONObject> allMap = new HashMap<>();
                for (Map.Entry<Short, Map<SessionId, JSONObject>> entry : categoryMap.entrySet()) {
                    if (IMClient.getInstance().isCategoryAggregated(entry.getKey())) {
                        allMap.putAll(entry.getValue());
                    }
                    SessionProcessor.notifySessionExtensionChanged(entry.getKey(), entry.getValue());
                }
                // Sent even when no category is aggregated, in which case the map is empty.
                SessionProcessor.notifySessionExtensionChanged((short) -1, allMap);
            }
        }
    }
}
