package com.sankuai.globalpay.service.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.sankuai.globalpay.service.R;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class GPRecceActivityTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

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
