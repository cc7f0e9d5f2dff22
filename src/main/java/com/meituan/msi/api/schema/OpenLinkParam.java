package com.meituan.msi.api.schema;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of openLink: the link, and whether the caller waits for the page's result.
 */
@MsiSupport
public class OpenLinkParam {
    @MsiParamChecker(required = true)
    public String url;
    public boolean needResult;
}
