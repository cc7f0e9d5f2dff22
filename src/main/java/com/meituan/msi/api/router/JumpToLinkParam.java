package com.meituan.msi.api.router;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of jumpToLink: the link the app's router opens.
 */
@MsiSupport
public class JumpToLinkParam {
    @MsiParamChecker(required = true)
    public String url;
}
