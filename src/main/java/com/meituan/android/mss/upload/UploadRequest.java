/*
 * An upload request whose key is the object path in the bucket; UploadManager fills in filePath
 * just before sending.
 */
package com.meituan.android.mss.upload;

import com.meituan.android.mss.net.MssBaseRequest;

public final class UploadRequest extends MssBaseRequest {

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * @param objectPath position in bucket
     */
    public UploadRequest(String objectPath) {
        key = objectPath;
    }
}
