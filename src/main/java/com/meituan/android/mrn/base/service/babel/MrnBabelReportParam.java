/*
 * Holds the parameters of a Babel report. They are filled through the fluent Builder and copied
 * into fields by build(). build() replaces a missing options map with an empty HashMap, so objects
 * made through it always have non-null options. tag is not checked and stays null if it is never
 * set.
 */
package com.meituan.android.mrn.base.service.babel;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Babel上报携带的参数
 */
public final class MrnBabelReportParam<E extends MrnBabelReportParamExtra> {

    @Nullable
    public String hornKey;

    @Nullable
    public ReactApplicationContext context;

    @NonNull
    public String tag;
    @Nullable
    public String channel;

    @NonNull
    public Map<String, Object> options;

    /**
     * extra is package-private, unlike the public fields, so only code in this package can read
     * it.
     */
    @Nullable
    E extra;

    MrnBabelReportParam(Builder<E> builder) {
        this.hornKey = builder.hornKey;
        this.context = builder.context;
        this.tag = builder.tag;
        this.channel = builder.channel;
        // The map reference is assigned, not copied, so later changes the caller makes to that map
        // show through this object.
        this.options = builder.options;
        this.extra = builder.extra;
    }

    @Keep
    public static class Builder<E extends MrnBabelReportParamExtra> {

        private String hornKey;
        private ReactApplicationContext context;

        private String tag;
        private String channel;

        private Map<String, Object> options;

        private E extra;

        public Builder<E> hornKey(@Nullable String hornKey) {
            this.hornKey = hornKey;
            return this;
        }

        public Builder<E> context(@Nullable ReactApplicationContext context) {
            this.context = context;
            return this;
        }

        public Builder<E> tag(@NonNull String tag) {
            this.tag = tag;
            return this;
        }

        public Builder<E> channel(@Nullable String channel) {
            this.channel = channel;
            return this;
        }

        public Builder<E> options(@NonNull Map<String, Object> options) {
            this.options = options;
            return this;
        }

        public Builder<E> extra(@Nullable E extra) {
            this.extra = extra;
            return this;
        }

        public MrnBabelReportParam<E> build() {
            // This covers both a Builder where options() was never called and one where it was
            // called with null.
            if (this.options == null) {
                this.options = new HashMap<>();
            }
            return new MrnBabelReportParam<>(this);
        }
    }
}
