/*
 * Routes log lines to Logan, with optional copies to standard output, controlled by static flags
 * that the setters change for the whole process. Tagged helpers either pass the tag in Logan's tag
 * array or prefix it to the text. Formatted helpers expand params with MessageFormat, and
 * throwable helpers append a stack trace. It also holds small unrelated helpers: a response header
 * lookup, an MD5 hex digest, a letter rotation, and forwarding to PublishCenter and ProcessUtils.
 */
package com.android.meituan.multiprocess;

import android.text.TextUtils;
import android.util.Log;

import androidx.camera.camera2.internal.o0;

import com.dianping.networklog.Logan;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.titans.protocol.utils.PublishCenter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public final class TunnelLogger {
    private static final String BLANK = " ";
    private static final String CRASH_TAG = "TunnelKit";
    private static final String DEFAULT_LOGGING_TAG = "SLLogger";
    private static final String MIDDLE_EMPTINESS = "] --> ";
    //true表示开启调试功能
    public static boolean debugEnabled;
    /**
     * Volatile, so a change made on one thread is seen by logging calls on others.
     */
    public static volatile boolean traceEnabled;
    public static volatile boolean consoleEnabled;

    /**
     * The console copy depends only on consoleEnabled. In every case Logan receives the tag, a
     * space and the formatTrace result with type 4.
     */
    public static void logTagged(String tag, String message) {
        if (debugEnabled) {
            formatTrace(message);
        } else if (TunnelLogger.traceEnabled) {
            formatTrace(message);
        }

        if (TunnelLogger.consoleEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(" ");
            System.out.println(sb.append(TunnelLogger.formatTrace(message)).toString());
        }

        StringBuilder builder = new StringBuilder();
        builder.append(tag);
        builder.append(" ");
        builder.append(TunnelLogger.formatTrace(message));
        Logan.w(builder.toString(), 4);
    }

    /**
     * Message and stack trace are joined by a tab only when both are present, so "load failed"
     * plus a trace gives "load failed\t<trace>". With neither present, an empty line is still
     * logged through logTagged.
     */
    public static void logMessageWithThrowable(String tag, String message, Throwable throwable) {
        //开辟新的存储空间
        StringBuffer buffer = new StringBuffer();
        boolean hasMessage = false;
        //如果message不为空
        if (message != null && message.length() > 0) {
            buffer.append(message);
            hasMessage = true;
        }

        //如果堆栈信息不为空，追加到message之后
        String stacktraceString = TunnelLogger.stackTraceToString(throwable);
        if (stacktraceString != null && stacktraceString.length() > 0) {
            if (hasMessage) {
                buffer.append("\t");
            }

            buffer.append(stacktraceString);
        }

        logTagged(tag, buffer.toString());
    }

    public static void logThrowableWithTag(String tag, Throwable throwable) {
        logMessageWithThrowable(tag, "", throwable);
    }

    public static void logThrowableDefault(Throwable throwable) {
        logThrowableWithTag("TunnelKit", throwable);
    }

    /**
     * Unlike logTagged, the tag goes into Logan's tag array rather than into the text, and the
     * type is 3.
     */
    public static void logFormattedWithTag(String tag, String message, Object... args) {
        Logan.w(TunnelLogger.formatMessage(message,args), 3, new String[] { tag });
    }

    public static void logFormattedDefault(String format, Object... args) {
        logFormattedWithTag("SLLogger", format, args);
    }

    /**
     * Returns true when the "mtcp-error-code" header has a non-empty value; the response must not
     * be null.
     */
    public static boolean hasErrorCode(RawResponse response) {
        String errorCode = TunnelLogger.getHeaderValue(response, "mtcp-error-code");
        "1".equals(TunnelLogger.getHeaderValue(response, "mtcp-soft-auth"));
        return !TextUtils.isEmpty(errorCode);
    }

    public static String formatTrace(String trace) {
        return o0.b("[", "tid: " + Thread.currentThread().getId(), MIDDLE_EMPTINESS, trace);

    }

    /**
     * A null or empty format gives "" even when params are given, and no params return the format
     * untouched, so quotes and braces are processed only when params exist. With params,
     * MessageFormat fills {0}, {1} and so on: ("retry {0} of {1}", 2, 5) gives "retry 2 of 5".
     */
    public static String formatMessage(String format, Object... params) {

        if (TextUtils.isEmpty(format)) {
            return "";
        }
        if (params.length == 0) {
            return format;
        }
        return MessageFormat.format(format, params);

    }

    /**
     * Returns "" for a null throwable or when printing the trace fails, so callers can test the
     * length instead of checking for null.
     */
    public static String stackTraceToString(Throwable throwable) {
        String exception = "";
        if (throwable == null) {
            return exception;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            pw.flush();
            exception = sw.toString();
        } catch (Throwable ignored) {
            exception = "";
        } finally {
            pw.close();
        }
        return exception;
    }

    public static String getHeaderValue(RawResponse response,
                                         String headerName) {
        // Returns the first header whose name equals headerName exactly, case included, and whose
        // value is non-empty; an earlier header with an empty value is skipped. A null header list
        // gives null.
        List<NameValuePair> headers = response.headers();
        if (headers != null) {
            for (NameValuePair header : headers) {
                if (headerName.equals(header.getName()) && !TextUtils.isEmpty(header.getValue())) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    public static void logDefault(String message) {
        logWithTag(null, message);
    }

    /**
     * A null or empty tag falls back to "SLLogger".
     */
    public static void logWithTag(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT_LOGGING_TAG;
        }
        Logan.w(message, 3, new String[]{tag});
    }

    /**
     * Shifts each letter back by offset within its case. Offset becomes 26 - offset, so the sum
     * stays non-negative for offsets from 0 to 26. With offset 3, "Dog" becomes "Ald". Non-letters
     * pass through unchanged.
     */
    public static String rotateLetters(int offset, String input) {
        final int len = input.length();
        StringBuilder builder = new StringBuilder();

        offset = 26 - offset;
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (Character.isLetter(c)) {
                if (Character.isUpperCase(c)) {
                    c = (char) ('A' + (c - 'A' + offset) % 26);
                } else {
                    c = (char) ('a' + (c - 'a' + offset) % 26);
                }
            }
            builder.append(c);
        }
        return builder.toString();

    }

    /**
     * Hashes the platform-default bytes of input and writes each byte as two lowercase hex digits,
     * padding single digits (0x0a becomes "0a"), for 32 characters in all. Returns "" if MD5 is
     * unavailable.
     */
    public static String md5(String input) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(input.getBytes());

            if (bytes != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    String c = Integer.toHexString(b & 0xFF);
                    if (c.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(c);
                }
                result = sb.toString();
            }

            return result;
        } catch (NoSuchAlgorithmException ignored) {
            return result;
        }
    }

    public static void logWithTagRaw(String tag,
                                      String message) {
        Logan.w(message, 3, new String[]{tag});
    }

    public static void publishEvent(String tag, JSONObject message) {
        PublishCenter.getInstance().publish(tag, message);
    }

    public static void logFormattedTagged(String tag, String format, Object... params) {
        Logan.w(TunnelLogger.formatMessage(format,params), 3, new String[]{tag});
    }

    public static void logFormattedWithDefaultTag(String format, Object... params) {
        logFormattedTagged("SLLogger", format, params);
    }

    public static void logFormattedThrowable(String tag, String format, Throwable throwable, Object... params) {

        String formatMessage = TunnelLogger.formatMessage(format,params);
        // A null throwable adds nothing; otherwise ", errMsg: " and the stack trace from
        // Log.getStackTraceString follow the formatted text.
        String stackTraceString = throwable == null ? "" : ", errMsg: " + Log.getStackTraceString(throwable);
        Logan.w(formatMessage + stackTraceString, 3, new String[]{tag});
    }

    public static void logThrowableFormatted(String format, Throwable throwable, Object... args) {
        logFormattedThrowable("SLLogger", format, throwable, args);
    }

    public static String getCurrentProcessName() {
        return ProcessUtils.getCurrentProcessName(ProcessContext.getAppContext());
    }

    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Writes only to standard output, and only when consoleEnabled is set; nothing reaches Logan.
     */
    public static void logForkTunnelExec() {
        if (debugEnabled || TunnelLogger.traceEnabled) {
            formatTrace("RxForkTunnelService : original tunnel exec");
        }

        if (TunnelLogger.consoleEnabled) {
            StringBuilder tunnelKit = new StringBuilder();
            tunnelKit.append(CRASH_TAG);
            tunnelKit.append(BLANK);
            tunnelKit.append(TunnelLogger.formatTrace("RxForkTunnelService : original tunnel exec"));
            System.out.println(tunnelKit.toString());
        }
    }

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setTraceEnabled(boolean trace) {
        TunnelLogger.traceEnabled = trace;
    }

    public static void setConsoleEnabled(boolean console) {
        TunnelLogger.consoleEnabled = console;
    }

    public static void logTunnelKit(String message) {
        logTagged("TunnelKit", message);
    }

    public static void logRawTagged(String tag, String message) {
        Logan.w(message, 3, new String[]{tag});
    }

    /**
     * Gives the same console output as logTagged but without the Logan write, so with
     * consoleEnabled off the call has no visible output.
     */
    public static void logConsoleTagged(String tag, String message) {
        if (debugEnabled || TunnelLogger.traceEnabled) {
            formatTrace(message);
        }
        if (consoleEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(BLANK);
            sb.append(formatTrace(message));
            System.out.println(sb.toString());
        }
    }

    /**
     * Behaves the same as logConsoleTagged.
     */
    public static void logConsoleMessage(String tag, String message) {
        if (debugEnabled || TunnelLogger.traceEnabled) {
            formatTrace(message);
        }

        if (TunnelLogger.consoleEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(tag);
            sb.append(" ");
            System.out.println(sb.append(TunnelLogger.formatTrace(message)).toString());
        }
    }

    /**
     * A throwable that the caller rides over, logged under the message.
     */
    public static void roam(String message, Throwable throwable) {
        // Goes through logTagged, so the line reaches Logan with type 4 under "TunnelKit".
        logMessageWithThrowable(CRASH_TAG, message, throwable);
    }

    public static void logWithType(String message, int type, String[] tags) {
        // type is passed straight through as Logan's second argument, the value that the other
        // helpers fix at 3 or 4.
        Logan.w(message, type, tags);
    }
}
