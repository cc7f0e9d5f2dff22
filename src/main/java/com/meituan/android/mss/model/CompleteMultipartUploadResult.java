package com.meituan.android.mss.model;

/**
 * The storage service's answer to completing a multipart upload: where the object now is and its
 * tag.
 */
public class CompleteMultipartUploadResult {
    public String location;
    public String bucket;
    public String key;
    public String eTag;
}
