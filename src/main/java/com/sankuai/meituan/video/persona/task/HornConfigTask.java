/*
 * Reads remote switches from the Horn config "MTVOD_DEVICE_PERSONA" into static ZipUtils flags
 * that later tasks test. Before registering, it runs PersonaConfig's three init steps with the
 * context. The flags are applied at most once per process: mainProcessReady is set before parsing,
 * and a task that finds it already set finishes immediately. Each Horn outcome, whether success,
 * failure or a parse error, ends in finishWithCallback. That method runs the optional callback and
 * then advances the manager's chain.
 */
package com.sankuai.meituan.video.persona.task;

import android.content.Context;

import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.meituan.video.persona.PersonaConfig;
import com.sankuai.meituan.video.persona.PersonaManager;

import org.json.JSONObject;

public final class HornConfigTask extends PersonaTask implements Runnable {
    public final Context context;
    public Runnable callback;

    public HornConfigTask(PersonaManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    /**
     * Standalone form with no manager. Here finish does nothing, so completion is signalled only
     * through the callback.
     */
    public HornConfigTask(Context context, Runnable callback) {
        super(null);
        this.context = context;
        this.callback = callback;
    }

    public final void finishWithCallback() {
        // Read once into a local so the null check and the call use the same reference.
        Runnable current = callback;
        if (current != null) {
            current.run();
        }
        finish();
    }

    @Override
    public void run() {
        if (ZipUtils.mainProcessReady) {
            finishWithCallback();
            return;
        }
        PersonaConfig.getInstance().initLoadCache(context);
        PersonaConfig.getInstance().initFetchConfig(context);
        PersonaConfig.getInstance().initFetchLiveConfig(context);

        Horn.register("MTVOD_DEVICE_PERSONA", new HornCallback() {
            @Override
            public void onChanged(boolean success, String json) {
                if (success) {
                    try {
                        // Remote switches are applied only once per process
                        if (!ZipUtils.mainProcessReady) {
                            // Set before parsing, so malformed JSON still marks the switches as
                            // applied and leaves every flag at its current value.
                            ZipUtils.mainProcessReady = true;
                            JSONObject config = new JSONObject(json);
                            // Each optBoolean falls back to the flag's current value, so a key
                            // missing from the JSON leaves that flag unchanged.
                            ZipUtils.pathCheckEnabled = config.optBoolean("ks_enable_add", ZipUtils.pathCheckEnabled);
                            ZipUtils.networkUrlAllowed = config.optBoolean("mt_enable_add", ZipUtils.networkUrlAllowed);
                            ZipUtils.sdkInitialized = config.optBoolean("abtest_enable", ZipUtils.sdkInitialized);
                            ZipUtils.routerRegistered = config.optBoolean("enable_load_cache", ZipUtils.routerRegistered);
                            ZipUtils.componentsParsed = config.optBoolean("ks_enable_upload_all", ZipUtils.componentsParsed);
                            ZipUtils.mrnLoaded = config.optBoolean("ks_enable_fetch_all", ZipUtils.mrnLoaded);
                            ZipUtils.statisticsEnabled = config.optBoolean("ks_enable_fetch_live_all", ZipUtils.statisticsEnabled);
                        }
                        finishWithCallback();
                    } catch (Exception e) {
                        finishWithCallback();
                    }
                } else {
                    finishWithCallback();
                }
            }
        });
    }
}
