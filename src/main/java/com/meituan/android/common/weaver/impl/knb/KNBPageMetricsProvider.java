/*
 * Supplies metrics for pages of type "knb": it passes the key "ffpConfig" and the current KNB
 * config to b.b. Other page types get an empty map, and so does a missing config.
 */
package com.meituan.android.common.weaver.impl.knb;

import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.compose.ui.graphics.colorspace.b;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider;

import java.util.Collections;
import java.util.Map;

public class KNBPageMetricsProvider implements IPageMetricsProvider {

    @UiThread
    @Override
    public Map<String, Object> getMetricsInfo(String pageType, String pageId) {
        if (!"knb".equals(pageType)) {
            return Collections.emptyMap();
        }

        String config = KNBFFPConfigProvider.getConfig();

        Logger.getLogger().d("getMetricsInfo techStack=", pageType, " pageId=", pageId, " config=", config);

        // Covers both null, before initialization or the first update, and the empty string stored
        // for disabled configs.
        if (TextUtils.isEmpty(config)) {
            return Collections.emptyMap();
        }
        return b.b("ffpConfig", config);
    }
}
