package com.meituan.msi.init;

import android.content.Context;

/**
 * A module that starts with MSI: the service loader's MsiModuleInit entries run once, the first
 * time MSI is prepared (MsiContext.prepare).
 */
public interface MsiModuleInit {
    void init(Context context);
}
