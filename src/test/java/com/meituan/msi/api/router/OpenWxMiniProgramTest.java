/*
 * Checks that opening a mini program by id fails when no app id is available. SailorInit registers
 * the environment and the application context is set before the call. A fresh MsiCall records the
 * outcome, and the test reads its failed flag and the errno in its reply.
 */
package com.meituan.msi.api.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.sankuai.sailor.SailorInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenWxMiniProgramTest {

    @Test
    public void withoutAWechatAppIdNoMiniProgramOpens() {
        SailorInit.registerEnvironment();
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        MsiCall calls = new MsiCall();
        OpenWxMiniProgramParam param = new OpenWxMiniProgramParam();
        param.miniProgramId = "gh_shop";

        // The container has no bundle, no activity and no event channel, so the API works only
        // from the registered environment and the application context.
        new OpenWxMiniProgram().openWxMiniProgram(param, calls.from(MsiCall.container(null, null, null)));

        assertTrue(calls.failed);
        // The errno is read as an int from the reply JSON and must equal 20002 exactly.
        assertEquals(20002, calls.reply.get("errno").getAsInt());
    }
}
