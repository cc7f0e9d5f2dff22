package com.meituan.msi.api.systemui.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowInsetsController;

import androidx.lifecycle.Lifecycle;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.c;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.HostContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBarApiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StatusBarApi api = new StatusBarApi();
    private Boolean succeeded;

    private ApiCallback callback() {
        HostContext host = new HostContext() {
            public Activity getActivity() {
                return activity;
            }

            public Context getContext() {
                return activity;
            }

            public Lifecycle.State getLifecycleState() {
                return Lifecycle.State.RESUMED;
            }

            public void startActivityForResult(int requestCode, Intent intent, ActivityResultListener listener) {
            }
        };
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(new ContainerContext(null, host, null, null, null, null, null, null, null));
        return new ApiCallback(null, request, new c<Object>() {
            @Override
            public void onSuccess(Object result) {
                succeeded = true;
            }

            @Override
            public void onFail(Object result) {
                succeeded = false;
            }
        });
    }

    private static StatusBarStyleParam style(String style) {
        StatusBarStyleParam param = new StatusBarStyleParam();
        param.style = style;
        return param;
    }

    private int lightStatusBar() {
        return activity.getWindow().getDecorView().getWindowInsetsController().getSystemBarsAppearance()
                & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    }

    @Test
    public void blackGivesTheStatusBarDarkContentAndAnyOtherStyleLightContent() {
        api.setStatusBarStyle(style("black"), callback());
        assertTrue(succeeded);
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightStatusBar());

        api.setStatusBarStyle(style("white"), callback());
        assertTrue(succeeded);
        assertEquals(0, lightStatusBar());
    }

    @Test
    public void noStyleIsRefused() {
        api.setStatusBarStyle(null, callback());
        assertEquals(Boolean.FALSE, succeeded);
    }
}
