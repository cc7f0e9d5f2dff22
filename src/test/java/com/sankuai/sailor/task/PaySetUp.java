package com.sankuai.sailor.task;

import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * What the launch's InfraTask and compass task set up first, then (unless a test runs it itself)
 * the pay set-up of the launch; afterwards the pay set-up's compass listeners go, so later tests'
 * compass changes do not reach it.
 */
public final class PaySetUp extends ExternalResource {
    private final boolean runThePayTask;
    private List<Object> listenersBefore;

    public PaySetUp(boolean runThePayTask) {
        this.runThePayTask = runThePayTask;
    }

    private static List<Object> compassListeners() {
        return ReflectionHelpers.getField(CompassUtil.getSdk(), "mOnCompassChangeListeners");
    }

    @Override
    protected void before() {
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
        listenersBefore = new ArrayList<>(compassListeners());
        if (runThePayTask) {
            new GlobalPayTask().onExecute(RuntimeEnvironment.getApplication());
        }
    }

    @Override
    protected void after() {
        compassListeners().retainAll(listenersBefore);
        PassportAnalytics.compassTask = null;
    }
}
