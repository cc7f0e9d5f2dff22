/*
 * Process-wide holder for the application context and a canvas environment, with one init step
 * that starts the resource manager and then the horn helper.
 */
package com.sankuai.waimai.irmo;

import android.app.Application;

import androidx.camera.camera2.internal.n0;

import com.sankuai.waimai.irmo.canvas.INFEnvironment;
import com.sankuai.waimai.irmo.resource.IrmoResManager;
import com.sankuai.waimai.irmo.utils.InfHornHelper;
import com.sankuai.waimai.irmo.utils.IrmoLog;

public class INF {
    public Application context;

    public INFEnvironment infEnvironment;

    private INF() {
    }

    public static final class Holder {
        private static final INF ins = new INF();

        private Holder() {
        }
    }

    /**
     * The nested Holder class creates the single instance on first call, using JVM class
     * initialization.
     */
    public static INF ins() {
        return Holder.ins;
    }

    public void init() {
        // If the resource manager's init throws, the horn helper is never initialized; the error
        // is logged, not rethrown.
        try {
            IrmoResManager.ins().init();
            InfHornHelper.ins().init();
        } catch (Exception e) {
            IrmoLog.e(n0.a(e, new StringBuilder("Init Error: ")));
        }
    }
}
