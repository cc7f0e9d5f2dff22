package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of getFileInfo: the file and the digest to compute, md5 or sha1.
 */
@MsiSupport
public class GetFileInfoParam {
    @MsiParamChecker(required = true)
    public String filePath;
    @MsiParamChecker(in = {"md5", "sha1"})
    public String digestAlgorithm = "md5";
}
