package com.sankuai.sailor.oversea.im.ui.adapter.bean;

import androidx.annotation.Keep;

/**
 * The voice call record that a general message carries as UTF-8 JSON.
 */
@Keep
public class VoiceCallMessageBean {

    @Keep
    public static class VoiceCallData {
        /**
         * 1 cancelled, 2 missed, 3 completed, 4 rejected.
         */
        public int appCallResult;
        /**
         * The length of a completed call, in seconds.
         */
        public long duration;
    }
}
