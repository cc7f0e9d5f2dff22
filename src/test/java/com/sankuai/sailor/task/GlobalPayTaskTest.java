package com.sankuai.sailor.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.lottie.RecceLottiePluginProvider;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GlobalPayTaskTest {

    /** What the launch's InfraTask and compass task set up first, for the pay set-up's reports. */
    @Before
    public void setUpTheProvidersAndTheCompass() {
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        listenersBefore = new ArrayList<>(compassListeners());
    }

    private List<Object> listenersBefore;

    private static List<Object> compassListeners() {
        return ReflectionHelpers.getField(CompassUtil.getSdk(), "mOnCompassChangeListeners");
    }

    /** The pay set-up's compass listeners go, so the later tests' compass changes do not reach it. */
    @After
    public void dropThePayCompassListeners() {
        compassListeners().retainAll(listenersBefore);
        PassportAnalytics.compassTask = null;
    }

    @Test
    public void thePaySetUpRunsThroughAndRecceGetsTheLottieViewManager() {
        new GlobalPayTask().onExecute(RuntimeEnvironment.getApplication());

        assertFalse(RecceEnvironment.getLottiePlugins().isEmpty());
        RecceLottiePluginProvider provider = RecceEnvironment.getLottiePlugins().get(0);
        assertEquals("RECLottieAnimationView", provider.getViewManagers().get(0).getName());
    }
}
