/*
 * Turns each analytics call into one record in the app's report log under the "statistics"
 * channel. Each write method picks an EventName and forwards to write, which numbers the record
 * with this channel's seq, fills in the page name from Statistics when no cid is given, and adds
 * the app session, a copy of the labels, the tags set by updateTag and the app environment.
 * writePageView also stores the page's cid, so later events of that page can find it by page key
 * alone.
 */
package com.meituan.android.common.statistics.channel;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.session.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An analytics channel. Each event is numbered (seq), completed with the session, the channel's
 * tags and the app's environment, and kept in the app's report log under "statistics".
 */
public class Channel {
    private final String name;
    /**
     * Starts at 0 and is incremented before use, so a channel's first record has seq 1; each
     * channel counts on its own.
     */
    private final AtomicLong seq = new AtomicLong();
    /**
     * Keyed by tag name, or by "pageKey/tag" for the tags of one page; each inner map is
     * concurrent so updateTag can add to it while write copies the tags.
     */
    private final Map<String, Map<String, Object>> tags = new ConcurrentHashMap<>();

    public Channel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getSeq() {
        return seq.get();
    }

    /** Merges the values into the tag; events carry the channel's tags. */
    public void updateTag(String tag, Map<String, ?> values) {
        if (tag == null || values == null) {
            return;
        }
        // A tag's values build up across calls: a later value for the same key replaces the
        // earlier one, and the other keys stay.
        Map<String, Object> t = tags.get(tag);
        if (t == null) {
            tags.put(tag, t = new ConcurrentHashMap<>());
        }
        for (Map.Entry<String, ?> e : values.entrySet()) {
            // Null keys and values are skipped, since the concurrent inner map would reject them.
            if (e.getKey() != null && e.getValue() != null) {
                t.put(e.getKey(), e.getValue());
            }
        }
    }

    /** The tag of one page or view (the target); it is kept under the target's page key. */
    public void updateTag(Object target, String tag, Map<String, ?> values) {
        // For an Activity the key is its class name, "@" and its identity hash in hex, then "/"
        // and the tag; a String target is used as the page key itself.
        updateTag(com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(target) + "/" + tag, values);
    }

    private void write(EventName event, String pageKey, String bid, Map<String, ?> labels, String cid) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("nm", event.name());
        optional.put("bid", bid);
        // An explicit cid wins; otherwise the name stored for pageKey by writePageView or
        // addPageInfo, or null when none was stored.
        optional.put("cid", cid != null ? cid : Statistics.getPageName(pageKey));
        optional.put("seq", seq.incrementAndGet());
        optional.put("session", SessionManager.getOrNewAppSessionId());
        optional.put("channel", name);
        if (labels != null) {
            // Copied, so changes the caller makes to its map after this call do not reach the
            // record.
            optional.put("lab", new HashMap<String, Object>(labels));
        }
        if (!tags.isEmpty()) {
            // A shallow copy: the outer map is new, but each tag's inner map is the one this
            // channel keeps, so a later updateTag on that tag still changes it.
            optional.put("tag", new HashMap<String, Object>(tags));
        }
        Statistics.fillEnvironment(optional);
        // The record's tag is the event name and its text is empty; all of the event's data
        // travels in the optional map.
        Babel.log(new Log.Builder("").reportChannel("statistics").tag(event.name()).optional(optional).build());
    }

    public void writePageView(String pageKey, String cid, Map<String, ?> labels) {
        // Stored before writing, so this event and later ones on the same pageKey that pass no cid
        // carry the name.
        Statistics.addPageInfo(pageKey, cid);
        write(EventName.PAGE_VIEW, pageKey, null, labels, cid);
    }

    public void writePageDisappear(String pageKey, String cid, Map<String, ?> labels) {
        write(EventName.PAGE_DISAPPEAR, pageKey, null, labels, cid);
    }

    public void writeModelView(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.MODEL_VIEW, pageKey, bid, labels, cid);
    }

    /** A view that may be merged with views of the same element reported close to it. */
    public void writeModeViewMergable(String pageKey, String bid, Map<String, ?> labels, String cid) {
        // Written the same way as writeModelView, as a MODEL_VIEW record.
        write(EventName.MODEL_VIEW, pageKey, bid, labels, cid);
    }

    public void writeModelClick(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.CLICK, pageKey, bid, labels, cid);
    }

    public void writeModelEdit(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.EDIT, pageKey, bid, labels, cid);
    }

    public void writeBizOrder(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.ORDER, pageKey, bid, labels, cid);
    }

    public void writeBizPay(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.PAY, pageKey, bid, labels, cid);
    }

    public void writeSystemCheck(String pageKey, String bid, Map<String, ?> labels, String cid) {
        write(EventName.SYSTEM_CHECK, pageKey, bid, labels, cid);
    }

    public void writeEvent(String pageKey, EventInfo info) {
        if (info != null) {
            // An event with no kind is written as MGE; a null info writes nothing and uses no seq
            // number.
            write(info.nm != null ? info.nm : EventName.MGE, pageKey, info.val_bid, info.val_lab, info.val_cid);
        }
    }
}
