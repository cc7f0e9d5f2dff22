/*
 * Static entry points each make a fresh Builder and end in its start; the open, openUrl, startUri,
 * route and c variants differ only in name and in whether extras come along. A RouterBuilder
 * gathers extras into one Bundle, plus an optional request code, completion listener and
 * start-activity action, set by chained calls in any order. build makes a new i from context and
 * url and puts on it only what was set; start builds and passes it on in one step.
 */
package com.sankuai.waimai.foundation.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.components.c;
import com.sankuai.waimai.router.core.d;
import com.sankuai.waimai.router.core.i;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens pages by URI through the router, optionally with extras, a request code or a listener
 * of the outcome.
 */
public class RouterHelper {
    /** The request code of pages opened by startForResult. */
    public static final int DEFAULT_REQUEST_CODE = 103;

    /**
     * newBuilder, builder and create are interchangeable; each returns a new Builder, so no state
     * carries over between requests.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder create() {
        return new Builder();
    }

    public static void open(Context context, String url) {
        new Builder().start(context, url);
    }

    public static void open(Context context, String url, Bundle extras) {
        // A null bundle is ignored by putExtras, so this then acts like the two-argument open.
        new Builder().putExtras(extras).start(context, url);
    }

    public static void openUrl(Context context, String url) {
        open(context, url);
    }

    public static void openUrlWithExtras(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static void startUri(Context context, String url) {
        open(context, url);
    }

    public static void startUriWithExtras(Context context, String url, Bundle extras) {
        open(context, url, extras);
    }

    public static void route(Activity activity, String url) {
        open(activity, url);
    }

    public static void c(Activity activity, String url, Bundle extras) {
        open(activity, url, extras);
    }

    public static void startForResult(Activity activity, Bundle extras, String url) {
        // Unlike open, extras come before url here, and the request code is fixed at
        // DEFAULT_REQUEST_CODE.
        new Builder().putExtras(extras).setRequestCode(DEFAULT_REQUEST_CODE).start(activity, url);
    }

    /**
     * Collects what goes with one request, then starts it.
     */
    public static class RouterBuilder {
        private Bundle extras;
        /**
         * Boxed so that null means no code was set; build then puts no request-code field at all.
         */
        private Integer requestCode;
        private d completeListener;
        private com.sankuai.waimai.router.activity.d startActivityAction;

        public RouterBuilder putExtras(Bundle bundle) {
            if (bundle != null) {
                if (extras == null) {
                    extras = new Bundle();
                }
                // Merges into one Bundle: with {a=1} put first and {a=2, b=3} second, the extras
                // end as {a=2, b=3}.
                extras.putAll(bundle);
            }
            return this;
        }

        /**
         * Strings, numbers, booleans and serializable or parcelable values are kept; others are
         * passed as their string form.
         */
        public RouterBuilder putExtras(Map<String, ?> map) {
            if (map == null) {
                return this;
            }
            Bundle bundle = new Bundle();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                String key = entry.getKey();
                // Null values are skipped, so their keys are absent from the extras.
                if (value == null) {
                    continue;
                }
                // Branch order decides the type: boxed Short, Byte and Character fall through to
                // the Serializable branch, and a value that is both parcelable and serializable is
                // stored as Parcelable.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    bundle.putString(key, value.toString());
                }
            }
            // The temporary bundle is merged into any extras set earlier, under the same overwrite
            // rule as the Bundle overload.
            return putExtras(bundle);
        }

        public RouterBuilder withParams(Bundle bundle) {
            return putExtras(bundle);
        }

        public RouterBuilder setExtras(Bundle bundle) {
            // Earlier extras are dropped first, so afterwards only the new bundle's keys remain; a
            // null bundle leaves no extras.
            extras = null;
            return putExtras(bundle);
        }

        public RouterBuilder setRequestCode(int code) {
            requestCode = code;
            return this;
        }

        public RouterBuilder setCompleteListener(d listener) {
            // Only one listener is kept; a later call to this or any of its aliases replaces it.
            completeListener = listener;
            return this;
        }

        public RouterBuilder setOnCompleteListener(d listener) {
            return setCompleteListener(listener);
        }

        public RouterBuilder onComplete(d listener) {
            return setCompleteListener(listener);
        }

        public RouterBuilder setCallback(d listener) {
            return setCompleteListener(listener);
        }

        public RouterBuilder setStartActivityAction(com.sankuai.waimai.router.activity.d action) {
            startActivityAction = action;
            return this;
        }

        /**
         * Each field is put only when it was set, so a builder with nothing set yields just the
         * object made from context and url.
         */
        public i build(Context context, String url) {
            i request = new i(context, url);
            if (extras != null) {
                request.putField(c.FIELD_INTENT_EXTRA, extras);
            }
            if (requestCode != null) {
                request.putField(c.FIELD_REQUEST_CODE, requestCode);
            }
            if (completeListener != null) {
                request.setCompleteListener(completeListener);
            }
            if (startActivityAction != null) {
                request.putField(com.sankuai.waimai.router.activity.d.FIELD, startActivityAction);
            }
            return request;
        }

        public void start(Context context, String url) {
            // navigate and open on the builder both end here, building a new object on every call.
            com.sankuai.waimai.router.a_2.j(build(context, url));
        }

        public void navigate(Context context, String url) {
            start(context, url);
        }

        public void open(Context context, String url) {
            start(context, url);
        }
    }

    /**
     * Adds no members; its chained setters return RouterBuilder, so chains started from the static
     * factories continue as RouterBuilder.
     */
    public static class Builder extends RouterBuilder {
    }
}
