package com.meituan.msi.api.scancode;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of scanCode; the scanner page reads none of them.
 */
@MsiSupport
public class ScanCodeApiParam {
}
