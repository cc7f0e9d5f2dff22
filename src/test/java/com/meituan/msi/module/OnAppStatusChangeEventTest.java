package com.meituan.msi.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnAppStatusChangeEventTest {

    @Test
    public void containerPageGoingToTheBackgroundAndBackIsSentOnce() {
        final ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).create().start().resume();
        MsiCall calls = new MsiCall();
        OnAppStatusChangeEvent module = new OnAppStatusChangeEvent();
        module.attach(MsiCall.container(null, page.get(), calls.eventChannel()));

        page.pause().stop();
        page.restart();
        module.detach();
        page.stop();

        assertEquals(2, calls.events.size());
        assertEquals("{\"name\":\"onAppStatusChange\",\"scope\":\"\",\"data\":{\"isForeground\":false}}", calls.events.get(0));
        assertEquals("{\"name\":\"onAppStatusChange\",\"scope\":\"\",\"data\":{\"isForeground\":true}}", calls.events.get(1));
    }
}
