package com.meituan.android.recce.so;

import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;
import com.meituan.android.recce.so.loader.SoLoadStatReporter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the Recce platform library once per process. When the "recce_so" config enables the
 * dynamic library, it is downloaded through the dynamic loader and loaded; when that fails, or the
 * download does not finish within the config's timeout, the preset library shipped with the app
 * is loaded instead (SoLoadReporter). The steps run on one background handler.
 */
public final class MTRecceSoManager {

    /** Where the loaded library came from. */
    public enum SoType {
        UnKnown,
        Remote,
        Preset
    }

    public static final AtomicBoolean soLoaded = new AtomicBoolean(false);
    public static Handler handler;

    public static synchronized void initialize() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("recce_so_loader");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Reports to the stat reporter once, through SoLoadReporter, whichever of the load, its
     * failure or the timeout comes first.
     */
    public static void loadSo(SoLoadStatReporter statReporter) {
        initialize();
        final SoLoadReporter reporter = new SoLoadReporter(statReporter, System.currentTimeMillis());
        final boolean[] finished = {false};
        RecceSoConfigManager config = RecceSoConfigManager.getInstance();
        if (soLoaded.get() || !config.isDynamicSoEnabled()) {
            // Already loaded, or no download allowed: the load task reports the loaded library,
            // else falls back to the preset one.
            handler.post(() -> {
                if (soLoaded.get()) {
                    reporter.onLoadResult(true, SoType.UnKnown, "");
                } else {
                    reporter.onLoadResult(false, null, "dynSoDisabled");
                }
            });
            return;
        }
        SoLoadTimeoutTask timeoutTask = new SoLoadTimeoutTask(finished, reporter);
        handler.postDelayed(timeoutTask, config.getTimeoutMs());
        ArrayList<String> soNames = new ArrayList<>();
        soNames.add("wasai_platform_dyn");
        DynParams.DynParamsBuilder builder = new DynParams.DynParamsBuilder();
        builder.setSoFileParams(soNames);
        DynLoader.runOnInit("wasai_platform_dyn", new SoInitFinishListener(timeoutTask, finished, reporter, builder.build()));
    }
}
