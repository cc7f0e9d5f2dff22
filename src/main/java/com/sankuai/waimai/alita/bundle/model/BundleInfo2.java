/*
 * Assembles one bundle's configuration from a BundlePaths. The constructor takes one of two
 * branches depending on whether a local path is present, passes each chosen string through
 * BundleNameUtil.normalize, and parses it as JSON into the matching config object. Any parse
 * failure is swallowed and leaves that field null, so callers learn about missing pieces only
 * through the nullable getters and isReady().
 */
package com.sankuai.waimai.alita.bundle.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.bundle.BundleNameUtil;
import com.sankuai.waimai.alita.core.event.autorunner.AutoRunConfig;
import com.sankuai.waimai.alita.core.mlmodel.predictor.bean.InputSpec;
import com.sankuai.waimai.alita.core.mlmodel.predictor.bean.ModelConfig;
import com.sankuai.waimai.alita.core.mlmodel.predictor.bean.PredictorConfig;

import org.json.JSONObject;

/**
 * Alita的包配置信息
 */
public final class BundleInfo2 {
    /**
     * 包的路径信息
     */
    public final BundlePaths paths;
    /**
     * 包名字
     */
    public final String bundleName;

    /**
     * 包等价名称
     */
    public final String bundleId;

    public BundleTypeInfo bundleTypeInfo;

    public ModelConfig modelConfig;

    public PredictorConfig predictorConfig;

    public String script;

    public InputSpec inputSpec;

    public AutoRunConfig autoRunner;

    /**
     * paths must not be null: getBundleId() is called on it before any check. A non-null local
     * path selects the local branch, otherwise the cloud branch runs.
     */
    public BundleInfo2(BundlePaths paths, String bundleName) {
        this.bundleName = bundleName;
        bundleId=paths.getBundleId();
        this.paths = paths;
        if (paths.getLocalPath() != null) {
            //本地包，解析每一个配置
            String modelConfigJson = BundleNameUtil.normalize(paths.getLocalPath());
            // Each config is parsed in its own try block, so a bad model config does not stop the
            // predictor or input configs from loading; a failed piece simply stays null.
            try {
                modelConfig = ModelConfig.parse(new JSONObject(modelConfigJson));
                // Only the "alita-js" model type reads a script in the local branch, taken from
                // the backup path.
                if ("alita-js".equals(modelConfig.getModelType())) {
                    //一方js，读取js内容
                    script = BundleNameUtil.normalize(paths.getBackupPath());
                }
            } catch (Exception e) {

            }

            // The predictor config JSON comes from the entry name string, and the input spec below
            // from the source URL string.
            String predictBundleJson = BundleNameUtil.normalize(paths.getEntryName());
            try {
                predictorConfig = PredictorConfig.parse(new JSONObject(predictBundleJson));
            } catch (Exception e) {

            }

            String inputSpecJson = BundleNameUtil.normalize(paths.getSourceUrl());
            try {
                inputSpec = InputSpec.parse(new JSONObject(inputSpecJson));
            } catch (Exception e) {

            }
        } else {
            //云包配置
            String url = BundleNameUtil.normalize(paths.getUrl());
            // In the cloud branch the script is taken from the zip path and modelConfig,
            // predictorConfig and inputSpec are never set.
            script = BundleNameUtil.normalize(paths.getZipPath());
            String check = BundleNameUtil.normalize(paths.getChecksum());
            String trustUrls = BundleNameUtil.normalize(paths.getSignature());
            try {
                // The signature string is parsed as a JSON object; a missing "bundleType" gives
                // type 0 and a missing "bundleScene" gives "". If parsing throws, bundleTypeInfo
                // stays null.
                JSONObject configObj = new JSONObject(trustUrls);
                BundleTypeInfo info = new BundleTypeInfo();
                info.type = 0;
                info.type = configObj.optInt("bundleType", 0);
                info.scene = configObj.optString("bundleScene", "");
                bundleTypeInfo = info;
            } catch (Exception e) {

            }
            // The auto-run config JSON is read from the name string; on failure autoRunner stays
            // null.
            String autoRunner = BundleNameUtil.normalize(paths.getName());
            try {
                this.autoRunner = AutoRunConfig.parse(new JSONObject(autoRunner));
            } catch (Exception e) {

            }
        }

    }


    public final AutoRunConfig getAutoRunner() {
        return this.autoRunner;
    }

    public final String getVersion() {
        // Returns "" rather than null when paths is absent.
        return this.paths != null ? this.paths.getVersion() : "";
    }

    public final BundlePaths getPaths() {
        return this.paths;
    }

    @Nullable
    public final PredictorConfig getPredictorConfig() {
        return this.predictorConfig;
    }

    public final BundleTypeInfo getBundleTypeInfo() {
        return this.bundleTypeInfo;
    }

    public final String getScript() {
        return this.script;
    }

    public final ModelConfig getModelConfig() {
        return this.modelConfig;
    }

    public final String getBundleName() {
        return this.bundleName;
    }

    public final InputSpec getInputSpec() {
        return this.inputSpec;
    }

    public final String getBundleId() {
        return this.bundleId;
    }

    public final boolean hasScript() {
        // False for both null and empty scripts.
        return TextUtils.isEmpty(script) ? false : true;
    }

    /**
     * Readiness depends on the model type. For "alita-js" or "mtnn", both the input spec's inputs
     * and the predictor's entries must be non-null and non-empty. For any other type only a
     * non-null predictorConfig is needed. Since modelConfig is parsed only in the local branch, a
     * bundle built without a local path always returns false.
     */
    public final boolean isReady() {
        boolean ready = false;
        if (this.paths != null && this.modelConfig != null) {
            if (!"alita-js".equals(this.modelConfig.getModelType()) && !"mtnn".equals(this.modelConfig.getModelType())) {
                if (this.predictorConfig != null) {
                    ready = true;
                }
            } else if (this.inputSpec != null && this.inputSpec.inputs != null && !this.inputSpec.inputs.isEmpty()
                    && this.predictorConfig != null && this.predictorConfig.entries != null && !this.predictorConfig.entries.isEmpty()) {
                ready = true;
            }
        }
        return ready;
    }


    /**
     * Bundle类型的信息
     */
    public static final class BundleTypeInfo {
        /**
         * Bundle type from "bundleType" in the signature JSON, default 0; scene from
         * "bundleScene", default "".
         */
        public int type;
        public String scene;

        public final String getScene() {
            return this.scene;
        }

        public final int getType() {
            return this.type;
        }
    }

}
