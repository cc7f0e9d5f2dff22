package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The page on top as the first-screen module last saw it: "pageName", "moduleName" and
 * "pageTime"; null before any page.
 */
public interface IFFPTopPage {
    @Nullable
    Map<String, Object> getTopPage();
}
