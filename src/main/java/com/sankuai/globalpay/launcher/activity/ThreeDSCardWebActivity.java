/*
 * Shows the card web page in a Titans web activity configured by CardWebAdapter. On API 26 only,
 * before the theme is set and super.onCreate runs, it asks through reflection whether the window
 * style is translucent or floating. If so, it resets the activity's screen orientation to
 * unspecified. A failing reflective step is reported with its message rather than thrown. It then
 * sets its theme, paints the decor view white and applies the shared theme utilities.
 */
package com.sankuai.globalpay.launcher.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.sankuai.globalpay.launcher.StyleResources;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.ui.theme.ThemeUtils;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ThreeDSCardWebActivity extends TitansWebActivity implements IContainerProvider {

    @Override
    public final IContainerAdapter getIContainerAdapter() {
        return new CardWebAdapter();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26, clear the fixed orientation of a translucent or floating activity
        if (Build.VERSION.SDK_INT == 26) {
            boolean result = false;
            try {
                // Read the internal Window styleable attributes
                Class<?> activityClass = Class.forName("com.android.internal.R$styleable");
                Field field = activityClass.getField("Window");
                TypedArray typedArray = obtainStyledAttributes((int[]) field.get(null));

                // Check whether the activity is translucent or floating
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                // result stays false if any reflective call throws, which skips the reset below.
                result = (boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } catch (Exception e) {
                final Lx builder = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc",
                        "class_name", "ThreeDSCardWebActivity_isTranslucentOrFloating");
                builder.putParam(e.getMessage(), "error_message");
                builder.send();
            }
            if (result) {
                // Reset ActivityInfo#screenOrientation to SCREEN_ORIENTATION_UNSPECIFIED
                try {
                    Field field = Activity.class.getDeclaredField("mActivityInfo");
                    field.setAccessible(true);
                    ActivityInfo mActivityInfo = (ActivityInfo) field.get(this);
                    mActivityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    field.setAccessible(false);
                } catch (Exception e) {
                    final Lx builder = DynamicLayoutReportBinder.createReport("b_forex_pay_common_error_sc",
                            "class_name", "ThreeDSCardWebActivity_fixOrientation");
                    builder.putParam(e.getMessage(), "error_message");
                    builder.send();
                }
            }
        }
        // The theme is applied before super.onCreate so the window is built with it.
        setTheme(StyleResources.mtic__three_ds_activity);
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundResource(android.R.color.white);
        ThemeUtils.applyTheme(this);
    }

    @Override
    public final void onBackPressed() {
        // Back skips the superclass handling and finishes the activity at once.
        finish();
    }
}
