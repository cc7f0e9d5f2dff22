/*
 * Defers a Logan warning: when run, it writes the stored message prefixed with MadsSDK: at log
 * type 3.
 */
package com.sankuai.mads.internal.utils;

import com.dianping.networklog.Logan;

public final class LogRunnable implements Runnable {

    public final String message;
    
    @Override
    public final void run() {
        Logan.w("MadsSDK:" + message, 3);
    }
    
    public LogRunnable(String message) {
        this.message = message;
    }
   
}
