/*
 * Carries the outcome of a transfer: payload bytes, an error and a numeric code, assembled through
 * ResultBuilder.
 */
package com.sankuai.statictunnel.download;

/**
 * 下载的结果
 */
public final class DownloadResult {
    
    public byte[] data;

    public Exception error;

    public int code;

    public byte[] getData() {
        return data;
    }
    
    public Exception getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public static final class ResultBuilder{

        public boolean ok;
        public byte[] data;
        public int code;
        public Exception error;


        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(Exception error) {
            this.error = error;
        }

        /**
         * Copies data, code and error into a new result. The byte array is shared, not copied. An
         * unset code stays 0 and an unset error stays null.
         */
        public DownloadResult build(){
            DownloadResult result = new DownloadResult();
            result.data = data;
            result.code = code;
            result.error = error;
            return result;
        }
    }
}
