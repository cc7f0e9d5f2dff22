package com.meituan.msi.api.shortcut;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of addPinShortcut: the shortcut's id, its labels and the link it opens.
 */
@MsiSupport
public class AddPinShortcutParam {
    @MsiParamChecker(required = true)
    public String id;
    @MsiParamChecker(required = true)
    public String shortLabel;
    public String longLabel;
    @MsiParamChecker(required = true)
    public String url;
}
