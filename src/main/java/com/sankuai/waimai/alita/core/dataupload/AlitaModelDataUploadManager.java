/*
 * Decides, per business name, which model prediction records get uploaded and when. updateConfigs
 * caches each config by scene and collects its rules. addPredictData looks up the scene config,
 * samples by traffic ratio, and then either uploads at once or buffers the record by prediction
 * ID. The listener registered in the constructor later uploads a buffered record when an event
 * matching a rule carries its predictID. uploadData sends the feature maps selected by the
 * record's strategy.
 */
package com.sankuai.waimai.alita.core.dataupload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.base.util.SamplingUtil;
import com.sankuai.waimai.alita.core.config.observabledata.ListObservable;
import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.event.AlitaEventListener;
import com.sankuai.waimai.alita.core.event.AlitaRealTimeEventCenter;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AlitaModelDataUploadManager {
    @NonNull
    public final String bizName;
    public final KeyValueStore<String, AlitaModelDataUploadConfig> configCache = new KeyValueStore<>();
    public final UploadConfigList uploadConfigs = new UploadConfigList();
    public final AlitaModelPredictDataBuffer predictBuffer = new AlitaModelPredictDataBuffer();

    public AlitaModelDataUploadManager(@NonNull String bizName) {
        this.bizName = bizName;
        // Listens to real-time events for this bizName only.
        AlitaRealTimeEventCenter.getInstance().addEventListener(bizName, new AlitaEventListener() {
            @Override
            public final void onEvent(AlitaEvent event) {
                if (event != null) {
                    String ppeId = event.getEventId();
                    // Probe rule carrying only the event ID, checked against the collected rules
                    // through Rule.matches.
                    AlitaModelDataUploadConfig.Rule config = new AlitaModelDataUploadConfig.Rule();
                    config.eventId = ppeId;
                    AlitaModelDataUploadManager manager = AlitaModelDataUploadManager.this;
                    if (manager.uploadConfigs.containsConfig(config)) {
                        Map map = event.getParams();
                        Object predictId = map != null ? map.get("predictID") : null;
                        if (predictId instanceof String) {
                            String predictID = (String) predictId;
                            // remove takes the record out of the buffer, so each buffered
                            // prediction is uploaded at most once; a missing or non-String
                            // predictID uploads nothing.
                            AlitaModelPredictData data = (AlitaModelPredictData) manager.predictBuffer.remove(predictID);
                            if (data != null) {
                                uploadData(data);
                            }
                        }
                    }
                }
            }
        });
    }

    public final void updateConfigs(@Nullable ListObservable<AlitaModelDataUploadConfig> data) {
        if (data != null) {
            List<AlitaModelDataUploadConfig> configs = data.getValue();
            if (configs == null) {
                return;
            }
            // 配置两级缓存
            Iterator iterator = configs.iterator();

            while (iterator.hasNext()) {
                AlitaModelDataUploadConfig config = (AlitaModelDataUploadConfig) iterator.next();
                if (config != null) {
                    String scene = config.scene;
                    // Configs with an empty or null scene are skipped along with their rules.
                    if (!TextUtils.isEmpty(scene)) {
                        // A later config with the same scene replaces the cached one. Its rules
                        // are still added to uploadConfigs, which drops any rule matching one it
                        // already holds.
                        this.configCache.put(scene, config);
                        ArrayList rules = config.rules;
                        this.uploadConfigs.addConfigs(rules);
                    }
                }
            }

        }
    }


    /**
     * Null maps are skipped, but the list itself must not be null.
     */
    public static void uploadMaps(ArrayList<Map<String, Object>> maps) {
        for (Map<String, Object> map : maps) {
            if (map != null) {
                AIDataUploader.uploadFeatureAndLabel(map);
            }
        }
    }

    @NonNull
    public final String getBizName() {
        return this.bizName;
    }

    /**
     * UUID text has 36 characters with four hyphens; removing them leaves a 32-character hex
     * string.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public final boolean addPredictData(@NonNull AlitaModelPredictData data) {
        String scene = data.scene;
        if (!TextUtils.isEmpty(scene)) {
            AlitaModelDataUploadConfig config = this.configCache.get(scene);
            if (config != null) {
                // The strategy is copied onto the record before sampling, so it is set even when
                // the record is not uploaded.
                data.strategy = config.strategy;
                int trafficRatio = config.getTrafficRatio();
                boolean isHit = SamplingUtil.isHit(trafficRatio);
                if (isHit) {
                    // Hit
                    AlitaLogger.log("AlitaModelDataUploadManager.addPredictData(): isHit = true, data = " + data.toString());
                    boolean isEventMode = config.isEventMode();
                    if (isEventMode) {
                        // 存入缓存，等待事件触发后上报
                        String predictId = data.predictId;
                        // The method still returns true when predictId is empty, though nothing is
                        // buffered or uploaded.
                        if (!TextUtils.isEmpty(predictId)) {
                            this.predictBuffer.put(predictId, data);
                        }
                    } else {
                        // 此请求直接上报
                        uploadData(data);
                    }
                    return true;
                }
                AlitaLogger.log("AlitaModelDataUploadManager.addPredictData(): isHit = false, data = " + data.toString());
            }
        }

        // Returns false when the scene is empty, has no cached config, or the sample misses.
        return false;
    }

    public static void uploadData(@NonNull AlitaModelPredictData data) {
        AlitaLogger.log("AlitaModelDataUploadManager.uploadData(): data = " + data.toString());
        int strategy = data.strategy;
        // Strategy 0 or 1 uploads that one set of maps; any other value, such as 2, uploads set 0
        // and then set 1.
        if (strategy == 0 || strategy == 1) {
            ArrayList<Map<String, Object>> maps = data.getUploadMaps(data.strategy);
            uploadMaps(maps);
            return;
        }
        ArrayList<Map<String, Object>> basicMaps = data.getUploadMaps(0);
        uploadMaps(basicMaps);
        ArrayList<Map<String, Object>> extraMaps = data.getUploadMaps(1);
        uploadMaps(extraMaps);
    }
}
