package com.sankuai.waimai.alita.core.dataupload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * How the predictions of one scene are uploaded: the share of them that is sampled, which of their
 * maps go out (strategy 0: the outcome, 1: the inputs, other: both), and whether they go at once or
 * wait in a buffer until one of the rules' events names them.
 */
public final class AlitaModelDataUploadConfig {
    /** Upload mode: each sampled prediction waits for a matching event. */
    public static final String MODE_EVENT = "event";

    @SerializedName("scene")
    public String scene;
    @SerializedName("strategy")
    public int strategy;
    /** Sampled share, in percent. */
    @SerializedName("trafficRatio")
    public int trafficRatio;
    @SerializedName("mode")
    public String mode;
    @SerializedName("rules")
    public ArrayList<Rule> rules;

    public int getTrafficRatio() {
        return trafficRatio;
    }

    public boolean isEventMode() {
        return MODE_EVENT.equals(mode);
    }

    /**
     * An event that releases the buffered prediction named by its "predictID" param.
     */
    public static final class Rule {
        @SerializedName("eventId")
        public String eventId;

        /** Two rules match when they name the same non-empty event id. */
        public boolean matches(Rule other) {
            return other != null && !TextUtils.isEmpty(eventId) && eventId.equals(other.eventId);
        }
    }
}
