package com.meituan.passport.oversea.utils;

/**
 * Remembers who started the current logout, for the logout report.
 */
public final class LogoutUtils {
    private static final LogoutUtils INSTANCE = new LogoutUtils();
    private static final int CALLER_FRAMES = 5;

    private volatile String callerInfo;

    private LogoutUtils() {
    }

    public static LogoutUtils getInstance() {
        return INSTANCE;
    }

    public String getCallerInfo() {
        return callerInfo;
    }

    public void setCallerInfo(String callerInfo) {
        this.callerInfo = callerInfo;
    }

    /**
     * The call path that reached the given class: its last frames on the current stack and the
     * frames of its callers, or the class name alone when it is not on the stack.
     */
    public String ensureCallerInfo(String className) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int start = -1;
        for (int i = 0; i < stack.length; i++) {
            if (stack[i].getClassName().equals(className)) {
                start = i;
            }
        }
        if (start < 0) {
            return className;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < stack.length && i < start + CALLER_FRAMES; i++) {
            if (sb.length() > 0) {
                sb.append(" <- ");
            }
            StackTraceElement e = stack[i];
            sb.append(e.getClassName()).append('.').append(e.getMethodName()).append(':').append(e.getLineNumber());
        }
        return sb.toString();
    }
}
