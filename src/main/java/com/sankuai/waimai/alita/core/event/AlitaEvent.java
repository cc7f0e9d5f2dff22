/*
 * Carries one event through Alita as public fields, set directly or through setters, with two
 * timestamps taken when the object is made and a JSON form of part of its fields. EventType2
 * builds an event of a given event type by filling that same object, and build returns the very
 * instance it filled, so setter calls on the builder after build still change the event.
 * getEventId prefers the page id over the name.
 */
package com.sankuai.waimai.alita.core.event;

import org.json.JSONObject;

import java.util.Map;

/**
 * An event handed to Alita's real-time event center: a page or click event of the app, or one of
 * Alita's own (session_update, feature_update, produce_feature).
 */
public class AlitaEvent {
    /**
     * type and eventType are separate fields: setType writes only type, and EventType2.create only
     * eventType.
     */
    public String type;
    public String name;
    public String eventType;
    public String category;
    public String bid;
    public String cid;
    public String refCid;
    public String msid;
    public String sessionId;
    public long sessionTime;
    public String key;
    public Object data;
    public Map<String, Object> valLab;
    public Map<String, Object> tags;
    public Map<String, Object> extras;
    public int reportSource;
    public long duration;
    /** When the event happened, in ms. */
    public long time = System.currentTimeMillis();
    /** When the event reached Alita, in ms. */
    public long timestamp = System.currentTimeMillis();

    /**
     * Both time and timestamp take the moment of construction from their initialisers; a caller
     * that knows an earlier moment must assign time directly, as there is no setter.
     */
    public AlitaEvent() {
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Writes the same field as setName, so the later of the two calls wins.
     */
    public final void setEventName(String eventName) {
        this.name = eventName;
    }

    public final String getEventType() {
        return eventType;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getBid() {
        return bid;
    }

    public final void setBid(String bid) {
        this.bid = bid;
    }

    public final String getCid() {
        return cid;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    public final String getRefCid() {
        return refCid;
    }

    public final String getMsid() {
        return msid;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * data holds either text or a map, and each overload replaces what the other stored.
     */
    public final void setData(String data) {
        this.data = data;
    }

    public final void setData(Map<String, Object> data) {
        this.data = data;
    }

    public final void setValLab(Map<String, Object> valLab) {
        this.valLab = valLab;
    }

    public final void setTags(Map<String, Object> tags) {
        this.tags = tags;
    }

    public final void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /** The event's custom values (val_lab). */
    public final Map<String, Object> getParams() {
        return valLab;
    }

    /** Its page event id (cid), or the name of Alita's own events. */
    public final String getEventId() {
        // Only a null cid falls back to the name; an empty cid is still returned.
        return cid != null ? cid : name;
    }

    public final int getReportSource() {
        return reportSource;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getTime() {
        return time;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /** How long ago the event happened, in ms. */
    public final long getLifeTime() {
        // E.g. time set 1500 ms before now gives 1500; a time in the future gives a negative
        // value.
        return System.currentTimeMillis() - time;
    }

    /**
     * Keys use their wire names: name as nm, refCid as refer_cid, time as tm, valLab as val_lab,
     * tags as tag; sessionId, sessionTime, key, data, extras, reportSource and timestamp are not
     * written.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so fields that were never set are
            // absent rather than null.
            json.put("type", type);
            json.put("nm", name);
            json.put("eventType", eventType);
            json.put("category", category);
            json.put("bid", bid);
            json.put("cid", cid);
            json.put("refer_cid", refCid);
            json.put("msid", msid);
            json.put("duration", duration);
            json.put("tm", time);
            if (valLab != null) {
                json.put("val_lab", new JSONObject(valLab));
            }
            if (tags != null) {
                json.put("tag", new JSONObject(tags));
            }
        } catch (Exception ignored) {
        }
        // On an exception, the keys put before it stay and the rest are dropped.
        return json;
    }

    /**
     * Builds an event of one event type from its parsed fields.
     */
    public static final class EventType2 {
        /**
         * The builder owns one event from the start, and build hands out that same instance each
         * time, not a copy.
         */
        public final AlitaEvent event = new AlitaEvent();

        /**
         * Only the event type is preset; every other field keeps its AlitaEvent default.
         */
        public static EventType2 create(String eventType) {
            EventType2 type = new EventType2();
            type.event.eventType = eventType;
            return type;
        }

        public void setCategory(String category) {
            event.category = category;
        }

        public void setBid(String bid) {
            event.bid = bid;
        }

        public void setCid(String cid) {
            event.cid = cid;
        }

        public void setValLab(Map<String, Object> valLab) {
            event.valLab = valLab;
        }

        public void setTags(Map<String, Object> tags) {
            event.tags = tags;
        }

        public AlitaEvent build() {
            return event;
        }
    }
}
