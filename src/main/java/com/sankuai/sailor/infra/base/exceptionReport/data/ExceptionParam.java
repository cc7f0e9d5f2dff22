/*
 * Immutable record of one exception report, filled through the nested fluent builder and read
 * field by field by the sender. Each setter assigns one field and returns the same builder, so
 * calls chain in any order and a later call to the same setter wins.
 */
package com.sankuai.sailor.infra.base.exceptionReport.data;

import org.json.JSONObject;

/**
 * One exception report: where it happened, how it is grouped and what it carries.
 */
public final class ExceptionParam {
    public final String project;
    public final String pageUrl;
    public final String pageId;
    public final String category;
    public final String secCategory;
    public final String level;
    public final String os;
    public final String unionId;
    public final String content;
    /**
     * final binds only the reference: the JSONObject is shared with the builder, so edits to it
     * after build still show in this report.
     */
    public final JSONObject dynamicMetric;

    /**
     * Takes a snapshot of the builder's fields; later builder changes do not reach this instance
     * except through that shared dynamicMetric.
     */
    public ExceptionParam(ExceptionParamBuilder builder) {
        project = builder.project;
        pageUrl = builder.pageUrl;
        pageId = builder.pageId;
        category = builder.category;
        secCategory = builder.secCategory;
        level = builder.level;
        os = builder.os;
        unionId = builder.unionId;
        content = builder.content;
        dynamicMetric = builder.dynamicMetric;
    }

    /**
     * Fields are public and unchecked, so any may stay null.
     */
    public static final class ExceptionParamBuilder {
        public String project;
        public String pageUrl;
        public String pageId;
        public String category;
        public String secCategory;
        public String level;
        /**
         * Preset so every report says Android unless setOs replaces it, even with null.
         */
        public String os = "Android";
        public String unionId;
        public String content;
        public JSONObject dynamicMetric;

        public ExceptionParamBuilder setProject(String project) {
            this.project = project;
            return this;
        }

        public ExceptionParamBuilder setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
            return this;
        }

        public ExceptionParamBuilder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public ExceptionParamBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public ExceptionParamBuilder setSecCategory(String secCategory) {
            this.secCategory = secCategory;
            return this;
        }

        public ExceptionParamBuilder setLevel(String level) {
            this.level = level;
            return this;
        }

        public ExceptionParamBuilder setOs(String os) {
            this.os = os;
            return this;
        }

        public ExceptionParamBuilder setUnionId(String unionId) {
            this.unionId = unionId;
            return this;
        }

        public ExceptionParamBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ExceptionParamBuilder setDynamicMetric(JSONObject dynamicMetric) {
            this.dynamicMetric = dynamicMetric;
            return this;
        }

        /**
         * Each call makes a new instance and leaves the builder usable, so one builder can yield
         * several reports.
         */
        public ExceptionParam build() {
            return new ExceptionParam(this);
        }
    }
}
