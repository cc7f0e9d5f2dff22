package com.meituan.passport.mach.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.UserCenter;
import com.sankuai.meituan.abtestv2.PassportStorage;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sign-in page hands the server's user to its account module: the user is signed in and
 * kept as the last sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SOAAccountSignInTest {

    @Test
    public void theServersUserIsSignedInAndKeptAsTheLastSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        SOAAccountModule account = new SOAAccountModule(new MPContext(app));
        MachMap user = new MachMap();
        user.put("id", 981234.0);
        user.put("idStr", "981234");
        user.put("token", "tok-981234");
        user.put("registerRegion", "HK");
        user.put("username", "Kit Lee");
        user.put("avatarurl", "https://img.example/a.png");
        MachMap last = new MachMap();
        last.put("userInfo", user);
        last.put("loginType", 5.0);
        MachMap login = new MachMap();
        login.put("userInfo", user);
        login.put("loginType", 5.0);
        login.put("needNotify", true);

        account.saveUserInfo(last);
        account.loginSuccess(login);

        assertEquals("981234", UserCenter.getInstance(app).getUserIdStr());
        assertEquals("HK", UserCenter.getInstance(app).getRegisterRegion());
        assertEquals("Kit Lee", ((MachMap) account.getLastLoginInfo().get("userInfo")).get("username"));
    }

    @After
    public void dropTheSignedInUser() {
        PassportStorage.storage = null;
        ReflectionHelpers.setStaticField(UserCenter.class, "sInstance", null);
    }
}
