package com.sankuai.waimai.foundation.utils;

/**
 * The type of the app's log sink, {@link com.sankuai.waimai.foundation.utils.log.LogManager#logger}.
 * Release builds strip the log calls themselves, so code only reads the sink where a call stood.
 */
public final class Logger {

    private Logger() {
    }
}
