package com.meituan.msi.api.appsinstalled;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of isAppsInstalled: the package names asked about.
 */
@MsiSupport
public class IsAppsInstalledParam {
    @MsiParamChecker(required = true)
    public String[] packageNames;
}
