/*
 * Restores persona data saved by earlier runs from the "MT-VOD" storage. With fetch-config
 * enabled, it replays the cached all-config string into PersonaConfigStore. Then, if the persona
 * source is enabled, it parses the cached hardware-decode JSON and installs it as the store's
 * model. finish runs exactly once on each path, either after initLoadCache or in the finally
 * block.
 */
package com.sankuai.meituan.video.persona.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.d0;
import com.sankuai.meituan.video.persona.PersonaConfig;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.PersonaConfigStore;
import com.sankuai.meituan.video.persona.PersonaGson;
import com.sankuai.meituan.video.persona.PersonaManager;

public final class CacheLoadTask extends PersonaTask {
    public final Context context;

    public CacheLoadTask(PersonaManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (PersonaManager.getInstance().isFetchConfigEnabled()) {
                d0 storage = d0.F(context, "MT-VOD");
                String cacheConfig = storage.z("MT_VOD_PERSONA_CACHE_CONFIG_ALL_KEY", "");
                // A missing entry comes back as "" and is skipped, so updateConfig only ever
                // receives a non-empty cached string.
                if (!TextUtils.isEmpty(cacheConfig)) {
                    PersonaConfigStore.getInstance().updateConfig(cacheConfig);
                }
            }
        } catch (Exception e) {
            e.toString();
        }

        // Without the persona source, only PersonaConfig's load-cache strategy is read and the
        // hardware model is skipped.
        if (!PersonaManager.getInstance().isPersonaSourceEnabled()) {
            PersonaConfig.getInstance().initLoadCache(context);
            finish();
            return;
        }

        try {
            d0 storage = d0.F(context, "MT-VOD");
            String cacheConfig = storage.z("MT_VOD_PERSONA_CACHE_KEY", "");
            if (!TextUtils.isEmpty(cacheConfig)) {
                PersonaConfigHWDecodeModel model = PersonaGson.GSON.fromJson(cacheConfig, PersonaConfigHWDecodeModel.class);
                // Gson returns null for empty input, and config stays null when its key is absent.
                // In both cases the store's current model is left in place.
                if (model != null && model.config != null) {
                    PersonaConfigStore.getInstance().setHwDecodeModel(model);
                }
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            // The finally block makes sure the chain advances even when reading or parsing the
            // cache throws.
            finish();
        }
    }
}
