/*
 * Acts as the facade behind IExtension, turning each call into a Weaver event, a native detection
 * step, a page-stack entry or a listener notification. Fragment start calls (clickJump2Fragment,
 * nonFullPageStart) weave a "start" ContainerEvent and record the fragment on the activity's
 * ActivityInfoHolder. The matching view-created calls then consume that record, build a
 * PagePathHelper through the shared Inner.shell, and hand it to NativeEndPointManager for
 * detection. Metrics lookups start from the rcfStatus object and merge data from every loaded
 * IPageMetricsProvider. Remote config flags gate the non-full-page, filter-view, metrics and
 * status features.
 */
package com.meituan.android.common.weaver.impl;

import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.meituan.android.common.weaver.impl.ffp.CustomTagsEvent;
import com.meituan.android.common.weaver.impl.ffp.CustomTagsEventWithActivity;
import com.meituan.android.common.weaver.impl.listener.LReport;
import com.meituan.android.common.weaver.impl.natives.ActivityInfoHolder;
import com.meituan.android.common.weaver.impl.natives.DaltaVoPathHelper;
import com.meituan.android.common.weaver.impl.natives.NativeEndPointManager;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.RenderRateChecker;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.FBFilterViewType;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.ffp.IExtension;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageDaltaVo;
import com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider;
import com.meituan.metrics.Consts;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class ExtensionImpl implements IExtension {
    /**
     * JSON key under which rcfStatus reports the feedback-block sampler flag.
     */
    private static final String STATUS_NEGATIVE_HIT = "ffpNegativeHit";

    public ExtensionImpl() {
    }

    /**
     * Wraps the single pair in a one-entry map and reuses the map overload.
     */
    @Override
    public void addCustomTags(@Nullable String stage, @Nullable Activity activity, @NonNull String key, @NonNull Object value) {
        Map<String, Object> customTags = new HashMap<>(1);
        customTags.put(key, value);
        addCustomTags(stage, activity, customTags);
    }

    @Override
    public void addCustomTags(@Nullable String stage, @Nullable Activity activity, @NonNull Map<String, Object> customTags) {
        // A null activity gives a plain CustomTagsEvent; otherwise the event also carries the
        // activity.
        CustomTagsEvent event;
        if (activity == null) {
            event = new CustomTagsEvent(stage);
        } else {
            event = new CustomTagsEventWithActivity(stage, activity);
        }
        event.withExtra(customTags);
        Weaver.getWeaver().weave(event);
    }

    /**
     * Unlike nonFullPageStart, this path is not gated by remote config and also starts the CPU
     * monitor before watermark info is attached.
     */
    @Override
    public void clickJump2Fragment(@NonNull Activity activity, @NonNull Object fragment) {
        Logger.getLogger().d("clickJump2Fragment activity:", activity, ", fragment:", fragment);

        Map<String, Object> map = new HashMap<>();
        map.put(ContainerEvent.EXTRA_TYPE, "start");

        ContainerEvent event = ContainerEvent.of(ContainerEvent.CONTAINER_NAME_FRAGMENT, activity, fragment, map);

        Weaver.getWeaver().weave(event);

        WatermarkInfo.getInstance().startCPUMonitor();

        WatermarkInfo.getInstance().addWatermarkInfoForEvent(event);

        // The second argument is false here, while the view-created callbacks pass true and
        // null-check the result.
        ActivityInfoHolder holder = NativeEndPointManager.getInstance().holder(activity, false);
        holder.appendClickJump2Fragment(fragment);
    }

    @Override
    public void nonFullPageStart(@NonNull Activity activity, @NonNull Fragment fragment, @Nullable Map<String, Object> extra) {
        // When the non-full-page feature is off, nothing is woven or recorded, so
        // nonFullPageViewCreated also finds nothing to consume.
        if (!RemoteConfig.sConfig.featureNonFullPage()) {
            return;
        }
        Logger.getLogger().d("nonFullPageStart activity:", activity, ", fragment:", fragment, ", extra:", extra);

        Map<String, Object> map = new HashMap<>();
        map.put(ContainerEvent.EXTRA_TYPE, "start");
        // putAll runs after the "start" type is set, so an extra entry under
        // ContainerEvent.EXTRA_TYPE replaces "start".
        if (extra != null && extra.size() > 0) {
            map.putAll(extra);
        }

        ContainerEvent event = ContainerEvent.of(ContainerEvent.CONTAINER_NAME_FRAGMENT, activity, fragment, map);

        Weaver.getWeaver().weave(event);

        WatermarkInfo.getInstance().addWatermarkInfoForEvent(event);

        ActivityInfoHolder holder = NativeEndPointManager.getInstance().holder(activity, false);
        holder.appendNonFullPageFragment(fragment);
    }

    @Override
    public void nonFullPageViewCreated(@NonNull Activity activity, @NonNull Fragment fragment, @NonNull View rootView) {
        if (!RemoteConfig.sConfig.featureNonFullPage()) {
            return;
        }
        Logger.getLogger().d("nonFullPageViewCreated activity:", activity, ", fragment:", fragment, ", rootView:", rootView);
        // With true, holder may return null, and then there is no state to consume.
        ActivityInfoHolder holder = NativeEndPointManager.getInstance().holder(activity, true);
        if (holder == null) {
            return;
        }

        // Continues only when the holder agrees to consume this fragment; nonFullPageStart is
        // where it is appended to the holder.
        if (!holder.consumeNonFullPageFragment(fragment)) {
            return;
        }

        View inspectView = FFPUtil.findInspectView(rootView);
        Logger.getLogger().d("nonFullPageViewCreated inspectView:", inspectView);
        // If findInspectView returns the root view itself, no inner view is tagged and detection
        // is skipped.
        if (rootView == inspectView) {
            return;
        }

        // Marks the root and sets the inspect view's gravity to bottom before the path helper is
        // built from that view.
        rootView.setTag(Consts.RF_ROOT_VIEW_KEY, "rf_root_view");
        inspectView.setTag(Constants.INSPECT_VIEW_GRAVITY_KEY, Gravity.BOTTOM);

        IShell shell = Inner.shell;
        // checkNull throws in debug builds; otherwise a missing shell just ends the callback.
        if (Inner.checkNull(shell)) {
            return;
        }
        PagePathHelper pph = shell.fragmentPathHelper(activity, fragment, inspectView);
        // Flags the inspect view as not covering the full page before detection starts.
        pph.setInspectViewFullPage(false);
        pph.checkIgnoreNativeEvent();

        NativeEndPointManager.getInstance().detectNonFullPage(activity, pph);
    }

    /**
     * Full-fragment variant that passes the whole root view to the path helper without searching
     * for an inspect view, then starts FFP detection for the fragment.
     */
    @Override
    public void onFragmentCreateView(@NonNull Activity activity, @NonNull Object fragment, @NonNull View rootView) {
        Logger.getLogger().d("onFragmentCreateView activity:", activity, ", fragment:", fragment, ", rootView:", rootView);
        ActivityInfoHolder holder = NativeEndPointManager.getInstance().holder(activity, true);
        if (holder == null) {
            return;
        }
        if (!holder.shouldConsumer(fragment)) {
            return;
        }
        IShell shell = Inner.shell;
        if (Inner.checkNull(shell)) {
            return;
        }
        PagePathHelper pph = shell.fragmentPathHelper(activity, fragment, rootView);
        pph.checkIgnoreNativeEvent();

        NativeEndPointManager.getInstance().fragmentStartDetectFFP(activity, pph);
    }

    @Override
    public void markFilterViewType(@NonNull View view, @Nullable FBFilterViewType type) {
        // The tag is written only when the feature is on, and a null type is stored as-is.
        if (RemoteConfig.sConfig.featureFBFilterViewType()) {
            view.setTag(R.id.ffp_fb_filter_view_type, type);
        }
    }

    @Override
    public Pair<Float, int[]> getRenderRate(FFPStartEvent event) {
        return RenderRateChecker.getInstance().checkRenderRate(event);
    }

    @Override
    public void startFFPCheck(@NonNull Activity activity) {
        Logger.getLogger().d("startFFPCheck activity:", activity);

        // DaltaVo activities get their own path helper; every other activity uses the native one.
        PagePathHelper pph = activity instanceof IFFPPageDaltaVo ? new DaltaVoPathHelper(activity) : new PagePathHelper.NativePathHelper(activity);
        NativeEndPointManager.getInstance().detectNonFullPage(activity, pph);
    }

    @Override
    public void recordPageInfo(long pageTime, @NonNull String pageName, @Nullable String moduleName, boolean stackNoWidgetRecord) {
        // The flag is inverted before it reaches PageStacker, while overridePageInfo always passes
        // true.
        PageStacker.getInstance().addPage(pageTime, pageName, moduleName, !stackNoWidgetRecord);
    }

    @Override
    public void overridePageInfo(long pageTime, @NonNull String pageName, @Nullable String moduleName) {
        PageStacker.getInstance().addPage(pageTime, pageName, moduleName, true);
    }

    @Override
    public void startCustomLinkFFP(@NonNull String pageName, long startTime, @NonNull Map<String, Object> extra) {
        CustomLinkEvent event = new CustomLinkEvent(pageName, startTime);
        event.withExtra(extra);
        Weaver.getWeaver().weave(event);
    }

    /**
     * Returns rcfStatus unchanged (possibly null) when the provider feature is off; otherwise the
     * result is never null. Provider keys never overwrite existing ones, so ffpNegativeHit and
     * earlier providers win. For example, providers returning {fps:60} then {fps:55, x:1} give
     * {fps:60, x:1}.
     */
    @Override
    @UiThread
    @Nullable
    public JSONObject metricsInfoForPage(String hostPageName, @NonNull String pageId) {
        JSONObject result = rcfStatus();
        if (!RemoteConfig.sConfig.featurePageMetricsProvider()) {
            return result;
        }
        Logger.getLogger().d("metricsInfoForPage techStack=", hostPageName, ", pageId=", pageId);
        if(result==null){
            result = new JSONObject();
        }

        // No explicit providers are passed; a null or empty list returns the status-only result.
        List<IPageMetricsProvider> providers = ServiceLoader2.load(IPageMetricsProvider.class, null);
        if (providers == null || providers.isEmpty()) {
            return result;
        }

        for (IPageMetricsProvider provider : providers) {
            if (provider == null) {
                continue;
            }
            // An exception from one provider is logged and skipped, so the remaining providers
            // still contribute.
            try {
                Map<String, Object> infos = provider.getMetricsInfo(hostPageName, pageId);
                if (infos == null || infos.isEmpty()) {
                    continue;
                }
                mergeProviderData(result, infos);
            } catch (Exception e) {
                Logger.getLogger().d("catch exception getting metrics info from provider", e.getMessage());
            }
        }

        return result;
    }

    @Override
    @Nullable
    public JSONObject rcfStatus() {
        RemoteConfig sConfig = RemoteConfig.sConfig;
        // Returns null when the feature is off; otherwise returns a single-key object with the
        // sampler decision.
        if (!sConfig.featureRcfStatus()) {
            return null;
        }
        JSONObject result = new JSONObject();
        FFPUtil.safePut(result, STATUS_NEGATIVE_HIT, sConfig.detectWebFeedbackBlockSampler() ? true : false);
        return result;
    }

    /**
     * Skips any key already in result, so the first value written for a key is kept and later ones
     * are only logged.
     */
    private void mergeProviderData(@NonNull JSONObject result, @Nullable Map<String, Object> metricsInfo) {
        if (metricsInfo == null || metricsInfo.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : metricsInfo.entrySet()) {
            if (result.has(entry.getKey())) {
                Logger.getLogger().d("metricsInfoForPage key conflict=", entry.getKey());
                continue;
            }
            FFPUtil.safePut(result, entry.getKey(), entry.getValue());
        }
    }

    /**
     * The methods below forward sampler, listener and FFP start/log notifications to RemoteConfig
     * and LReport without changing them.
     */
    @Override
    public void setFeedbackBlockSampler(ISessionSampler sessionFilter) {
        RemoteConfig.setFeedbackBlockSampler(sessionFilter);
    }

    @Override
    public void setFeedbackFFPListener(IFFPListener listener) {
        LReport.setFeedbackFFPListener(listener);
    }

    @Override
    public void ffpStart(FFPStartEvent event) {
        LReport.notifyFFPStart(event);
    }

    @Override
    public void ffpStart(long startTS) {
        LReport.notifyFFPStart(startTS);
    }

    @Override
    public void ffpLog(@NonNull FFPLogEvent event) {
        LReport.notifyFFPLog(event);
    }
}
