/*
 * Attaches the module, then calls the application's onConfigurationChanged twice with the same
 * 600x960 dp size. Only one onWindowResize event may be sent, and it must carry that width and
 * height.
 */
package com.meituan.msi.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Configuration;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnWindowInfoChangedEventTest {

    @Test
    public void aNewWindowSizeIsSentOnceAndAnUnchangedOneNotAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        MsiCall calls = new MsiCall();
        OnWindowInfoChangedEvent module = new OnWindowInfoChangedEvent();
        module.attach(MsiCall.container(null, null, calls.eventChannel()));
        // The new configuration copies the current one, so only screenWidthDp and screenHeightDp
        // differ from it.
        Configuration resized = new Configuration(app.getResources().getConfiguration());
        resized.screenWidthDp = 600;
        resized.screenHeightDp = 960;

        app.onConfigurationChanged(resized);
        // A separate copy with equal values is passed, so the test checks that the repeat is
        // caught by comparing sizes, not by object identity.
        app.onConfigurationChanged(new Configuration(resized));
        module.detach();

        assertEquals(1, calls.events.size());
        assertEquals("{\"name\":\"onWindowResize\",\"scope\":\"\",\"data\":{\"windowWidth\":600,\"windowHeight\":960}}",
                calls.events.get(0));
    }
}
