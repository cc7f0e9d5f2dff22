package com.sankuai.waimai.monitor;

import android.content.Context;

import com.sankuai.waimai.monitor.model.ErrorCode;

/**
 * Makes the error codes that Monitor reports.
 */
public final class ErrorCodeFactory {

    /**
     * Gives the extra info of an error when it is reported.
     */
    public interface ReportListener {
        String getExtra();
    }

    public ErrorCode create(Context context, String type, String code) {
        return new ErrorCode(context, type, code);
    }
}
