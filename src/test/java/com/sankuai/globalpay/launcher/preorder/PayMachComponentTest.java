package com.sankuai.globalpay.launcher.preorder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayMachComponentTest {

    @Test
    public void thePayComponentOpensOnItsSkeleton() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPComponent pay = ServiceLoader2.load(MPComponent.class, "pay-component", new MPContext(activity)).get(0);

        FrameLayout root = (FrameLayout) pay.getView();

        assertEquals(View.VISIBLE, root.findViewById(IdResources.globalpay_component_skeleton).getVisibility());
    }
}
