/*
 * Defines a KmpBridge logging contract with debug, warning and error calls that take a tag and a
 * message; warnQuiet and errorQuiet forward to a DelegatingLogger's w or e, passing null as the
 * throwable.
 */
package com.sankuai.kmp.log;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 extends KmpBridge {

    void d(@NotNull String tag, @NotNull String message);

    void w(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

    static void warnQuiet(DelegatingLogger logger, String tag, String message) {
        logger.w(tag, message, null);
    }

    void e(@NotNull String tag, @NotNull String message, @Nullable Throwable throwable);

    static void errorQuiet(DelegatingLogger logger, String tag, String message) {
        logger.e(tag, message, null);
    }
}
