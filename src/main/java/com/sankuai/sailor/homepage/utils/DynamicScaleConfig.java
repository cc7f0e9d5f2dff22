/*
 * Supplies dynamic-layout builders whose dimension converter multiplies every size by
 * ScaleManager's current factor, so dynamic layouts scale along with the Scale views.
 */
package com.sankuai.sailor.homepage.utils;

import android.content.Context;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.controller.DimensionConverter;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;

public final class DynamicScaleConfig implements DimensionConverter {

    public static final DynamicScaleConfig INSTANCE = new DynamicScaleConfig();

    /**
     * 在 DynamicLayoutConfigs.getBuilder() 基础上，
     * 追加 DimensionConverter，使尺寸按当前缩放系数放大。
     */
    public static DynamicConfig.Builder createDynamicConfig() {
        final DynamicConfig.Builder builder = DynamicLayoutConfigs.getBuilder();
        builder.setDimensionConverter(INSTANCE);
        return builder;
    }

    @Override
    public final float convert(Context context, float v) {
        // The factor is looked up on each call; with scaling disabled it is 1.0, and a factor of
        // 1.092 turns 12 into 13.104.
        float scaleFactor = ScaleManager.getScaleFactor(context.getResources());
        return v * scaleFactor;
    }
}
