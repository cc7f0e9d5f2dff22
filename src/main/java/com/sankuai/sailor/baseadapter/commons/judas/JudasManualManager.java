/*
 * Builds Statistics analytics records from plain fields and sends them. Static factories create an
 * EventBuilder for click, model-view or order events, or an MPTBuilder for page-view and
 * page-disappear records. When a page object is given, its page key comes from
 * AppUtil.generatePageInfoKey. Callers add labels or params and then make one commit call, which
 * validates the data, picks the write method and turns an empty channel name into the default
 * channel from the baseline props. fillDeviceInfo adds device and location fields to either
 * builder's map.
 */
package com.sankuai.sailor.baseadapter.commons.judas;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.AppUtils2;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.baseadapter.commons.api.BaseLocationApi;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit.SailorProps;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JudasManualManager {
    /**
     * Adds fields to the given map in place. deviceLevel is the enum name of the device level for
     * the security context, and OS is always "Android". Coordinates are added through
     * AppUtils2.putSlotInfo only when a BaseLocationApi is registered and returns a non-null
     * location.
     */
    public static void fillDeviceInfo(final HashMap<String, Object> hashMap) {
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        hashMap.put("deviceLevel", DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).name());
        hashMap.put("OS", "Android");
        BaseLocationApi baseLocationApi = ServiceRegistryHolder.getInstance().getService(BaseLocationApi.class);
        if (baseLocationApi != null) {
            MtLocation location = baseLocationApi.getLocation();
            if (location != null) {
                // Coordinates are passed as decimal strings; for example, 22.5 and 114.1 become
                // "22.5" and "114.1".
                AppUtils2.putSlotInfo(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), hashMap);
            }
        }
    }

    /**
     * The page object becomes target, which commitToChannel passes to updateTag when a tag name is
     * set. Its generated key becomes pageKey for writeModelClick.
     */
    public static EventBuilder createClickEvent(@NonNull final Object page, @NonNull final String bid, @NonNull final String cid) {
        final EventBuilder builder = new EventBuilder(EventName.CLICK, bid);
        builder.eventInfo.val_cid = cid;
        builder.target = page;
        builder.pageKey = AppUtil.generatePageInfoKey(page);
        return builder;
    }

    /**
     * Works like createClickEvent, but for callers that already hold a page key. target stays
     * null, so a tag update at commit time receives a null target.
     */
    public static EventBuilder createClickEventWithKey(@NonNull final String bid, @NonNull final String cid,
                                                       @NonNull final String pageKey) {
        final EventBuilder builder = new EventBuilder(EventName.CLICK, bid);
        builder.eventInfo.val_cid = cid;
        builder.pageKey = pageKey;
        return builder;
    }

    /**
     * The bid slot holds createOrderType and the cid slot holds the bid argument. The page string
     * serves as target and as the source of pageKey. At commit, the event reaches writeBizOrder
     * only when that key is non-empty.
     */
    public static EventBuilder createOrderEvent(@NonNull final String createOrderType, @NonNull final String bid, @NonNull final String page) {
        final EventBuilder builder = new EventBuilder(EventName.ORDER,
                createOrderType);
        builder.eventInfo.val_cid = bid;
        builder.target = page;
        builder.pageKey = AppUtil.generatePageInfoKey(page);
        return builder;
    }

    /**
     * Shortcut for a page-view builder. Type 0 makes commit call writePageView, and no extra
     * params are merged.
     */
    public static MPTBuilder createMPTBuilder(@NonNull final Object page, @NonNull final String pageName) {
        return newMPTBuilder(pageName, 0, page, null);
    }

    /**
     * Type 1 makes commit write a page-disappear record; any other value writes a page view.
     * extraParams is kept by reference and merged into the custom params at commit time, so
     * entries added to that map before commit are still sent.
     */
    public static MPTBuilder newMPTBuilder(@NonNull final String pageName, final int type, @NonNull final Object page, @Nullable final Map<String, Object> extraParams) {
        return new MPTBuilder(pageName, type, extraParams, AppUtil.generatePageInfoKey(page));
    }

    /**
     * At commit, this goes to writeModelView, or to writeModeViewMergable after setMergeable. With
     * an empty pageKey it falls through to writeEvent instead.
     */
    public static EventBuilder createModelViewEvent(@NonNull final Object page, @NonNull final String bid, @NonNull final String cid) {
        final EventBuilder builder = new EventBuilder(EventName.MODEL_VIEW, bid);
        builder.eventInfo.val_cid = cid;
        builder.target = page;
        builder.pageKey = AppUtil.generatePageInfoKey(page);
        return builder;
    }

    /**
     * Key-based variant of createModelViewEvent; target stays null.
     */
    public static EventBuilder createModelViewEventWithKey(@NonNull final String bid, @NonNull final String cid, @NonNull final String pageKey) {
        final EventBuilder builder = new EventBuilder(EventName.MODEL_VIEW, bid);
        builder.eventInfo.val_cid = cid;
        builder.pageKey = pageKey;
        return builder;
    }

    /**
     * Mutable, public-field description of one Statistics event. labels collects values that
     * commitToChannel copies into eventInfo.val_lab only when the map is non-empty.
     */
    public static final class EventBuilder {
        public String pageKey;
        public Object target;
        public String tagName;
        @NonNull
        public final EventInfo eventInfo;
        @NonNull
        public final HashMap<String, Object> labels;
        public boolean mergeable;

        /**
         * A new builder starts with no page key, target or tag, an empty label map, and mergeable
         * false. A view event is therefore written as non-mergeable unless setMergeable is called.
         */
        public EventBuilder(final EventName eventName, final String bid) {
            this.eventInfo = new EventInfo();
            this.labels = new HashMap<>();
            this.eventInfo.nm = eventName;
            this.eventInfo.val_bid = bid;
            this.mergeable = false;
        }

        /**
         * The baseline props object is cast to SailorProps, so any other props type makes this
         * throw ClassCastException.
         */
        public void commitDefault() {
            final boolean initialized = BaselineState.initialized;
            this.commitToChannel(((SailorProps) BaselineState.getProps()).lxProps().lxChannelName());
        }

        // Writes the event to the given channel, falling back to the default channel when it is empty.
        public void commitToChannel(String lxChannelName) {
            // The event is dropped without writing anything in three cases: it has no name, it is
            // an MGE event without an event_type, or its bid is empty.
            if (this.eventInfo.nm == null || (
                    EventName.MGE.equals(this.eventInfo.nm)
                            && android.text.TextUtils.isEmpty(this.eventInfo.event_type))
                    || android.text.TextUtils.isEmpty(this.eventInfo.val_bid)) {
                final boolean initialized = BaselineState.initialized;
                BaselineState.getBuild();
                return;
            }
            // Empty labels leave val_lab as it was, so a value set directly on eventInfo is not
            // replaced by an empty map.
            if (!this.labels.isEmpty()) {
                this.eventInfo.val_lab = this.labels;
            }
            // For the tag update, cid is mapped to the label map plus a "bid" entry. For example,
            // cid "c1", bid "b1" and labels {k=v} give {c1={k=v, bid=b1}}. When val_lab came from
            // labels, that same map gains "bid", so the event also carries it.
            if (!android.text.TextUtils.isEmpty(this.tagName)) {
                final HashMap<String, Object> newTagMap = new HashMap<>();
                Map<String, Object> valLabMap = this.eventInfo.val_lab;
                if (valLabMap == null) {
                    valLabMap = new HashMap<>();
                }
                valLabMap.put("bid", this.eventInfo.val_bid);
                newTagMap.put(this.eventInfo.val_cid, valLabMap);
                Statistics.getChannel().updateTag(this.target, this.tagName, newTagMap);
            }
            // Branch order matters. A CLICK name wins even with an empty pageKey, while an
            // event_type of "click" needs a key. The mergeable view branch is tested first, so a
            // mergeable view never reaches writeModelView.
            if (EventName.CLICK.equals(this.eventInfo.nm)
                    || ("click".equals(this.eventInfo.event_type)
                    && !android.text.TextUtils.isEmpty(this.pageKey))) {
                // An empty channel argument falls back to the default channel from the baseline
                // props. Every write branch repeats this fallback.
                if (android.text.TextUtils.isEmpty(lxChannelName)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannelName = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannelName).writeModelClick(this.pageKey,
                        this.eventInfo.val_bid, this.eventInfo.val_lab,
                        this.eventInfo.val_cid);
            } else if (this.mergeable
                    && (EventName.MODEL_VIEW.equals(this.eventInfo.nm)
                    || "view".equals(this.eventInfo.event_type))
                    && !TextUtils.isEmpty(this.pageKey)) {
                if (android.text.TextUtils.isEmpty(lxChannelName)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannelName = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannelName).writeModeViewMergable(this.pageKey,
                        this.eventInfo.val_bid, this.eventInfo.val_lab,
                        this.eventInfo.val_cid);
            } else if ((EventName.MODEL_VIEW.equals(this.eventInfo.nm)
                    || "view".equals(this.eventInfo.event_type))
                    && !android.text.TextUtils.isEmpty(this.pageKey)) {
                if (android.text.TextUtils.isEmpty(lxChannelName)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannelName = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannelName).writeModelView(this.pageKey,
                        this.eventInfo.val_bid, this.eventInfo.val_lab,
                        this.eventInfo.val_cid);
            } else if (EventName.ORDER.equals(this.eventInfo.nm)
                    && !android.text.TextUtils.isEmpty(this.pageKey)) {
                if (android.text.TextUtils.isEmpty(lxChannelName)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannelName = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannelName).writeBizOrder(this.pageKey, this.eventInfo.val_bid, this.eventInfo.val_lab, this.eventInfo.val_cid);
            } else {
                if (android.text.TextUtils.isEmpty(lxChannelName)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannelName = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                // Reached by non-CLICK events with an empty page key and by event kinds not
                // matched above. It writes the whole EventInfo rather than the separate bid,
                // labels and cid.
                Statistics.getChannel(lxChannelName).writeEvent(this.pageKey, this.eventInfo);
            }
        }

        public void setMergeable() {
            this.mergeable = true;
        }

        public void putLabel(final String key, final String val) {
            this.labels.put(key, val);
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        /**
         * Merges the argument only when it is non-null and non-empty, then always adds device info
         * to labels. Even a null argument therefore leaves deviceLevel and OS set, and device info
         * overwrites any same-named keys from the argument.
         */
        public void addLabels(final Map labels) {
            final HashMap<String, Object> hashMap = this.labels;
            if (labels != null && !labels.isEmpty()) {
                hashMap.putAll(labels);
            }
            JudasManualManager.fillDeviceInfo(hashMap);
        }
    }

    /**
     * Collects one page-level record. pageParams are sent as they are. customParams, created
     * lazily, are turned into a JSON object stored under "custom". pageKey ties the record to the
     * page info registered at commit.
     */
    public static final class MPTBuilder {
        public HashMap<String, Object> customParams;
        public final HashMap<String, Object> pageParams;
        public final String pageName;
        public final int type;
        public final String pageKey;
        public final Map<String, Object> extraParams;

        public MPTBuilder(@NonNull final String pageName, final int type,
                   final Map<String, Object> extraParams, final String pageKey) {
            this.pageParams = new HashMap<>();
            this.pageName = pageName;
            this.type = type;
            this.pageKey = pageKey;
            this.extraParams = extraParams;
        }

        /**
         * Each call merges extraParams into customParams again and rebuilds the JSON, so repeated
         * commits resend the accumulated params.
         */
        public void commit() {
            final HashMap<String, Object> pageParams = this.pageParams;
            final String pageName = this.pageName;
            // An empty page name drops the record, so nothing is registered or written.
            if (TextUtils.isEmpty(pageName)) {
                final boolean initialized = BaselineState.initialized;
                BaselineState.getBuild();
                return;
            }
            if (this.extraParams != null) {
                this.getCustomParams().putAll(this.extraParams);
            }
            final JSONObject customParams = new JSONObject();
            try {
                if (this.getCustomParams() != null) {
                    for (final String s : this.getCustomParams().keySet()) {
                        // Null keys are skipped, and null values become "" so the key is still
                        // sent; for example, {a=null} becomes {"a":""}.
                        if (s != null) {
                            Object value = this.getCustomParams().get(s);
                            if (value == null) {
                                value = "";
                            }
                            customParams.put(s, value);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error ends the loop, but keys added before it stay in the object and the
                // record is still written.
                TunnelLogger.logFormattedThrowable("JudasManualManager", "commitByChannel error " + e.getMessage(), e);
            }
            // This overwrites any "custom" entry added earlier through putPageParam.
            pageParams.put("custom", customParams);
            // Device info goes into pageParams, so it is sent beside the custom JSON rather than
            // inside it.
            fillDeviceInfo(pageParams);
            // The page key and name are registered with Statistics before the write that refers to
            // that key.
            Statistics.addPageInfo(this.pageKey, pageName);
            // Only type 1 produces a disappear record; every other type is written as a page view.
            if (1 == this.type) {
                final boolean initialized = BaselineState.initialized;
                Statistics.getChannel(((SailorProps) BaselineState.getProps()).lxProps().lxChannelName()).writePageDisappear(this.pageKey, pageName, pageParams);
            } else {
                final boolean initialized = BaselineState.initialized;
                Statistics.getChannel(((SailorProps) BaselineState.getProps()).lxProps().lxChannelName()).writePageView(this.pageKey, pageName, pageParams);
            }
        }

        // Like commit(), but writes to the given channel and also copies "poi_id" into the page params.
        public void commitWithChannel(String lxChannel) {
            final HashMap<String, Object> pageParams = this.pageParams;
            final String pageName = this.pageName;
            if (TextUtils.isEmpty(pageName)) {
                final boolean initialized = BaselineState.initialized;
                BaselineState.getBuild();
                return;
            }
            if (this.extraParams != null) {
                this.getCustomParams().putAll(this.extraParams);
            }
            final JSONObject customParams = new JSONObject();
            try {
                if (this.getCustomParams() != null) {
                    for (final String s : this.getCustomParams().keySet()) {
                        if (s != null) {
                            final Object value = this.getCustomParams().get(s);
                            customParams.put(s, (value == null) ? "" : value);
                            // The raw value is copied for "poi_id", even when it is null, whereas
                            // the JSON copy above turns null into "".
                            if (s.equals("poi_id")) {
                                pageParams.put("poi_id", value);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                TunnelLogger.logFormattedThrowable("JudasManualManager", "commitByChannel error " + e.getMessage(), e);
            }
            pageParams.put("custom", customParams);
            fillDeviceInfo(pageParams);
            Statistics.addPageInfo(this.pageKey, pageName);
            if (1 == this.type) {
                // An empty channel falls back to the default channel from the baseline props, the
                // same channel commit() uses.
                if (TextUtils.isEmpty(lxChannel)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannel = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannel).writePageDisappear(this.pageKey, pageName, pageParams);
            } else {
                if (TextUtils.isEmpty(lxChannel)) {
                    final boolean initialized = BaselineState.initialized;
                    lxChannel = ((SailorProps) BaselineState.getProps()).lxProps().lxChannelName();
                }
                Statistics.getChannel(lxChannel).writePageView(this.pageKey, pageName, pageParams);
            }
        }

        @NonNull
        public Map<String, Object> getCustomParams() {
            if (this.customParams == null) {
                this.customParams = new HashMap<>();
            }
            return this.customParams;
        }

        public void putCustomParam(final String key, final String val) {
            this.getCustomParams().put(key, val);
        }

        /**
         * Keys are cast to String, so a map with a non-String key throws ClassCastException, and a
         * null params map throws NullPointerException.
         */
        public void putAllCustomParams(final HashMap params) {
            for (final Object item : params.entrySet()) {
                final Map.Entry entry = (Map.Entry) item;
                this.getCustomParams().put((String) entry.getKey(), entry.getValue());
            }
        }

        public void putPageParam(final String key, final String val) {
            this.pageParams.put(key, val);
        }

        /**
         * Source-retained annotation with no members; it does not change runtime behaviour.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface MtpType {
        }
    }
}
