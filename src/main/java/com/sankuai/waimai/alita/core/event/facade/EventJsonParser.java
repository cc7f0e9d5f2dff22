/*
 * Turns a JSON string into an AlitaEvent and returns null rather than throwing. The text is read
 * into a map, and eventType picks an AlitaEvent.EventType2 builder. Only when that builder exists
 * are category, bid, cid, val_lab and tag copied onto it before build. A field of the wrong JSON
 * type is ignored rather than rejected.
 */
package com.sankuai.waimai.alita.core.event.facade;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EventJsonParser {

    public String json;

    /**
     * Only stores the text; nothing is parsed until parse is called.
     */
    public static EventJsonParser of(String json) {
        EventJsonParser e = new EventJsonParser();
        e.json = json;
        return e;
    }

    @Nullable
    public AlitaEvent parse() {
        final String json = this.json;

        try {
            // Empty or null text returns null before any parsing.
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                final Map<String, Object> map = JsonUtils.toMap(json);
                AlitaEvent alitaEvent = null;
                {
                    Object eT = map.get("eventType");
                    AlitaEvent.EventType2 type = null;
                    // A missing, non-string or empty eventType, or one for which EventType2.create
                    // gives no builder, leaves type null, and the method then returns null.
                    if (eT instanceof String) {
                        if (!TextUtils.isEmpty((String) eT)) {
                            type = AlitaEvent.EventType2.create((String) eT);
                        }
                    }

                    if (type != null) {
                        //完成其他字段设置
                        {
                            Object data = map.get("category");
                            if (data instanceof String) {
                                type.setCategory((String) data);
                            }
                        } {
                            final Object data = map.get("bid");
                            if (data instanceof String) {
                                type.setBid((String) data);
                            }
                        } {
                            Object data = map.get("cid");
                            if (data instanceof String) {
                                type.setCid((String) data);
                            }
                        } {
                            // When val_lab and tag objects are copied, only string keys are kept
                            // and values pass through unchanged, so keys "a" and 1 leave just "a".
                            Object data = map.get("val_lab");
                            if (data instanceof Map) {
                                Map<String, Object> v_lab = new HashMap<>();
                                Map<Object, Object> dataAsMap = (Map<Object, Object>) data;
                                Set<Object> objects = dataAsMap.keySet();
                                for (Object k : objects) {
                                    if (k instanceof String) {
                                        v_lab.put((String) k, dataAsMap.get(k));
                                    }
                                }
                                type.setValLab(v_lab);
                            }
                        } {
                            Object data = map.get("tag");
                            if (data instanceof Map) {
                                Map<String, Object> tags = new HashMap<>();
                                Map<Object, Object> dataAsMap = (Map<Object, Object>) data;
                                Set<Object> objects = dataAsMap.keySet();
                                for (Object k : objects) {
                                    if (k instanceof String) {
                                        tags.put((String) k, dataAsMap.get(k));
                                    }
                                }
                                type.setTags(tags);
                            }
                        }
                        alitaEvent = type.build();
                    }
                }
                return alitaEvent;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
