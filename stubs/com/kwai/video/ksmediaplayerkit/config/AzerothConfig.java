// Stands in for the Kwai media player kit's AzerothConfig (not served by Maven): the Azeroth
// common params of the kit, bound to the app's context and product name.
package com.kwai.video.ksmediaplayerkit.config;

import android.content.Context;

import com.kwai.middleware.azeroth.config.AzerothCommonParams;

public class AzerothConfig implements AzerothCommonParams {
    private final Context context;
    private final String productName;

    public AzerothConfig(Context context, String productName) {
        this.context = context;
        this.productName = productName;
    }
}
