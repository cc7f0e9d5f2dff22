package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getFileInfo: the file's size in bytes and its digest in lowercase hex.
 */
@MsiSupport
public class GetFileInfoResponse {
    public long size;
    public String digest;
}
