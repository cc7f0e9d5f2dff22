/*
 * Gathers static helpers: index scanners bounded to [pos, limit), host conversion to ASCII, a
 * request signature wrapper, logging under one fixed tag, and predictor registration. Its instance
 * method is an Rx mapping step that turns an i18n response into its text package or null.
 */
package com.meituan.shadowsong.mss;

import android.app.Application;

import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.waimai.alita.core.mlmodel.predictor.PredictorManager;
import com.sankuai.waimai.alita.core.mlmodel.predictor.mtnn.MtnnPredictor;
import com.sankuai.waimai.alita.core.mlmodel.predictor.xgb.XgbPredictor;
import com.sankuai.xm.log.Logger;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.TextPackage;

import java.net.IDN;
import java.util.List;
import java.util.Locale;

public final class MssUtil implements rx.functions.Func1 {
    /**
     * Returns limit rather than -1 when c is absent, so the result works directly as an end index.
     * For "a:b" with pos 0, limit 3 and ':' it returns 1.
     */
    public static int indexOfChar(String input, int pos, int limit, char c) {
        for (int i = pos; i < limit; i++) {
            if (input.charAt(i) == c) return i;
        }
        return limit;
    }

    /**
     * Same contract as indexOfChar, but stops at any character found in chars.
     */
    public static int indexOfAnyChar(String input, int pos, int limit, String chars) {
        for (int i = pos; i < limit; i++) {
            if (chars.indexOf(input.charAt(i)) != -1) return i;
        }
        return limit;
    }

    /**
     * Returns the lowercase ASCII form of a host, or null in three cases: conversion throws, the
     * result is empty, or it holds control, non-ASCII, space or URL delimiter characters.
     */
    public static String toAsciiHost(String input) {
        try {
            String result = IDN.toASCII(input).toLowerCase(Locale.US);
            if (result.isEmpty()) return null;

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            for (int i = 0; i < result.length(); i++) {
                char c = result.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    return null;  // Reject control and non-ASCII characters.
                }
                if (" #%/:?@[\\]".indexOf(c) != -1) {
                    return null;  // Reject the offending characters.
                }
            }

            return result;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void logError(Exception e) {
        Logger.error("IMBridgeLog", e);
    }

    public static void error(String message) {
        Logger.error("IMBridgeLog", message);
    }

    public static void logInfo(String format, Object... args) {
        Logger.info("IMBridgeLog", format, args);
    }

    public static String formatMessage(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Signs the method, URL, Content-MD5 and content type, passing a missing MD5 or content type
     * as an empty string. Any exception gives an empty signature instead of failing the request.
     */
    public static String computeSignature(RetrofitRequest request, String dateStr, List xMssHeaders) {
        String md5Header = request.header("Content-MD5");
        String contentMd5 = md5Header == null ? "" : request.header("Content-MD5");
        try {
            String httpVerb = request.method();
            String path = request.url();
            RequestBody body = request.body();
            String contentType = body == null ? "" : body.contentType() == null ? "" : body.contentType();
            return MssSigner.sign(httpVerb, path, contentMd5, contentType, xMssHeaders, dateStr);
        } catch (Exception e) {
            return "";
        }
    }

    public static Throwable extractThrowable(final Object[] args) {
        return com.google.android.datatransport.cct.d.d(args);
    }

    public static void logWarning(String format, Object... args) {
        Logger.warn("IMBridgeLog", format, args);
    }

    public static void registerPredictors(Application application) {
        PredictorManager.getInstance().register(new XgbPredictor());
        PredictorManager.getInstance().register(new MtnnPredictor(application));
    }

    /**
     * Always scans from index 0, with no start position. For "  ab" with limit 4 it returns 2; if
     * everything before limit is whitespace it returns limit.
     */
    public static int skipLeadingWhitespace(int limit, String input) {
        for (int i = 0; i < limit; i++) {
            char c = input.charAt(i);
            if (c != '\t' && c != '\n' && c != '\f' && c != '\r' && c != ' ') {
                return i;
            }
        }
        return limit;
    }

    /**
     * Returns an exclusive end index. For "ab  " with pos 0 and limit 4 it returns 2; if the whole
     * range is whitespace it returns pos, giving an empty range.
     */
    public static int trimTrailingWhitespace(String input, int pos, int limit) {
        for (int i = limit - 1; i >= pos; i--) {
            char c = input.charAt(i);
            if (c != '\t' && c != '\n' && c != '\f' && c != '\r' && c != ' ') {
                return i + 1;
            }
        }
        return pos;
    }

    public static Object[] copyArray(final Object[] args) {
        return com.google.android.datatransport.cct.d.v(args);
    }

    public static void logVerbose(String format, Object... args) {
        Logger.verbose("IMBridgeLog", format, args);
    }

    @Override
    public Object call(final Object o) {
        I18nBaseResponse baseResponse = (I18nBaseResponse) o;
        return (baseResponse != null && baseResponse.isSuccess()) ? (TextPackage) baseResponse.data : null;
    }
}
