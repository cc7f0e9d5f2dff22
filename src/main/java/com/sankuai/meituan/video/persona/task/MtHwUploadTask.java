/*
 * Probes the device's own H.264 and H.265 decoders through CodecUtils and uploads the result as an
 * "mt" persona record with vod and live hardware configs. It runs only when
 * ZipUtils.networkUrlAllowed is set. Any exception while probing ends the task without uploading.
 * On every path finish is called once, after the upload call on the normal path.
 */
package com.sankuai.meituan.video.persona.task;

import android.content.Context;
import android.util.Size;

import com.dianping.nvnetwork.tnold.zip.ZipHelper;
import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.sankuai.meituan.video.persona.CodecUtils;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.PersonaGson;
import com.sankuai.meituan.video.persona.PersonaManager;
import com.sankuai.meituan.video.persona.network.PersonaConfigApi;
import com.sankuai.meituan.video.persona.network.VideoPersonaConfigUploadRequestBean;

public final class MtHwUploadTask extends PersonaTask {
    public MtHwUploadTask(PersonaManager manager) {
        super(manager);
    }

    @Override
    public void run() {
        if (!ZipUtils.networkUrlAllowed) {
            finish();
            return;
        }
        Context context = PersonaManager.getInstance().getAppContext();
        int h264InstanceCount;
        int h265InstanceCount;
        Size h264Resolution;
        Size h265Resolution;
        try {
            h264InstanceCount = CodecUtils.getMaxDecoderInstances("video/avc");
            h265InstanceCount = CodecUtils.getMaxDecoderInstances("video/hevc");
            h264Resolution = CodecUtils.getMaxDecoderResolution("video/avc");
            h265Resolution = CodecUtils.getMaxDecoderResolution("video/hevc");
        } catch (Exception err) {
            finish();
            return;
        }
        PersonaConfigHWDecodeModel.VodHwPlayerConfig vodConfig = new PersonaConfigHWDecodeModel.VodHwPlayerConfig();
        PersonaConfigHWDecodeModel.LiveHwPlayerConfig liveConfig = new PersonaConfigHWDecodeModel.LiveHwPlayerConfig();
        // Both the vod and live caps take the larger instance count of the two codecs. For
        // example, 16 H.264 and 8 H.265 instances give 16.
        vodConfig.vodMaxCnt = Math.max(h265InstanceCount, h264InstanceCount);

        // A codec is marked usable in hardware when at least one instance is reported. With 0
        // instances the flag is 0, but the size limits below are still copied.
        vodConfig.useVod264Hw = h264InstanceCount > 0 ? 1 : 0;
        vodConfig.useHls264Hw = h264InstanceCount > 0 ? 1 : 0;
        vodConfig.heightLimit264Hw = h264Resolution.getHeight();
        vodConfig.heightLimit265Hw = h265Resolution.getHeight();
        vodConfig.useVod265Hw = h265InstanceCount > 0 ? 1 : 0;
        vodConfig.useHls265Hw = h265InstanceCount > 0 ? 1 : 0;
        vodConfig.widthLimit264Hw = h264Resolution.getWidth();
        vodConfig.widthLimit265Hw = h265Resolution.getWidth();

        // The live config takes the same count and size limits as vod but has no per-codec enable
        // flags.
        liveConfig.hwMaxCnt = Math.max(h265InstanceCount, h264InstanceCount);
        liveConfig.heightLimit264Hw = h264Resolution.getHeight();
        liveConfig.heightLimit265Hw = h265Resolution.getHeight();
        liveConfig.widthLimit264Hw = h264Resolution.getWidth();
        liveConfig.widthLimit265Hw = h265Resolution.getWidth();

        PersonaConfigHWDecodeModel uploadModel = new PersonaConfigHWDecodeModel(vodConfig, liveConfig);
        // Sent with the fixed "mt" source, where KsConfigUploadTask sends "ks".
        VideoPersonaConfigUploadRequestBean requestBean = new VideoPersonaConfigUploadRequestBean("vod", "mt", ZipHelper.getSocName(context), ZipHelper.getDeviceModel(), PersonaGson.GSON.toJson(uploadModel));
        PersonaConfigApi.uploadConfig(requestBean);
        finish();
    }
}
