package com.meituan.msi.addapter.share;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of share: the title, the text and the link shared.
 */
@MsiSupport
public class ShareParam {
    public String title;
    public String content;
    public String url;
}
