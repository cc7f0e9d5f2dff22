package com.meituan.shadowsong.mss;

/**
 * Hears how an upload of MssUploader ended.
 */
public interface UploadCallback {

    void onSuccess();

    void onFailure();
}
