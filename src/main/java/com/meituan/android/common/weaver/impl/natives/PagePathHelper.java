package com.meituan.android.common.weaver.impl.natives;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.RemoteConfig;

/**
 * Names the page that a first-screen check runs on, and answers the per-page switches of the
 * remote config for it (1 on, 0 off). The page is its activity's class name; subclasses give a
 * special page path (a bundle, a container page) where the activity alone does not name the page.
 */
public class PagePathHelper {

    protected final Activity activity;

    /**
     * The page's own path where the page is more than its activity (a fragment page); null else.
     */
    protected String pagePath;

    private double sample = 1;
    private boolean inspectViewFullPage = true;
    private boolean ignoreNativeEvent;

    public PagePathHelper(@Nullable Activity activity) {
        this.activity = activity;
    }

    @Nullable
    public Activity getActivity() {
        return activity;
    }

    @NonNull
    public String getActivityClassName() {
        return activity == null ? "" : NativePathHelper.className(activity.getClass());
    }

    public boolean hasSpecialPagePath() {
        return false;
    }

    /**
     * The name the remote config lists the page under: its own path, else its activity.
     */
    public String getConfigPagePath() {
        return pagePath != null ? pagePath : getActivityClassName();
    }

    /**
     * The page's own path; null when the activity alone names the page.
     */
    @Nullable
    public String getPagePath() {
        return pagePath;
    }

    /**
     * Keeps the sample rate that picked this page, below 1 only for sampled pages.
     */
    public void withSample(double sample) {
        this.sample = sample;
    }

    public void setInspectViewFullPage(boolean inspectViewFullPage) {
        this.inspectViewFullPage = inspectViewFullPage;
    }

    /**
     * Looks the page up in the config's ignore_native_event_pages once.
     */
    public void checkIgnoreNativeEvent() {
        ignoreNativeEvent = RemoteConfig.sConfig.ignoreNativeEventPages(this);
    }

    public int correctImeAdjustPan() {
        return RemoteConfig.sConfig.correctImeAdjustPan(this) ? 1 : 0;
    }

    public int detectVirtualNodeAB() {
        return RemoteConfig.sConfig.detectVirtualNode(this) ? 1 : 0;
    }

    public int adaptSelfRender() {
        return RemoteConfig.sConfig.featureAdaptSelfRender() ? 1 : 0;
    }

    public int detectLithoAB() {
        return RemoteConfig.sConfig.detectLitho(this) ? 1 : 0;
    }

    public int detectLithoImage() {
        return RemoteConfig.sConfig.detectLithoImage(this) ? 1 : 0;
    }

    public int detectIgnoreFilter() {
        return RemoteConfig.sConfig.detectIgnoreFilter(this) ? 1 : 0;
    }

    public int detectCustomText() {
        return RemoteConfig.sConfig.detectCustomText(this) ? 1 : 0;
    }

    public int ignoreFBFilterViewType() {
        return RemoteConfig.sConfig.featureFBFilterViewType() ? 1 : 0;
    }

    /**
     * Pages whose views are laid out twice (a static first render replaced by the real one) match
     * the two view trees; a native page renders once.
     */
    public boolean isEnableDoubleTreeMatch() {
        return false;
    }

    /**
     * Whether the page currently shows its static first render.
     */
    public boolean getStaticRenderType() {
        return false;
    }

    /**
     * What an image view shows, to match it between two layouts: the URI or string its tag holds,
     * else its drawable's class; null without either.
     */
    @Nullable
    public String getImageSourceUri(View view) {
        Object tag = view.getTag();
        if (tag instanceof Uri || tag instanceof String) {
            return tag.toString();
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable != null) {
                return drawable.getClass().getName();
            }
        }
        return null;
    }

    /**
     * A native page: an activity of the app itself.
     */
    public static class NativePathHelper extends PagePathHelper {

        public NativePathHelper(@Nullable Activity activity) {
            super(activity);
        }

        /**
         * Called once by FFPNative.init. Nothing to set up: Class.getName keeps the name it
         * computed, so the class names need no cache of their own.
         */
        public static void init() {
        }

        static String className(Class<?> type) {
            return type.getName();
        }
    }
}
