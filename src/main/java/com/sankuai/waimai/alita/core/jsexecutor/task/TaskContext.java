/*
 * Carries what a JsTask needs: the instance name used as the JS global property, source name,
 * bundle info, params, extra JSON, the executor environment and the engine that receives results
 * and errors. Contexts are assembled by TaskContextBuilder, whose build() copies each field
 * reference across. The bundle getters delegate to bundleInfo without a null check, so it must be
 * set before any task reads bundle id, type or version; otherwise they throw NullPointerException.
 */
package com.sankuai.waimai.alita.core.jsexecutor.task;

import com.sankuai.waimai.alita.core.engine.JsEngine;
import com.sankuai.waimai.alita.core.jsexecutor.JsEnvironment;
import com.sankuai.waimai.alita.core.jsexecutor.JsExecutor;

import java.util.List;

import org.json.JSONObject;

public final class TaskContext {
    public String instanceName;
    public String sourceName;
    public BundleInfo2 bundleInfo;
    public List<JSONObject> params;
    public JSONObject extra;
    public JsEnvironment executor;
    public JsEngine engine;

    public final BundleInfo2 getBundleInfo() {
        return this.bundleInfo;
    }

    /**
     * Dereferences bundleInfo directly; JsTask calls this during onError and finish, so a missing
     * bundleInfo fails there too.
     */
    public final String getBundleId() {
        BundleInfo2 bundleInfo2 = this.bundleInfo;
        return bundleInfo2.getBundleId();
    }

    public final int getBundleType() {
        BundleInfo2 bundleInfo2 = this.bundleInfo;
        return bundleInfo2.getBundleType();
    }

    public final String getBundleVersion() {
        BundleInfo2 bundleInfo2 = this.bundleInfo;
        return bundleInfo2.getBundleVersion();
    }

    public final JSONObject getExtra() {
        return this.extra;
    }

    /**
     * The field is a JsEnvironment returned as a JsExecutor, so JsEnvironment must be assignable
     * to JsExecutor.
     */
    public final JsExecutor getExecutor() {
        return this.executor;
    }

    public final List<JSONObject> getParams() {
        return this.params;
    }

    public final String getSourceName() {
        return this.sourceName;
    }

    public final String getInstanceName() {
        return this.instanceName;
    }

    public final JsEngine getEngine() {
        return this.engine;
    }

    /**
     * Mutable builder; any field never set stays null in the built context.
     */
    public static final class TaskContextBuilder{
        public String instanceName;
        public String sourceName;
        public List<JSONObject> params;
        public JSONObject extra;
        public BundleInfo2 bundleInfo;
        public JsEnvironment executor;
        public JsEngine engine;

        public final void setExecutor(JsEnvironment executor) {
            this.executor = executor;
        }

        /**
         * Copies references only, so the params list, extra object and bundle info are shared
         * between builder and context.
         */
        public final TaskContext build() {
            TaskContext taskContext = new TaskContext();
            taskContext.instanceName = this.instanceName;
            taskContext.sourceName = this.sourceName;
            taskContext.executor = this.executor;
            taskContext.engine = this.engine;
            taskContext.params = this.params;
            taskContext.extra = this.extra;
            taskContext.bundleInfo = this.bundleInfo;
            return taskContext;
        }

        public final void setBundleInfo(BundleInfo2 bundleInfo) {
            this.bundleInfo = bundleInfo;
        }

        public final void setExtra(JSONObject extra) {
            this.extra = extra;
        }

        /**
         * Takes a raw List, so element types are not checked here; readers of getParams receive it
         * as List<JSONObject>.
         */
        public final void setParams(List params) {
            this.params = params;
        }

        public final void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public final void setInstanceName(String instanceName) {
            this.instanceName = instanceName;
        }

        public final void setEngine(JsEngine engine) {
            this.engine = engine;
        }
    }
}
