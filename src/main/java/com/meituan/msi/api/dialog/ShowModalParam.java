package com.meituan.msi.api.dialog;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of showModal: the texts of the dialog and whether it has a cancel button.
 */
@MsiSupport
public class ShowModalParam {
    public String title;
    public String content;
    public boolean showCancel = true;
    public String cancelText;
    public String confirmText;
}
