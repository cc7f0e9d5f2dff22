/*
 * Reads the tracking fields, copies "labels" into a map, writes one event to the chosen channel
 * and answers with an empty success. optString returns "" for a missing field, so pageKey, cid and
 * bid are never null.
 */
package com.meituan.android.mrn.module.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * MRN.lxTrack: writes a page view ("pv"), module view ("mv") or module click ("mc") to the
 * statistics channel named by "category".
 */
public class StatisticsJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        if (args == null) {
            jsCallbackErrorMsg("args is empty");
            return;
        }
        String type = args.optString("type");
        String category = args.optString("category");
        String pageKey = args.optString("pageKey");
        String cid = args.optString("cid");
        String bid = args.optString("bid");
        Map<String, Object> labels = new HashMap<>();
        JSONObject lab = args.optJSONObject("labels");
        if (lab != null) {
            Iterator<String> keys = lab.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are copied as JSONObject holds them, so nested data stays JSONObject or
                // JSONArray, and a JSON null stays JSONObject.NULL rather than Java null.
                labels.put(key, lab.opt(key));
            }
        }
        // An empty or absent category writes to the default channel.
        Channel channel = TextUtils.isEmpty(category) ? Statistics.getChannel() : Statistics.getChannel(category);
        // "pv" passes cid but no bid; "mv" and "mc" pass bid, and cid goes last.
        if ("pv".equals(type)) {
            channel.writePageView(pageKey, cid, labels);
        } else if ("mv".equals(type)) {
            channel.writeModelView(pageKey, bid, labels, cid);
        } else if ("mc".equals(type)) {
            channel.writeModelClick(pageKey, bid, labels, cid);
        } else {
            // Matching is case-sensitive, so "PV" or a missing type writes nothing and reports an
            // error.
            jsCallbackErrorMsg("unknown type: " + type);
            return;
        }
        jsCallback();
    }
}
