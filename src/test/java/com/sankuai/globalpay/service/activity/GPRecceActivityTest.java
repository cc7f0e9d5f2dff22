package com.sankuai.globalpay.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.globalpay.service.R;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.task.GlobalPayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GPRecceActivityTest {

    private List<Object> listenersBefore;

    /** What the launch's InfraTask and compass task set up first, then the pay set-up of the launch. */
    @Before
    public void setUpThePay() {
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        listenersBefore = new ArrayList<>(compassListeners());
        new GlobalPayTask().onExecute(RuntimeEnvironment.getApplication());
    }

    private static List<Object> compassListeners() {
        return ReflectionHelpers.getField(CompassUtil.getSdk(), "mOnCompassChangeListeners");
    }

    @After
    public void dropThePayCompassListeners() {
        compassListeners().retainAll(listenersBefore);
        PassportAnalytics.compassTask = null;
    }

    @Test
    public void startOpensThePayReccePageWithTheControllersRootView() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("pageMode", "modal");
        bundle.putString("url", "recce://pay/wasai_finance_global_pay");
        GPRecceActivity.start(caller, bundle);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(GPRecceActivity.class.getName(),
                caller.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        GPRecceActivity page = Robolectric.buildActivity(GPRecceActivity.class, started).setup().get();
        ViewGroup root = page.findViewById(R.id.root);
        assertSame(page.getCompat$sailor().getRootView(), root.getChildAt(0));
    }
}
