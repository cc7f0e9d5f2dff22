package com.meituan.shadowsong.mss;

/**
 * Told whether an upload went through.
 */
public interface UploadListener {

    void onSuccess();

    void onFailure();
}
