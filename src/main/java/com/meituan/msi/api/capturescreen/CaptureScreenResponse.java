package com.meituan.msi.api.capturescreen;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of captureScreen: the path of the PNG it wrote.
 */
@MsiSupport
public class CaptureScreenResponse {
    public String tempFilePath;
}
