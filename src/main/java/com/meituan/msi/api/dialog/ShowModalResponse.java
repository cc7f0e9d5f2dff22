package com.meituan.msi.api.dialog;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Which button closed the dialog; both false when it was dismissed otherwise.
 */
@MsiSupport
public class ShowModalResponse {
    public boolean confirm;
    public boolean cancel;
}
