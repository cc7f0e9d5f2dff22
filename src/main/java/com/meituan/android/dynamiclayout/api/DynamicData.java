/*
 * Describes one template request: where to get it (templateUrl, localPath or inline templateData),
 * its name, version and JSON binding data, and flags for prefetch, preload and caching. Instances
 * are normally assembled by the nested Builder, whose build copies its fields and leaves
 * sourceType unset so getSourceType can derive it later from the local file. DynamicDataAccessor
 * lets callers redirect how the URL and local path are read, and toTemplateData converts the
 * description to the presenter-level TemplateData.
 */
package com.meituan.android.dynamiclayout.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.android.dynamiclayout.controller.presenter.TemplateData;
import com.meituan.android.dynamiclayout.vdom.TemplateNode;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 数据存储层，描述一份模板，内含模板拉取的相关配置信息和模板数据
 */
public final class DynamicData {

    /**
     * Shared marker instance; it carries no state.
     */
    public static final DynamicDataMarker marker = new DynamicDataMarker();
    public String templateUrl;
    public String localPath;
    public String templateName;
    public JSONObject jsonData;
    public String templateVersion;
    /** 直接给出的模板内容，无需再按地址拉取 */
    public String templateData;
    /** 已解析的模板节点树 */
    public TemplateNode templateNode;

    public String sourceType;
    public String extraInfo = "";

    public boolean prefetch = false;

    public boolean preload = false;

    public boolean cacheable = true;

    public String renderKey;

    /**
     * When set, callers can route URL and local-path lookups through it instead of reading the
     * fields.
     */
    public DynamicDataAccessor dataAccessor;

    public String renderType;

    /**
     * 渲染类型：首次渲染或UI刷新
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RenderType {
        /**
         * Values stored in renderType; the annotation is kept only in source, so it has no runtime
         * effect.
         */
        String FIRST_RENDER = "first-render";
        String UI_REFRESH = "ui-refresh";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
        String LOCAL_FIRST = "local-first";
        String NETWORK_FIRST = "network-first";
    }

    public static class Builder {

        public String templateUrl;
        public String localPath;
        /**
         * Unlike the other builder fields this one is private, so code outside DynamicData has to
         * use setTemplateName.
         */
        @Keep
        private String templateName;
        public JSONObject jsonData;
        public String templateVersion;
        public String templateData;
        public boolean prefetch = false;
        public boolean cacheable = true;
        public String renderKey;
        public boolean preload = false;

        public DynamicDataAccessor dataAccessor;

        /**
         * Builders start as first-render; setUiRefresh is the only setter that changes it, and the
         * builder offers no way back.
         */
        public String renderType = RenderType.FIRST_RENDER;

        public String extraInfo = "";

        public final void setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
        }

        public final void setJsonData(JSONObject jsonData) {
            this.jsonData = jsonData;
        }

        public final void setPreload(boolean preload) {
            this.preload = preload;
        }

        public final void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public final void setDataAccessor(DynamicDataAccessor dataAccessor) {
            this.dataAccessor = dataAccessor;
        }

        public final void setUiRefresh() {
            this.renderType = RenderType.UI_REFRESH;
        }

        public final void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public final void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public final void setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public final void setTemplateVersion(String templateVersion) {
            this.templateVersion = templateVersion;
        }

        public final void setTemplateData(String templateData) {
            this.templateData = templateData;
        }

        public final void setRenderKey(String renderKey) {
            this.renderKey = renderKey;
        }

        public final void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        /**
         * templateNode has no builder field, so it is always null in the result.
         */
        public final DynamicData build() {
            DynamicData data = new DynamicData();
            data.templateUrl = templateUrl;
            data.localPath = localPath;
            data.templateName = templateName;
            data.jsonData = jsonData;
            // Left null so that the first getSourceType call derives it from localPath.
            data.sourceType = null;
            data.templateVersion = templateVersion;
            data.templateData = templateData;
            data.prefetch = prefetch;
            data.cacheable = cacheable;
            data.renderKey = renderKey;
            data.dataAccessor = dataAccessor;
            data.preload = preload;
            data.extraInfo = extraInfo;
            data.renderType = renderType;
            return data;
        }
    }

    /**
     * 模板地址与本地路径的访问接口
     */
    public interface DynamicDataAccessor {

        /**
         * Both defaults return the data's own fields; implementers override only the lookups they
         * need to redirect.
         */
        default String getTemplateUrl(DynamicData data) {
            return data.templateUrl;
        }

        default String getLocalPath(DynamicData data) {
            return data.localPath;
        }

    }

    /**
     * Same instance, or equal templateUrl, templateName and jsonData; because && binds tighter
     * than ||, all three must match. JSONObject does not override equals, so two separately built
     * objects with equal content count as different.
     */
    public final boolean isSameTemplate(DynamicData dynamicData) {
        return dynamicData == this
                || (Objects.equals(dynamicData.templateUrl, templateUrl))
                && Objects.equals(dynamicData.templateName, templateName)
                && Objects.equals(dynamicData.jsonData, jsonData);
    }

    public final boolean isCacheable() {
        return cacheable;
    }

    /**
     * 获取模板数据
     *
     * @return JSONObject
     */
    public final JSONObject getJsonData() {
        return jsonData;
    }

    /**
     * 获取本地渲染文件地址
     *
     * @return localPath
     */
    public final String getLocalPath() {
        return localPath;
    }

    public final DynamicDataAccessor getDataAccessor() {
        return dataAccessor;
    }

    public final String getRenderType() {
        return renderType;
    }

    public final String getSourceType() {
        // Computed once and cached: a non-empty localPath that exists on disk gives LOCAL_FIRST,
        // anything else NETWORK_FIRST; later calls to setLocalPath do not recompute it.
        if (sourceType == null) {
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                sourceType = SourceType.LOCAL_FIRST;
            } else {
                sourceType = SourceType.NETWORK_FIRST;
            }
        }
        return sourceType;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }


    public final String getTemplateName() {
        return templateName;
    }

    public final String getTemplateUrl() {
        return templateUrl;
    }

    public final String getTemplateVersion() {
        return templateVersion;
    }

    public final String getTemplateData() {
        return templateData;
    }

    public final TemplateNode getTemplateNode() {
        return templateNode;
    }

    public final String getRenderKey() {
        return renderKey;
    }

    public final boolean isPreload() {
        return preload;
    }

    /**
     * 设置模板的下载路径
     *
     * @param localPath String 本地文件路径
     */
    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 设置模板下载之外的其他信息
     *
     * @param extraInfo 信息
     */
    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 设置模板地址
     *
     * @param templateUrl 模版地址
     */
    public final void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    /**
     * 转换为数据层的数据
     *
     * @return TemplateData
     */
    public final TemplateData toTemplateData() {
        // Wraps templateUrl in a one-element list, adding it even when null; version, localPath
        // and inline templateData are not carried over.
        TemplateData templateData = new TemplateData();
        templateData.templateName = templateName;
        templateData.jsonData = jsonData;
        templateData.templates = new ArrayList<>(1);
        templateData.templates.add(this.templateUrl);
        return templateData;
    }


    /**
     * 设置模板数据
     *
     * @param jsonData JSONObject 模板数据
     */
    public final void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public final boolean isPrefetch() {
        return prefetch;
    }

    @Override
    public final String toString() {
        return "[" +
                "templateName=" + templateName +
                " templateVersion=" + templateVersion +
                " templateUrl=" + templateUrl +
                " localPath=" + localPath +
                "";
    }

    /**
     * Has no members; it only gives DynamicDataMarker a common supertype.
     */
    public abstract static class DynamicDataBase {

    }

    /**
     * 标记对象的类型
     */
    public static final class DynamicDataMarker extends DynamicDataBase {
    }
}
