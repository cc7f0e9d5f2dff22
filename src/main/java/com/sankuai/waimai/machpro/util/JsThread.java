package com.sankuai.waimai.machpro.util;

import android.os.HandlerThread;

/**
 * The thread a MachPro page runs its JS on.
 */
public class JsThread extends HandlerThread {

    public JsThread() {
        super("MachPro-JS");
    }
}
