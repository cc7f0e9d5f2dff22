package com.sankuai.sailor.oversea.im.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.tencent.qcloud.tuikit.callkit.adapter.api.AppCallAccount;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallResult;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRetryInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.LegacyCallUserType;
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapter;
import com.tencent.qcloud.tuikit.callkit.view.CallKitActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A call placed as the strategy's call starter places it, after the call account's sign-in, opens
 * the call kit's page, where it waits (a second call is refused); the page's hang-up ends the call
 * and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcCallStarterTest {

    @Test
    public void aPlacedCallOpensTheCallPageAndHangingUpEndsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        BaselineState.ensureInitialized();
        new I18nCompassTask().onExecute(app);
        CallBusinessCoordinator.INSTANCE.init(app);
        IMCallAdapter.INSTANCE.login(new AppCallAccount("customer-1", "sig", "Ann", LegacyCallUserType.CUSTOMER),
                () -> Unit.INSTANCE, result -> Unit.INSTANCE);
        List<CallResult> failures = new ArrayList<>();
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();

        RtcCallStarter starter = new RtcCallStarter(CallBusinessCoordinator.INSTANCE.getDefaultStrategy(),
                "courier-1", "room-1", "im_page", order, new CallOrderInfo("order-1", "Ann", "Shop", "12", null),
                new CallRetryInfo(null, null), () -> Unit.INSTANCE, result -> {
                    failures.add((CallResult) result);
                    return Unit.INSTANCE;
                });
        starter.invoke();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallKitActivity.class.getName(), started.getComponent().getClassName());
        CallKitActivity call = Robolectric.buildActivity(CallKitActivity.class, started).setup().get();
        starter.invoke();
        assertEquals(9, failures.get(0).getCode());
        ArrayList<View> hangUp = new ArrayList<>();
        call.getWindow().getDecorView().findViewsWithText(hangUp, "Hang up", View.FIND_VIEWS_WITH_TEXT);
        hangUp.get(0).performClick();

        assertTrue(call.isFinishing());
        assertFalse(IMCallAdapter.INSTANCE.isInWaiting());
        assertEquals(6, failures.get(1).getCode());
    }
}
