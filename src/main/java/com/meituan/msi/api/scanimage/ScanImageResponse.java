package com.meituan.msi.api.scanimage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of scanCodeWithImage: the text of the code found and its type.
 */
@MsiSupport
public class ScanImageResponse {
    public String result;
    public String scanType;
}
