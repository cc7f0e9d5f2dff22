// Part of the stand-in for Tencent's TUICallKit (not served by Maven): how a call-page action
// ended.
package com.tencent.qcloud.tuikit.callkit.interfaces;

public abstract class CallActionResult {
    public static final class Success extends CallActionResult {
        @Override
        public String toString() {
            return "Success";
        }
    }

    public static final class Failure extends CallActionResult {
        private int errCode;
        private String errMsg;

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        @Override
        public String toString() {
            return "Failure(errCode=" + errCode + ", errMsg=" + errMsg + ")";
        }
    }
}
