package com.meituan.android.common.weaver.interfaces.feedbackblock;

import android.app.Activity;

import java.util.Map;

/**
 * Told when a container fails to load a page, found through the service loader.
 */
public interface IPageLoadFailedListener {
    void onPageLoadFailed(Activity activity, String techStack, String appId, String pagePath, boolean flag,
            String reason, Map<String, String> extra);
}
