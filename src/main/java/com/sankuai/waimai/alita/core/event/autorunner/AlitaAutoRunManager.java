package com.sankuai.waimai.alita.core.event.autorunner;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;

/**
 * Alita's auto-run front: the host's watch on the runs that the bundles' auto-run configs start
 * by themselves.
 */
public final class AlitaAutoRunManager {

    private AlitaAutoRunManager() {
    }

    /**
     * Told of every auto run of a bundle, after the run's own callback: the script key and its
     * result, or the error.
     */
    public interface AutoRunCallback {
        void onRunSuccess(@Nullable String script, @Nullable AlitaJSValue value);

        void onRunFailed(@Nullable Exception e);
    }
}
