package com.meituan.android.recce.lottie.props.gens;

/**
 * The message that a repository's failed load carries: the repository's tag and the error.
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    /** For example "K3HomePageRepository: java.io.IOException: timeout". */
    public static String buildMessage(String tag, Throwable error) {
        return tag + ": " + error;
    }
}
