/*
 * Error values that bridge handlers hand back to the page. Each pairs a numeric code with a
 * readable message. There are no setters, so the shared constants cannot be changed by whoever
 * uses them.
 */
package com.sankuai.meituan.android.knb.bean;

/**
 * The error a JS bridge call answers with: a code and a message.
 */
public class KNBJsErrorInfo {
    /**
     * Shared instances; the code and message are what the page receives, for example 521 with
     * "params missing or invalid".
     */
    public static final KNBJsErrorInfo Error_5_Container_Type_Not_Support = new KNBJsErrorInfo(5, "container type not supported");
    public static final KNBJsErrorInfo Error_7_Api_Not_Support = new KNBJsErrorInfo(7, "api not supported");
    public static final KNBJsErrorInfo Error_8_System_Api = new KNBJsErrorInfo(8, "system api error");
    public static final KNBJsErrorInfo Error_500_Unknown_Error = new KNBJsErrorInfo(500, "unknown error");
    public static final KNBJsErrorInfo Error_520_Params_Not_Enough = new KNBJsErrorInfo(520, "params not enough");
    public static final KNBJsErrorInfo Error_521_Params_Miss_or_Invalid = new KNBJsErrorInfo(521, "params missing or invalid");
    public static final KNBJsErrorInfo Error_543_No_Permission = new KNBJsErrorInfo(543, "no permission");

    /**
     * Final and set only by the constructor, so an instance never changes after it is made.
     */
    private final int errorCode;
    private final String errorMsg;

    public KNBJsErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
