package com.sankuai.sailor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.lottie.RecceLottiePluginProvider;
import com.sankuai.sailor.SailorApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GlobalPayTaskTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(false);

    @Test
    public void thePaySetUpRunsThroughAndRecceGetsTheLottieViewManager() {
        new GlobalPayTask().onExecute(RuntimeEnvironment.getApplication());

        assertFalse(RecceEnvironment.getLottiePlugins().isEmpty());
        RecceLottiePluginProvider provider = RecceEnvironment.getLottiePlugins().get(0);
        assertEquals("RECLottieAnimationView", provider.getViewManagers().get(0).getName());
    }
}
