package com.sankuai.sailor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorBaselineTest {

    @Test
    public void theFirstRegisteredEnvironmentServesTheLaunch() {
        SailorInit.registerEnvironment();
        Environment environment = BaselineState.getEnvironment();
        // A second registration, as a second attach would make, keeps the first environment.
        SailorInit.registerEnvironment();
        assertSame(environment, BaselineState.getEnvironment());
        assertTrue(BaselineState.initialized);

        SailorInit.initialize(RuntimeEnvironment.getApplication());
        assertEquals("sailorc://app.example/home", BaselineState.getProps().uriProps().buildSchemeHome());
    }
}
