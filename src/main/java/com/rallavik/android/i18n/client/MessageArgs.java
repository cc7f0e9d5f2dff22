/*
 * Holds named values in a string-keyed map, with the plural count kept under the fixed key
 * "pluralCount". The builder copies its starting map, but build() hands that copy over as is, so
 * later builder puts also change the built MessageArgs.
 */
package com.rallavik.android.i18n.client;

import java.util.HashMap;

public final class MessageArgs {

    public final HashMap<String, Object> params;

    public MessageArgs() {
        this.params = new HashMap<>();
    }

    public MessageArgs(HashMap<String, Object> params) {
        this.params = params;
    }

    public static MessageArgs of(String key, String value) {
        MessageArgs args = new MessageArgs();
        args.params.put(key, value);
        return args;
    }

    /**
     * The value comes first and the key second, the reverse of HashMap.put. A repeated key
     * replaces the earlier value.
     */
    public void put(Object value, String key) {
        params.put(key, value);
    }

    public void putPluralCount(Number value) {
        params.put("pluralCount", value);
    }

    public static final class MessageArgsBuilder {

        public final HashMap<String, Object> params;

        public MessageArgsBuilder(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        public MessageArgs build() {
            return new MessageArgs(this.params);
        }

        public void put(Object value, String key) {
            params.put(key, value);
        }

        public void putPluralCount(Long pluralCount) {
            params.put("pluralCount", pluralCount);
        }
    }
}
