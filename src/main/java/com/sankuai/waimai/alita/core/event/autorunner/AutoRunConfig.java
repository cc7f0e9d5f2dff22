/*
 * Turns a JSON object into event rule lists grouped under start, run, sleep and dead keys, plus an
 * optional run-loop interval, sleep and dead counts, and a back-trace setting. parse() calls
 * parseEvents() for each event list and small parse helpers for the rest, leaving absent sections
 * null. Each EventRule later filters AlitaEvent objects through matches(), where empty or
 * non-positive fields act as wildcards. matches() also stores the last trigger time, so a rule
 * instance keeps state across calls and the order of events fed to it changes the outcome.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.utils.StringSplitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AutoRunConfig {

    public static final class RunLoopConfig {
        public long interval;

        /**
         * A non-positive interval turns the run loop off. This includes the 0 that parse() stores
         * when the time value cannot be read.
         */
        public final boolean isEnabled(){
            return 0 < interval;
        }
    }

    public static final class CountConfig {
        public int times;

        /**
         * Returns null for a null object; otherwise returns a config whose times value comes from
         * the times key.
         */
        public static CountConfig parse(JSONObject json) {
            if (null != json) {
                CountConfig config = new CountConfig();
                int times = json.optInt("times", -1);
                // optInt falls back to -1 when the key is missing or unusable, so the value is
                // retried as text. A missing or non-numeric value ends at 0 through the caught
                // exception, while a negative number such as -2 parses back to -2.
                if (times < 0) {
                    String str = json.optString("times");
                    try {
                        times = Integer.parseInt(str);
                    } catch (Exception e) {
                        times = 0;
                    }
                }

                config.times = times;
                return config;
            }

            return null;
        }
    }

    public static final class EventRule {
        public String eventType;
        public String cid;
        public String refCid;
        public String bid;
        public String msid;
        public int reportSource;
        public String category;
        public long minDuration;
        public long maxDuration;
        public long minLifeTime;
        public long maxLifeTime;
        public long timeWindow;

        /**
         * Timestamp of the last event that passed matches(). It starts at 0 and changes only on a
         * successful match, so a shared rule instance carries throttling state between calls.
         */
        public long lastTriggerTime = 0;

        public final boolean matches(@NonNull final AlitaEvent event) {
            // An empty bid matches every event.
            boolean matchTag = true;
            // With a non-empty bid, both sides are split into tags, and this check passes if any
            // non-empty event tag equals any config tag. If either split yields null, the check
            // fails.
            if (!TextUtils.isEmpty(bid)) {
                matchTag = false;
                // Current event tags
                List<String> eventTags = StringSplitUtils.split(event.getBid());
                // Config event tags
                List<String> configTags = StringSplitUtils.split(bid);

                if (null != configTags && null != eventTags) {
                    // Check if there is any same tag between 2 lists.
                    for (String eventTag : eventTags) {
                        if (TextUtils.isEmpty(eventTag)) {
                            continue;
                        }
                        for (String confab :  configTags) {
                            if (eventTag.equals(confab)) {
                                matchTag = true;
                                break;
                            }
                        }
                        // Leaves the outer loop once the inner loop has found a common tag.
                        if (matchTag) {
                            break;
                        }
                    }
                }
            }

            // An empty string or a non-positive number means no constraint. Duration and life-time
            // bounds are exclusive: with minDuration 100, an event of duration 100 fails and one
            // of 101 passes.
            final boolean matchRules = matchTag
                    && (TextUtils.isEmpty(eventType) || eventType.equals(event.getEventType()))
                    && (TextUtils.isEmpty(cid) || cid.equals(event.getCid()))
                    && (TextUtils.isEmpty(refCid) || refCid.equals(event.getRefCid()))
                    && (TextUtils.isEmpty(msid) || msid.equals(event.getMsid()))
                    && (TextUtils.isEmpty(category) || category.equals(event.getCategory()))
                    && (reportSource <= 0 || event.getReportSource() == reportSource)
                    && (minDuration <= 0 || event.getDuration() > minDuration)
                    && (maxDuration <= 0 || event.getDuration() < maxDuration)
                    && (minLifeTime <= 0 || event.getLifeTime() > minLifeTime)
                    && (maxLifeTime <= 0 || event.getLifeTime() < maxLifeTime);

            // Suppresses a match whose timestamp lies strictly inside the window after the last
            // trigger. With lastTriggerTime 1000 and timeWindow 500, an event at 1200 is blocked
            // and one at 1500 passes. One at 900 also passes because it is not later than the last
            // trigger.
            final boolean timeWindowBlocked = matchRules
                    && timeWindow > 0
                    && (event.getTimestamp() > lastTriggerTime)
                    && (event.getTimestamp() < lastTriggerTime + timeWindow);
            final boolean triggered = matchRules && (!timeWindowBlocked);
            // Blocked matches do not move lastTriggerTime, so the window is always measured from
            // the last event that actually triggered.
            if (triggered) {
                lastTriggerTime = event.getTimestamp();
            }
            return triggered;
        }
    }

    /**
     * Each event list stays null when its JSON key is absent. An empty list means the key was
     * present but held no JSON objects.
     */
    public ArrayList<EventRule> startEvents;
    public ArrayList<EventRule> runEvents;
    public AutoRunConfig.RunLoopConfig runLoop;
    public ArrayList<EventRule> sleepEvents;
    public AutoRunConfig.CountConfig sleepCount;
    public ArrayList<EventRule> deadEvents;
    public AutoRunConfig.CountConfig deadCount;
    public AutoRunConfig.BackTraceConfig backTrace;

    public static final class BackTraceConfig {
        public String where;
        public long time;
        public int count;
    }

    private static final class ParseContext {
    }

    /**
     * Returns null for a null array. Otherwise it builds one EventRule per element that is a JSON
     * object and skips all other elements, so the list can be shorter than the array.
     */
    @Nullable
    public static ArrayList<EventRule> parseEvents(@Nullable final JSONArray array,
                                                   @Nullable final ParseContext context) {
        ArrayList<EventRule> result = null;
        if (null != array) {
            result = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i += 1) {
                EventRule event = null;
                JSONObject json = array.optJSONObject(i);
                if (null != json) {
                    event = new EventRule();
                    // Missing keys give empty strings or 0, which matches() treats as no
                    // constraint. Several JSON keys are snake_case and differ from the field
                    // names.
                    event.eventType = json.optString("eventType");
                    event.cid = json.optString("cid");
                    event.refCid = json.optString("ref_cid");
                    event.bid = json.optString("bid");
                    event.msid = json.optString("msid");
                    json.optLong("tm");
                    event.reportSource = json.optInt("report_source");
                    event.category = json.optString("category");
                    json.optLong("seq");
                    event.minDuration = json.optLong("min_duration");
                    event.maxDuration = json.optLong("max_duration");
                    event.minLifeTime = json.optLong("min_life_time");
                    event.maxLifeTime = json.optLong("max_life_time");
                    json.optString("attach_param");
                    event.timeWindow = json.optLong("time_window");
                }

                if (null != event) {
                    result.add(event);
                }
            }
        }

        return result;
    }

    /**
     * json must not be null. Each call creates fresh rule instances, so trigger times never carry
     * over between separately parsed configs.
     */
    public static AutoRunConfig parse(final JSONObject json) {
        AutoRunConfig config = new AutoRunConfig();
        AutoRunConfig.ParseContext context = new AutoRunConfig.ParseContext();
        config.startEvents = parseEvents(json.optJSONArray("start_event"), context);
        config.runEvents = parseEvents(json.optJSONArray("run_event"), context);

        JSONObject runLoopJson = json.optJSONObject("run_loop");
        if (null != runLoopJson) {
            AutoRunConfig.RunLoopConfig runLoop = new AutoRunConfig.RunLoopConfig();
            // Uses the same fallback as CountConfig.parse: a missing or unreadable time ends at 0,
            // which leaves the loop disabled.
            int time = runLoopJson.optInt("time", -1);
            if (time < 0) {
                String str = runLoopJson.optString("time");
                try {
                    time = Integer.parseInt(str);
                } catch (Exception e) {
                    time = 0;
                }
            }

            runLoop.interval = time;
            config.runLoop = runLoop;
        }

        config.sleepEvents = parseEvents(json.optJSONArray("sleep_event"), context);
        // CountConfig.parse returns null when the sub-object is absent, so sleepCount and
        // deadCount can be null.
        config.sleepCount = AutoRunConfig.CountConfig.parse(json.optJSONObject("sleep_count"));
        config.deadEvents = parseEvents(json.optJSONArray("dead_event"), context);
        config.deadCount = AutoRunConfig.CountConfig.parse(json.optJSONObject("dead_count"));

        JSONObject traceJson = json.optJSONObject("back_trace_config");
        if (traceJson != null) {
            String where = traceJson.optString("where");
            long time = traceJson.optLong("time");
            int count = traceJson.optInt("count");
            // backTrace stays null unless where is non-empty and both time and count are positive,
            // so a non-null backTrace always carries all three values.
            if (!TextUtils.isEmpty(where) && time > 0 && count > 0) {
                config.backTrace = new AutoRunConfig.BackTraceConfig();
                config.backTrace.where = where;
                config.backTrace.time = time;
                config.backTrace.count = count;
            }
        }
        return config;
    }
}
