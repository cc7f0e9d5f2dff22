package com.sankuai.waimai.monitor.model;

import android.content.Context;

import com.sankuai.waimai.monitor.ErrorCodeFactory;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One error as the user is shown it and Monitor reports it: a type ("F" when the caller gives
 * none), a code, and a random page id that ties the shown identify code to the report.
 */
public class ErrorCode {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PAGE_ID_CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private final Context context;
    private final String type;
    private final String code;
    private final String randomPageId;
    private ErrorCodeFactory.ReportListener reportListener;

    public ErrorCode(Context context, String type, String code) {
        this.context = context;
        this.type = type;
        this.code = code;
        StringBuilder pageId = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            pageId.append(PAGE_ID_CHARS.charAt(RANDOM.nextInt(PAGE_ID_CHARS.length())));
        }
        this.randomPageId = pageId.toString();
    }

    public Context getContext() {
        return context;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getRandomPageId() {
        return randomPageId;
    }

    public void setReportListener(ErrorCodeFactory.ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * The extra info the listener gives, under "extraInfo"; empty without a listener.
     */
    public Map<String, Object> getExtras() {
        Map<String, Object> extras = new HashMap<>();
        if (reportListener != null) {
            extras.put("extraInfo", reportListener.getExtra());
        }
        return extras;
    }

    /**
     * Type and code as one token, for example "F1001".
     */
    public String getBusinessCode() {
        return type + code;
    }

    /**
     * Type and code as a log reads them, for example "F-1001".
     */
    public String getBusinessCodeByLog() {
        return type + "-" + code;
    }

    /**
     * The identify code the user sees: business code and page id, for example "F1001#7KQ2MZ"
     * (the error view takes the code before the "#", the empty-page reports turn "#" into ".").
     */
    public String buildErrorCodeStr() {
        return (getBusinessCode() + "#" + randomPageId).toUpperCase(Locale.ROOT);
    }
}
