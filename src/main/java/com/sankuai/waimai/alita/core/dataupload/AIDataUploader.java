/*
 * Writes one map to AIData as upstream data of the FeatureAndLabel type, which
 * AlitaModelDataUploadManager uses for each upload map.
 */
package com.sankuai.waimai.alita.core.dataupload;

import androidx.annotation.NonNull;

import com.meituan.android.common.aidata.AIData;

import java.util.Map;

public final class AIDataUploader {

    public static void uploadFeatureAndLabel(@NonNull Map<String, Object> data) {
        AIData.writeUpstreamDataWithType(AIData.AIDataUpStreamType.FeatureAndLabel, data);
    }
}
