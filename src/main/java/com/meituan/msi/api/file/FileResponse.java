package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of readFile (data) and readdir (files).
 */
@MsiSupport
public class FileResponse {
    public String data;
    public String[] files;
}
