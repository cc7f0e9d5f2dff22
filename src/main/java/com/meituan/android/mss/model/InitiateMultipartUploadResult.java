package com.meituan.android.mss.model;

/**
 * The storage service's answer to starting a multipart upload: the id that each part and the
 * completion then name.
 */
public class InitiateMultipartUploadResult {
    public String bucket;
    public String key;
    public String uploadId;
}
