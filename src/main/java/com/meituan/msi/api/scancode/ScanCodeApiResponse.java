package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of scanCode that the scanner's result is handed back as.
 */
@MsiSupport
public class ScanCodeApiResponse {
}
