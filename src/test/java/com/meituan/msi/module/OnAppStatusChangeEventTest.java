package com.meituan.msi.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.context.ActivityResultListener;
import com.meituan.msi.context.HostContext;
import com.meituan.msi.dispather.EventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnAppStatusChangeEventTest {

    @Test
    public void containerPageGoingToTheBackgroundAndBackIsSentOnce() {
        final ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create().start().resume();
        final List<String> sent = new ArrayList<>();
        EventDispatcher dispatcher = new EventDispatcher() {
            @Override
            public void dispatch(EventType eventType, String eventName, String eventData, BroadcastEvent event) {
                sent.add(eventData);
            }

            @Override
            public void dispatchInner(String eventName, String eventData) {
            }
        };
        HostContext host = new HostContext() {
            @Override
            public Activity getActivity() {
                return page.get();
            }

            @Override
            public Context getContext() {
                return page.get();
            }

            @Override
            public Lifecycle.State getLifecycleState() {
                return null;
            }

            @Override
            public void startActivityForResult(int requestCode, Intent intent, ActivityResultListener listener) {
            }
        };
        OnAppStatusChangeEvent module = new OnAppStatusChangeEvent();
        module.attach(new ContainerContext(null, host, dispatcher, null, null, null, null, null, null));

        page.pause().stop();
        page.start();
        module.detach();
        page.stop();

        assertEquals(2, sent.size());
        assertEquals("{\"name\":\"onAppStatusChange\",\"scope\":\"\",\"data\":{\"isForeground\":false}}", sent.get(0));
        assertEquals("{\"name\":\"onAppStatusChange\",\"scope\":\"\",\"data\":{\"isForeground\":true}}", sent.get(1));
    }
}
