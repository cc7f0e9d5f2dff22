/*
 * Provides the view managers and the ImageLoader native module this shell registers. The view
 * managers are ART drawing views, inline text images, an image manager configured from MRNConfig,
 * and a pull-to-refresh manager. getModule builds modules by name on request, and
 * getReactModuleInfoProvider lists the module classes it can return, so both must change together
 * when a module is added.
 */
package com.meituan.android.mrn.shell;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.image.ImageLoaderModule;
import com.facebook.react.s;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.image.RCTImageManager;
import com.facebook.react.views.text.glidesupport.GlideBasedReactTextInlineImageViewManager;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshManager;
import com.meituan.android.mrn.component.pullrefresh.PullRefreshView;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.config.NetworkConfig;
import com.reactnativecommunity.art.ARTRenderableViewManager;
import com.reactnativecommunity.art.ARTSurfaceViewManager;

import java.util.ArrayList;
import java.util.List;

public final class MRNReplaceReactPackage extends s {
    @Override
    public final List<ViewManager> createViewManagers(final ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(ARTRenderableViewManager.createARTGroupViewManager());
        viewManagers.add(ARTRenderableViewManager.createARTShapeViewManager());
        viewManagers.add(ARTRenderableViewManager.createARTTextViewManager());
        viewManagers.add(new ARTSurfaceViewManager());
        viewManagers.add(new GlideBasedReactTextInlineImageViewManager(reactContext));
        // The image flags and size ratio are read from MRNConfig once, when this list is built.
        // Later config changes do not reach this manager instance.
        viewManagers.add(
            new RCTImageManager(
                reactContext, MRNConfig.getInstance().isImageFeatureEnabled(), MRNConfig.getInstance().getImageSizeRatio(),
                MRNConfig.getInstance().isImageFallbackEnabled(), MRNConfig.getInstance().isImageReportEnabled()));
        // 替换原本PullRefreshManager的图片加载模块添加初始化Glide的代码
        viewManagers.add(new PullRefreshManager() {
            @Override
            public PullRefreshView createViewInstance(ThemedReactContext reactContext) {
                // Only the getInstance call matters: it makes sure the NetworkConfig singleton is
                // obtained before each pull-refresh view is built. getClass just discards the
                // result.
                NetworkConfig.getInstance().getClass();
                return super.createViewInstance(reactContext);
            }
        });
        return viewManagers;
    }

    /**
     * 获取指定的NativeModule，如果ReactPackage没有包含指定名称的NativeModule，则返回null
     */
    @Override
    public final NativeModule getModule(String name, ReactApplicationContext reactApplicationContext) {
        // A new ImageLoaderModule is built on every matching call, not cached, so callers that
        // need one instance must keep it themselves.
        switch (name) {
            case "ImageLoader":
                return new ImageLoaderModule(reactApplicationContext);
            default:
                return null;
        }
    }

    @Override
    public final com.facebook.react.module.model.a_2 getReactModuleInfoProvider() {
        return com.google.i18n.phonenumbers.internal.a_2.c(
                new Class[]{ImageLoaderModule.class}
        );
    }
}
