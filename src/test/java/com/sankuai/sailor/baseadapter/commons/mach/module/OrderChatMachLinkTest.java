package com.sankuai.sailor.baseadapter.commons.mach.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.xm.ui.IMKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The order list page's chat with an order's rider ("IMCommon" openChat), with the Mach chat
 * switched on by the IM's Horn config, opens the Mach chat with no virtual order for an order
 * that has none, through the loading page (its own title bar and no action bar).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderChatMachLinkTest {

    @Test
    public void anOrdersChatCarriesNoVirtualOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        User user = new User();
        user.id = 4242;
        user.token = "tok-4242";
        UserCenter.getInstance(app).loginSuccessWithoutNotify(user, 1);
        ApplicationTaskManager.startAll(app, 2, null);
        for (int i = 0; i < 200 && !IMKit.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The IM Horn config's use_mp_session_page, as its callback stores it.
        CipStorage.getStorage(app, "channel_sailor_im_biz_conf").setBoolean("key_sp_horn_type_is_mach", true);
        Activity orderTab = Robolectric.buildActivity(Activity.class).setup().get();
        IMModule im = (IMModule) ServiceLoader2.load(MPModule.class, "IMCommon", new MPContext(orderTab)).get(0);
        MachMap order = new MachMap();
        order.put("userDxUid", "100");
        order.put("courierDxUid", "200");
        order.put("orderViewId", "770001");

        im.openChat(order, null);
        Intent loading = shadowOf(orderTab).getNextStartedActivity();
        IMLoadingActivity page = Robolectric.buildActivity(IMLoadingActivity.class, loading).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading page draws its own title bar: the app theme's action bar is not put above it.
        assertNull(page.getSupportActionBar());

        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("mach_pro_sailor_im_user_rider_chat", chat.getData().getQueryParameter("mach_bundle_name"));
        assertEquals("770001", chat.getData().getQueryParameter("orderViewId"));
        assertEquals("", chat.getData().getQueryParameter("virtualOrderId"));
    }

    @After
    public void nativeChatAgain() {
        CipStorage.getStorage(RuntimeEnvironment.getApplication(), "channel_sailor_im_biz_conf")
                .setBoolean("key_sp_horn_type_is_mach", false);
    }
}
