/*
 * Builds analytics records and writes them through the Statistics library. EventBuilder covers
 * module views, clicks, orders and generic events, and MPTBuilder covers page view and page
 * disappear records. Static factories preset the event name, bid, cid or page key. Callers then
 * chain setters and finish with send or sendToChannel, which checks the fields and makes exactly
 * one Statistics write call. Both builders can attach the cached location through addLocation.
 * Loading the class runs MonitorActions.init() once.
 */
package com.sankuai.sailor.baseadapter.judas;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.util.AppUtils2;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.monitor.monitor_action.MonitorActions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class JudasManualManager {

    static {
        DEFAULT_FLAG = 0;
        MonitorActions.init();
    }

    /**
     * Its value comes from the static block, so it is not a compile-time constant. Reading it from
     * another class therefore triggers initialization instead of being inlined.
     */
    public static final int DEFAULT_FLAG;

    //创建页面
    public static MPTBuilder createPageBuilderDefault(@NonNull String pageBid, @NonNull Object activity) {
        return createPageBuilder(pageBid, 0, activity, null);
    }

    /**
     * The page key is derived from activity when the builder is created. param is kept by
     * reference and merged into the custom params on every send.
     */
    public static MPTBuilder createPageBuilder(@NonNull String pageBid, int type, @NonNull Object activity, @Nullable Map<String, Object> param) {
        return new MPTBuilder(pageBid, type, AppUtil.generatePageInfoKey(activity), param);
    }

    //创建模块浏览
    public static EventBuilder createModelViewEvent(@NonNull Object activity) {
        EventBuilder builder = new EventBuilder(EventName.MODEL_VIEW, "b_sailor_c_m5ih6jkq_mv");
        builder.eventInfo.val_cid = "c_sailor_c_adf4kjph";
        builder.setObject(activity);
        return builder;
    }

    //创建模块浏览
    public static EventBuilder createModelViewEventWithContent(@NonNull String bid, @NonNull String cid, @NonNull String pageContent) {
        EventBuilder builder = new EventBuilder(EventName.MODEL_VIEW, bid);
        builder.eventInfo.val_cid = cid;
        builder.pageKey = pageContent;
        return builder;
    }

    //创建模块点击
    public static EventBuilder createClickEvent(@NonNull String bid, @NonNull String cid, @NonNull Object activity) {
        EventBuilder builder = new EventBuilder(EventName.CLICK, bid);
        builder.eventInfo.val_cid = cid;
        builder.setObject(activity);
        return builder;
    }

    //创建模块点击
    public static EventBuilder createClickEventWithContent(@NonNull String bid, @NonNull String cid, @NonNull String pageContent) {
        EventBuilder builder = new EventBuilder(EventName.CLICK, bid);
        builder.eventInfo.val_cid = cid;
        builder.pageKey = pageContent;
        return builder;
    }

    //创建订单事件
    public static EventBuilder createOrderEvent(@NonNull String bid, @NonNull String cid, @NonNull Object activity) {
        EventBuilder builder = new EventBuilder(EventName.ORDER, bid);
        builder.eventInfo.val_cid = cid;
        builder.setObject(activity);
        return builder;
    }

    /**
     * Does nothing when no location is available. Otherwise it puts latitude and longitude into
     * the map as decimal strings.
     */
    public static void addLocation(HashMap<String, Object> map) {
        MtLocation mtLocation = LocationCache.getInstance().getLocation();
        if (mtLocation != null) {
            AppUtils2.putSlotInfo(String.valueOf(mtLocation.getLatitude()), String.valueOf(mtLocation.getLongitude()), map);
        }
    }

    /**
     * Nothing is sent until send or sendToChannel. The builder keeps its state afterwards, so a
     * second send writes the event again with anything added in between.
     */
    public static final class EventBuilder {
        /**
         * Matters only for view events that have a page key. When true, they go to
         * writeModeViewMergable instead of writeModelView.
         */
        public boolean mergeable;

        @NonNull
        public final EventInfo eventInfo;

        /**
         * Placed on eventInfo.val_lab by reference at send time, and only when non-empty. When a
         * channel is set, a "bid" entry is also added to this same map.
         */
        @NonNull
        public final HashMap<String, Object> labels;

        /**
         * When non-empty, sendToChannel first calls updateTag on this channel and then writes to
         * it. When null or empty, updateTag is skipped and writes go to "sailor_c".
         */
        public String channel;

        public String pageKey;

        public Object object;

        public EventBuilder(EventName name, String bid) {
            eventInfo = new EventInfo();
            labels = new HashMap<>();
            eventInfo.nm = name;
            eventInfo.val_bid = bid;
            mergeable = false;
        }

        public final EventBuilder enableMerge() {
            mergeable = true;
            return this;
        }

        public final EventBuilder setDefaultChannel() {
            this.channel = "sailor_c";
            return this;
        }

        public final EventBuilder putLabel(String key, String value) {
            this.labels.put(key, value);
            return this;
        }

        /**
         * Location is added even when labels is null or empty, so passing null only attaches the
         * cached location. Incoming keys overwrite existing ones.
         */
        public final EventBuilder putAllLabels(Map<String, Object> labels) {
            if (labels != null && !labels.isEmpty()) {
                this.labels.putAll(labels);
            }
            addLocation(this.labels);
            return this;
        }

        /**
         * Replaces any page key set earlier, including one passed to a WithContent factory.
         */
        public final EventBuilder setObject(Object object) {
            this.object = object;
            this.pageKey = AppUtil.generatePageInfoKey(object);
            return this;
        }

        public final void send() {
            sendToChannel("sailor_c");
        }

        /**
         * Silently drops the event when the name is null, when an MGE event lacks event_type, or
         * when bid is empty.
         */
        public final void sendToChannel(String channel) {

            if (this.eventInfo.nm == null) {
                return;
            }

            if (EventName.MGE.equals(this.eventInfo.nm) && TextUtils.isEmpty(this.eventInfo.event_type)) {
                return;
            }

            if (TextUtils.isEmpty(this.eventInfo.val_bid)) {
                return;
            }

            if (!this.labels.isEmpty()) {
                this.eventInfo.val_lab = this.labels;
            }

            if (!TextUtils.isEmpty(this.channel)) {
                HashMap<String, Object> updateTagMap = new HashMap<>();

                // If val_lab is null, this new map holds only "bid" and is used for updateTag
                // alone. Otherwise "bid" goes into eventInfo's own map, so the write below carries
                // it too. For example, labels {a=1} give updateTag {cid={a=1, bid}} and a written
                // val_lab of {a=1, bid}.
                Map<String, Object> val_lab = new HashMap<>();
                if (this.eventInfo.val_lab != null) {
                    val_lab = this.eventInfo.val_lab;
                }
                val_lab.put("bid", this.eventInfo.val_bid);

                updateTagMap.put(this.eventInfo.val_cid, val_lab);
                Statistics.getChannel().updateTag(this.object, this.channel, updateTagMap);
            }


            // && binds tighter than ||, so a CLICK-named event needs no page key, while an
            // event_type of "click" does.
            if (EventName.CLICK.equals(this.eventInfo.nm) || ("click".equals(this.eventInfo.event_type) && !TextUtils.isEmpty(pageKey))) {
                Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writeModelClick(this.pageKey, this.eventInfo.val_bid, this.eventInfo.val_lab, this.eventInfo.val_cid);
            } else {
                // Both view branches accept either the MODEL_VIEW name or event_type "view", and
                // both require a page key. A view without one falls through to writeEvent.
                if (this.mergeable && (EventName.MODEL_VIEW.equals(this.eventInfo.nm) || "view".equals(this.eventInfo.event_type)) && !TextUtils.isEmpty(pageKey)) {
                    Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writeModeViewMergable(this.pageKey, this.eventInfo.val_bid, this.eventInfo.val_lab, this.eventInfo.val_cid);
                } else if ((EventName.MODEL_VIEW.equals(this.eventInfo.nm) || "view".equals(this.eventInfo.event_type)) && !TextUtils.isEmpty(pageKey)) {
                    Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writeModelView(this.pageKey, this.eventInfo.val_bid, this.eventInfo.val_lab, this.eventInfo.val_cid);
                } else if (EventName.ORDER.equals(this.eventInfo.nm) && !TextUtils.isEmpty(pageKey)) {
                    Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writeBizOrder(this.pageKey, this.eventInfo.val_bid, this.eventInfo.val_lab, this.eventInfo.val_cid);
                } else {
                    Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writeEvent(this.pageKey, this.eventInfo);
                }
            }
            // reading the outer field makes sure the outer class has been initialized
            int flag = DEFAULT_FLAG;
        }
    }

    /**
     * Describes one page record. pageKey and pageBid are fixed at creation, while params build up
     * until sending.
     */
    public static final class MPTBuilder {
        public final String pageKey;
        public final String pageBid;
        public Map<String, Object> initialParams;
        public int pageType;
        /**
         * Top-level params sent with the record. Sending adds "custom" and the location here, and
         * setDefaultChannelFrom adds "channel_from".
         */
        public HashMap<String, Object> pageParams = new HashMap<>();
        public HashMap customParams;

        public MPTBuilder(@NonNull String pageBid, int type, String pageKey, Map<String, Object> param) {
            this.pageBid = pageBid;
            this.pageType = type;
            this.pageKey = pageKey;
            initialParams = param;
        }

        /**
         * Goes into pageParams beside "custom", not into the custom params.
         */
        public final MPTBuilder setDefaultChannelFrom() {
            this.pageParams.put("channel_from", "-999");
            return this;
        }

        public final void send() {
            if (TextUtils.isEmpty(pageBid)) {
                return;
            }

            // Merged after putParam values, so same-named keys are overridden. For example,
            // putParam("a","1") with initialParams {a=2} sends custom a=2.
            if (initialParams != null) {
                getCustomParams().putAll(initialParams);
            }

            // Null keys are skipped and null values become "", because JSONObject.put with a null
            // value removes the key.
            JSONObject custom = new JSONObject();
            try {
                if (getCustomParams() != null) {
                    Set<String> keySet = getCustomParams().keySet();
                    for (String key : keySet) {
                        if (key == null) {
                            continue;
                        }

                        Object value = getCustomParams().get(key);
                        if (value == null) {
                            value = "";
                        }
                        custom.put(key, value);
                    }
                }
            } catch (JSONException e) {
            }

            pageParams.put("custom", custom);

            addLocation(pageParams);
            Statistics.addPageInfo(pageKey, pageBid);
            // page type 1 means page disappear, anything else page view
            if (1 == pageType) {
                Statistics.getChannel("sailor_c").writePageDisappear(pageKey, pageBid, pageParams);
            } else {
                Statistics.getChannel("sailor_c").writePageView(pageKey, pageBid, pageParams);
            }
        }

        /**
         * Behaves like send, except that it uses the given channel (defaulting to "sailor_c" when
         * empty) and also copies "poi_id".
         */
        public final void sendToChannel(String channel) {

            if (TextUtils.isEmpty(pageBid)) {
                return;
            }

            if (initialParams != null) {
                getCustomParams().putAll(initialParams);
            }

            JSONObject custom = new JSONObject();
            try {
                if (getCustomParams() != null) {
                    Set<String> keySet = getCustomParams().keySet();
                    for (String key : keySet) {
                        if (key == null) {
                            continue;
                        }

                        Object value = getCustomParams().get(key);
                        custom.put(key, value == null ? "" : value);

                        // The raw value is copied, so a null poi_id is stored as null here, while
                        // custom gets "".
                        if (key.equals("poi_id")) {
                            pageParams.put("poi_id", value);
                        }

                    }
                }
            } catch (JSONException e) {
            }

            pageParams.put("custom", custom);

            addLocation(pageParams);
            Statistics.addPageInfo(pageKey, pageBid);
            if (1 == pageType) {
                Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writePageDisappear(pageKey, pageBid, pageParams);
            } else {
                Statistics.getChannel(TextUtils.isEmpty(channel) ? "sailor_c" : channel).writePageView(pageKey, pageBid, pageParams);
            }
        }

        @NonNull
        public final Map<String, Object> getCustomParams() {
            if (customParams == null) {
                customParams = new HashMap<>();
            }
            return customParams;
        }

        public final MPTBuilder putParam(String key, String value) {
            getCustomParams().put(key, value);
            return this;
        }

        /**
         * param must not be null, because its entries are iterated directly. Later keys overwrite
         * earlier ones.
         */
        public final MPTBuilder putAllParams(Map<String, Object> param) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                getCustomParams().put(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * SOURCE retention keeps this annotation in source only, so it cannot be seen through
         * reflection at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MtpType {}
    }
}
