package com.meituan.msi.api.toast;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of showToast: the text and how long it stays, in milliseconds.
 */
@MsiSupport
public class ShowToastParam {
    @MsiParamChecker(required = true)
    public String title;
    public int duration = 1500;
}
