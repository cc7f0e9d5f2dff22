/*
 * Sends a message with a biz id and a topic while no client has been set up. It checks that the
 * call fails and that the reply text contains PikeParam.NO_CLIENT.
 */
package com.meituan.msi.pike.pike;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.meituan.msi.pike.PikeParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PikeApiTest {

    @Test
    public void aPikeMessageFailsWithTheReasonWhileNoClientCarriesIt() {
        PikeParam param = new PikeParam();
        param.bizId = "order";
        param.topic = "status";
        MsiCall calls = new MsiCall();
        new PikeApi().sendPikeMessage(param, calls.from(MsiCall.container(null, null, null)));
        assertTrue(calls.failed);
        // The whole reply is searched as a string, so the reason may sit in any field of it.
        assertTrue(calls.reply.toString().contains(PikeParam.NO_CLIENT));
    }
}
