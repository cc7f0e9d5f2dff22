package com.meituan.msi.api.convert;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of convertToLocalPath: an msifile:// or file: path of the container.
 */
@MsiSupport
public class PathConvertParam {
    @MsiParamChecker(required = true)
    public String path;
}
