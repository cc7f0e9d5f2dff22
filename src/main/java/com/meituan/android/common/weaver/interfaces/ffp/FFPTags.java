package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A page or fragment that adds its own tags to its first-screen report.
 */
public interface FFPTags {

    @NonNull
    Map<String, Object> ffpTags();
}
