package com.google.mlkit.vision.text.internal;

/**
 * The app's URL helper, under the name the minified build gave it: f() tells whether a URL already
 * names its scheme (http or https), so the caller need not add one.
 */
public final class k {
    private k() {
    }

    public static boolean f(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The Lottie view's prop applier of index 9 (prop 1009); no file shows which setter it calls. */
    public static com.meituan.android.recce.lottie.props.PropApplier e() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1009");
        };
    }

    /** Called by the storage uploader before it refuses an S3Plus upload; no file shows what it does. */
    public static void g() {
        throw new IllegalStateException("k.g: what runs before an S3Plus upload is refused is not in the tree");
    }
}
