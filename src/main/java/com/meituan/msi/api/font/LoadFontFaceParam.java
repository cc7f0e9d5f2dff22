package com.meituan.msi.api.font;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of loadFontFace: the family name the font is known by, and its file (a path of
 * the container, or an http(s) link).
 */
@MsiSupport
public class LoadFontFaceParam {
    @MsiParamChecker(required = true)
    public String family;
    @MsiParamChecker(required = true)
    public String source;
}
