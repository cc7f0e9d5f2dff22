package com.sankuai.xm.log;

/**
 * The IM SDK's logger object, writing through XmLog.
 */
public final class XmLogger {
    private static final XmLogger INSTANCE = new XmLogger();

    private XmLogger() {
    }

    public static XmLogger getInstance() {
        return INSTANCE;
    }

    public static void logException(String tag, Exception error) {
        XmLog.error(tag, error, "exception");
    }
}
