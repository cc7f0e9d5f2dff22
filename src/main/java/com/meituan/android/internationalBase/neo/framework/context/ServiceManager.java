package com.meituan.android.internationalBase.neo.framework.context;

/**
 * The services the neo framework gives its plugins and bridges.
 */
public interface ServiceManager {
    Logger getLogger();

    /**
     * The neo log: each call writes the given messages as one line.
     */
    interface Logger {
        void l(String... messages);
    }
}
