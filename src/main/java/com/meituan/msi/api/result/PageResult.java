package com.meituan.msi.api.result;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The result a page sets for the page that opened it: the result code and its data.
 */
@MsiSupport
public class PageResult {
    public int resultCode;
    public String resultData;

    public PageResult(int resultCode, String resultData) {
        this.resultCode = resultCode;
        this.resultData = resultData;
    }
}
