package com.meituan.msi.api.scanimage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of scanCodeWithImage: the local path of the image to scan.
 */
@MsiSupport
public class ScanImageParams {
    public String imagePath;
}
