package com.meituan.android.risk.mtretrofit.bean;

/**
 * A risk error of a request: its code and the message that comes with it.
 */
public class RiskErrorInfo {
    public final String code;
    public final String message;

    public RiskErrorInfo(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
