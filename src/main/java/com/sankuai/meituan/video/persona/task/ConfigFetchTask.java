/*
 * Requests persona data from the server, applies it to PersonaConfigStore, and caches results in
 * "MT-VOD" storage for CacheLoadTask to restore on later starts. It finishes at once when the
 * configured source is invalid. When fetch-config is enabled, it first fires a separate "ks"
 * request for the complete config. That request runs on its own and never calls finish. The second
 * request, keyed by the player source, carries the hardware-decode model. Only its callbacks call
 * finish, so the chain waits for that response or failure.
 */
package com.sankuai.meituan.video.persona.task;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.zip.ZipHelper;
import com.meituan.android.cipstorage.d0;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;
import com.sankuai.meituan.video.persona.PersonaConfig;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.PersonaConfigStore;
import com.sankuai.meituan.video.persona.PersonaGson;
import com.sankuai.meituan.video.persona.PersonaManager;
import com.sankuai.meituan.video.persona.network.PersonaConfigApi;
import com.sankuai.meituan.video.persona.network.VideoPersonaConfigFetchRequestBean;
import com.sankuai.meituan.video.persona.network.VideoPersonaResponseBean;

import org.json.JSONObject;

public final class ConfigFetchTask extends PersonaTask {
    public final Context context;

    public ConfigFetchTask(PersonaManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public void run() {
        if (!PersonaConfig.getInstance().isSourceValid()) {
            finish();
            return;
        }

        if (PersonaManager.getInstance().isFetchConfigEnabled()) {
            VideoPersonaConfigFetchRequestBean requestBean = new VideoPersonaConfigFetchRequestBean("vod", "ks", ZipHelper.getSocName(PersonaManager.getInstance().getAppContext()), ZipHelper.getDeviceModel(), "");

            PersonaConfigApi.fetchConfig(requestBean, new g<VideoPersonaResponseBean>() {
                @Override
                public void onResponse(Call<VideoPersonaResponseBean> call, Response<VideoPersonaResponseBean> response) {
                    try {
                        // A null anywhere along this chain throws. The catch then leaves both
                        // store and cache unchanged.
                        String json = response.a().data.deviceInfo.payload;
                        // optString returns "" when the payload has no "ksconfigall" key, and the
                        // emptiness check below rejects that.
                        String allConfig = new JSONObject(json).optString("ksconfigall");
                        if (!TextUtils.isEmpty(allConfig)) {
                            PersonaConfigStore.getInstance().updateConfig(allConfig);
                            // Saved under the key that CacheLoadTask reads back when fetch-config
                            // is enabled.
                            d0.F(context, "MT-VOD").n0("MT_VOD_PERSONA_CACHE_CONFIG_ALL_KEY", allConfig);
                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }

                @Override
                public void onFailure(Call<VideoPersonaResponseBean> call, Throwable t) {
                    t.toString();
                }
            });
        }

        // Unlike the request above, the source here comes from PersonaConfig.getPlayerSource, and
        // this call's callbacks are the ones that advance the chain.
        VideoPersonaConfigFetchRequestBean requestBean = new VideoPersonaConfigFetchRequestBean("vod", PersonaConfig.getInstance().getPlayerSource(), ZipHelper.getSocName(PersonaManager.getInstance().getAppContext()), ZipHelper.getDeviceModel(), "");

        PersonaConfigApi.fetchConfig(requestBean, new g<VideoPersonaResponseBean>() {
            @Override
            public void onResponse(Call<VideoPersonaResponseBean> call, Response<VideoPersonaResponseBean> response) {
                try {
                    String json = response.a().data.deviceInfo.payload;
                    PersonaConfigHWDecodeModel model = PersonaGson.GSON.fromJson(json, PersonaConfigHWDecodeModel.class);
                    if (model != null && model.config != null) {
                        PersonaConfigStore.getInstance().setHwDecodeModel(model);
                    }
                    // The raw payload is cached only when the persona source is enabled, the same
                    // condition under which CacheLoadTask reads it back. It is stored even when
                    // the parsed model had no config.
                    if (PersonaManager.getInstance().isPersonaSourceEnabled()) {
                        d0.F(context, "MT-VOD").n0("MT_VOD_PERSONA_CACHE_KEY", json);
                    }
                } catch (Exception e) {
                    e.toString();
                } finally {
                    // Runs whether parsing succeeded or threw, so each response advances the chain
                    // exactly once.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<VideoPersonaResponseBean> call, Throwable t) {
                t.toString();
                // A failed request also advances the chain, so a network error does not stall the
                // later tasks.
                finish();
            }
        });
    }
}
