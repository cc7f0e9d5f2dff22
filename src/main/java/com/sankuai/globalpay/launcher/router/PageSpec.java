/*
 * Describes a page to open from a router URI and turns that description into a Bundle. create
 * picks the implementation from the URI. A query with target=neo yields a SchemePageSpec wrapping
 * the scheme parameter, the path /router/pix_copy_code yields a PixCopyCodePage, and anything else
 * yields null. The default buildBundle reads each getter once and feeds the results to
 * NeoParamsBuilder, so an implementation only supplies the parts. SchemePageSpec instead overrides
 * buildBundle and ignores its own getters.
 */
package com.sankuai.globalpay.launcher.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.request.target.f;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.launcher.activity.PayRouterActivity;
import com.sankuai.globalpay.service.container.neo.framework.builder.NeoParamsBuilder;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * 页面信息收集的顶层抽象
 * 定义数据源和构建规范
 */
public interface PageSpec {

    /**
     * 页面标识符
     */
    String getPageName();

    /**
     * 目标页面的URL
     */
    String getUrl();

    /**
     * 页面窗口配置
     */
    JsonObject getWindowParams();


    /**
     * 环境参数
     */
    JsonObject getEnvParams();

    /**
     * 埋点公参
     */
    JsonObject getTrackingParams();

    /**
     * 识别资源包版本号
     */
    JsonObject getVersionParams();


    /**
     * 加载态配置
     */
    JsonObject getLoadingParams();


    /**
     * 默认实现,由各项参数构建页面Bundle
     */
    default Bundle buildBundle(PayRouterActivity activity) {
        // getUrl runs first. In PixCopyCodePage that call also parses and caches the query, so the
        // getters after it reuse the cached result.
        NeoParamsBuilder builder = new NeoParamsBuilder(getUrl());
        builder.setBusinessParams(getEnvParams());
        builder.setReportParams(getTrackingParams());
        builder.addPluginConfig(getWindowParams(), "ui");
        builder.addPluginConfig(getLoadingParams(), "loading");
        builder.setBundleInfo(getVersionParams());
        // The same f.f(activity) value also fills isRtlLocale in PixCopyCodePage's environment
        // params.
        builder.setRtlLocale(f.f(activity));
        builder.setPageMode(getPageName());
        return builder.build();
    }

    // 简单工厂
    static PageSpec create(PayRouterActivity activity, Uri uri) {

        // TextUtils.equals accepts a missing target parameter, and that case falls through to the
        // path branch.
        if (TextUtils.equals(uri.getQueryParameter("target"), "neo")) {
            String scheme = uri.getQueryParameter("scheme");
            if (TextUtils.isEmpty(scheme)) {
                // Callers must handle null: it is returned here for a blank scheme, and below for
                // a null path or any path other than the one listed.
                return null;
            }
            return new SchemePageSpec(scheme);
        } else {
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            if (path.equals("/router/pix_copy_code")) {
                return new PixCopyCodePage(activity, uri);
            }
        }
        return null;
    }

    /**
     * 专门处理scheme页面的实现
     */
    final class SchemePageSpec implements PageSpec {
        public final String scheme;

        public SchemePageSpec(String scheme) {
            this.scheme = scheme;
        }

        @Override
        public String getPageName() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public JsonObject getWindowParams() {
            return null;
        }

        @Override
        public JsonObject getEnvParams() {
            return null;
        }

        @Override
        public JsonObject getTrackingParams() {
            return null;
        }

        @Override
        public JsonObject getVersionParams() {
            return null;
        }

        @Override
        public JsonObject getLoadingParams() {
            return null;
        }

        @Override
        public Bundle buildBundle(PayRouterActivity activity) {
            // Every getter above returns null, so the bundle comes only from converting the scheme
            // string and the default build steps never run for this type.
            return GlobalJsonUtils.uriToBundle(scheme);
        }
    }
}
