/*
 * Contract for a discoverable pay module: give a registry name and initialise from a context.
 */
package com.sankuai.globalpay.service.bundle.inter;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface IGlobalPayModule {
    String getModuleName();

    void initModule(Context context);
}
