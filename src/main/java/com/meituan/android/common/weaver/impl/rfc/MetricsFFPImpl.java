/*
 * Answers metrics queries for a page's tags by delegating to this module. JS-provided tags come
 * from JsCustomTagsManager and previous-page info from PageStacker. Native tags come from the
 * activity itself or, failing that, from its first visible fragment implementing FFPTags.
 */
package com.meituan.android.common.weaver.impl.rfc;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.weaver.impl.PageStacker;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.metrics.MetricsFFPProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsFFPImpl implements MetricsFFPProvider {

    @Override
    public Map<String, Object> getFFPJsTags(Activity activity, String pagePath, String source) {
        return JsCustomTagsManager.getJsCustomTags(activity, pagePath, source);
    }

    @Override
    public Map<String, Object> getFFPRefInfo(long pageCreateCost) {
        Logger.getLogger().d("getFFPRefInfo indicatorStartTime:", pageCreateCost);
        // pageCreateCost is passed through unchanged; the result is logged and returned as is.
        Map<String, Object> lastPage = PageStacker.getInstance().getLastPage(pageCreateCost);
        Logger.getLogger().d("getFFPRefInfo lastPage:", lastPage);
        return lastPage;
    }

    @Override
    public Map<String, Object> getFFPTags(Activity activity) {
        try {
            // The activity's own tags take precedence, and its fragments are then not consulted.
            if (activity instanceof FFPTags) {
                // A new HashMap is handed out, so the caller's edits do not reach the map returned
                // by ffpTags.
                return new HashMap<>(((FFPTags) activity).ffpTags());
            }

            if (activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Only visible fragments count, and the first one in the fragment
                        // manager's list wins.
                        if (fragment instanceof FFPTags && fragment.isVisible()) {
                            return new HashMap<>(((FFPTags) fragment).ffpTags());
                        }
                    }
                }
            }
            return Collections.emptyMap();
        } catch (Throwable throwable) {
            Logger.getLogger().d("getFFPTags error: ", throwable.getMessage());
            return Collections.emptyMap();
        }
    }

}
