package com.meituan.android.mss.model;

/**
 * The storage service's answer to copying an object: the copy's tag and when it was written.
 */
public class CopyObjectResult {
    public String lastModified;
    public String eTag;
}
