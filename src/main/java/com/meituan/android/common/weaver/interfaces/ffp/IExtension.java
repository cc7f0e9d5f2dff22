/*
 * Contract for an FFP measurement extension: callers report page and fragment starts, logs, view
 * creation, filter view types and page info, set a feedback-block sampler and listener, and read
 * back status, per-page metrics and render rate. Most methods are marked @UiThread;
 * overridePageInfo and recordPageInfo are @AnyThread, and several others carry no thread
 * annotation at all.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;

import java.util.Map;

import org.json.JSONObject;

public interface IExtension {

    /**
     * 页面 FFP 开始
     */
    @UiThread
    void ffpStart(FFPStartEvent startEvent);

    /**
     * Timestamp-only start with no event object and, unlike the event overload, no thread
     * annotation.
     */
    void ffpStart(long timestamp);

    /**
     * 开始 FFP 检测
     */
    @UiThread
    void startFFPCheck(@NonNull Activity activity);

    @UiThread
    void ffpLog(@NonNull FFPLogEvent logEvent);

    @UiThread
    void nonFullPageViewCreated(@NonNull Activity activity, @NonNull Fragment fragment, @NonNull View view);

    @UiThread
    void nonFullPageStart(@NonNull Activity activity, @NonNull Fragment fragment, @Nullable Map<String, Object> paramsMap);

    /**
     * Takes the fragment as Object, unlike the Fragment-typed nonFullPage methods, and carries no
     * thread annotation.
     */
    void onFragmentCreateView(@NonNull Activity activity, @NonNull Object fragment, @NonNull View view);

    @UiThread
    void markFilterViewType(@NonNull View view, @Nullable FBFilterViewType type);

    void setFeedbackBlockSampler(ISessionSampler sessionSampler);

    void setFeedbackFFPListener(IFFPListener ffpListener);

    @UiThread
    @Nullable
    JSONObject rcfStatus();

    /**
     * The default ignores both bundle and pageName and returns rcfStatus(), so an implementation
     * that does not override it gives the same data for every page.
     */
    @Nullable
    @UiThread
    default JSONObject metricsInfoForPage(String bundle, @NonNull String pageName) {
        return rcfStatus();
    }

    @AnyThread
    void overridePageInfo(long ts, @NonNull String bundle, @Nullable String pageName);

    @AnyThread
    void recordPageInfo(long ts, @NonNull String bundleId, @Nullable String pageName, boolean isSub);

    /**
     * May return null; the Pair joins a Float rate with an int array whose layout this interface
     * does not fix.
     */
    @Nullable
    @UiThread
    Pair<Float, int[]> getRenderRate(FFPStartEvent startEvent);

    void startCustomLinkFFP(@NonNull String serviceName, long ts, @NonNull Map<String, Object> paramsMap);

    void clickJump2Fragment(@NonNull Activity activity, @NonNull Object fragment);

    /**
     * Both pageName and activity are nullable, so a caller may name the page by either; this
     * overload adds one key and value, the next adds a whole map.
     */
    void addCustomTags(@Nullable String pageName, @Nullable Activity activity, @NonNull String key, @NonNull Object value);
    void addCustomTags(@Nullable String pageName, @Nullable Activity activity, @NonNull Map<String, Object> tags);

}
