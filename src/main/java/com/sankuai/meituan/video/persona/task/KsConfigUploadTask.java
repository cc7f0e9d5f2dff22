/*
 * Reads the SDK config map stored under KEY_SDK_CONFIG_MAP in the "azeroth.xml" shared
 * preferences. It extracts the vod and live hardware-codec settings and uploads them as a "ks"
 * persona record. The task runs only when ZipUtils.pathCheckEnabled is set. If
 * ZipUtils.componentsParsed is also set, the full raw map is added under "ksconfigall", the same
 * key ConfigFetchTask reads back from the server.
 */
package com.sankuai.meituan.video.persona.task;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.zip.ZipHelper;
import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.PersonaGson;
import com.sankuai.meituan.video.persona.PersonaManager;
import com.sankuai.meituan.video.persona.network.PersonaConfigApi;
import com.sankuai.meituan.video.persona.network.VideoPersonaConfigUploadRequestBean;

import java.util.Objects;

import org.json.JSONObject;

public final class KsConfigUploadTask extends PersonaTask {
    public KsConfigUploadTask(PersonaManager manager) {
        super(manager);
    }

    @Override
    public void run() {
        if (!ZipUtils.pathCheckEnabled) {
            finish();
            return;
        }
        Context context = PersonaManager.getInstance().getAppContext();
        try {
            String configText = context.getSharedPreferences("azeroth.xml", 0).getString("KEY_SDK_CONFIG_MAP", "");
            if (TextUtils.isEmpty(configText)) {
                return;
            }
            JSONObject config = new JSONObject(configText);
            // The "ksvodplayer" value is itself a JSON string inside the map, hence a second
            // parse. A missing key yields "", and new JSONObject("") throws into the catch below.
            JSONObject ksVod = new JSONObject(config.optString("ksvodplayer"));
            JSONObject vodConfig = ksVod.optJSONObject("config");
            // Throws NullPointerException when the config object is absent, sending control to the
            // catch so nothing is uploaded.
            Objects.requireNonNull(vodConfig);
            String vodHwConfig = vodConfig.optString("vodHWCodecConfig", "");
            JSONObject ksLive = new JSONObject(config.optString("ksliveplayer"));
            JSONObject liveConfig = ksLive.optJSONObject("config");
            Objects.requireNonNull(liveConfig);
            String liveHwConfig = liveConfig.optString("benchmarkHwConfig", "");

            // Gson returns null for an empty string, so either part of the model may be null.
            PersonaConfigHWDecodeModel.VodHwPlayerConfig vodHw = PersonaGson.GSON.fromJson(vodHwConfig,
                    PersonaConfigHWDecodeModel.VodHwPlayerConfig.class);
            PersonaConfigHWDecodeModel.LiveHwPlayerConfig liveHw = PersonaGson.GSON.fromJson(liveHwConfig,
                    PersonaConfigHWDecodeModel.LiveHwPlayerConfig.class);
            PersonaConfigHWDecodeModel model = new PersonaConfigHWDecodeModel(vodHw, liveHw);
            if (ZipUtils.componentsParsed) {
                // Attach the complete raw SDK config map to the upload
                JSONObject json = new JSONObject(PersonaGson.GSON.toJson(model));
                json.put("ksconfigall", configText);
                String data = json.toString();
                VideoPersonaConfigUploadRequestBean bean = new VideoPersonaConfigUploadRequestBean("vod", "ks", ZipHelper.getSocName(context), ZipHelper.getDeviceModel(), data);
                PersonaConfigApi.uploadConfig(bean);
            } else {
                VideoPersonaConfigUploadRequestBean bean = new VideoPersonaConfigUploadRequestBean("vod", "ks", ZipHelper.getSocName(context), ZipHelper.getDeviceModel(), PersonaGson.GSON.toJson(model));
                PersonaConfigApi.uploadConfig(bean);
            }
        } catch (Exception ignored) {
        }
        // uploadConfig's callback never calls finish. The chain advances here, after the upload
        // call returns or an exception is caught.
        finish();
    }
}
