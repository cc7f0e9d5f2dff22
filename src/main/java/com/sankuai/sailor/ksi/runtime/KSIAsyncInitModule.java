/*
 * Module init hook that ensures KSI is loaded first, then initializes the shared manager from the
 * service loader using the application context.
 */
package com.sankuai.sailor.ksi.runtime;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.meituan.msi.init.MsiModuleInit;

@Keep
public class KSIAsyncInitModule implements MsiModuleInit {
    @Override
    public void init(Context context) {
        KsiManager.ensureLoaded();
        KsiManager.Holder.INSTANCE.initFromServiceLoader((Application) context.getApplicationContext());
    }
}
