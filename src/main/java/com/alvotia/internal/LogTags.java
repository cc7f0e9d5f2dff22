package com.alvotia.internal;

/**
 * The tag the SDK's debug lines carry for a class: its simple name.
 */
public final class LogTags {

    public static String forName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
