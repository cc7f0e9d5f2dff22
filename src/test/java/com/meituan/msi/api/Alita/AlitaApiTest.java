/*
 * Stores one intention named reorder for the business msi-test in the shared
 * AlitaIntentionService, then asks AlitaApi.getIntention for it by business and name. The reply's
 * data must carry the stored sceneKey, and asking for a name with nothing stored must fail.
 */
package com.meituan.msi.api.Alita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.MsiCall;
import com.sankuai.waimai.alita.core.intention.AlitaIntention;
import com.sankuai.waimai.alita.core.intention.AlitaIntentionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlitaApiTest {

    @Test
    public void theFrontEndGetsTheBusinesssCurrentIntention() {
        AlitaIntentionService.getInstance().getAlitaIntentionManger("msi-test")
                .updateIntention(AlitaIntention.fromJson("{\"intentionId\":7,\"name\":\"reorder\",\"sceneKey\":\"home\"}"));
        AlitaParam param = new AlitaParam();
        param.bizName = "msi-test";
        param.intentionName = "reorder";
        MsiCall calls = new MsiCall();
        // The container has no bundle, activity or event channel, and the call still answers.
        new AlitaApi().getIntention(param, calls.from(MsiCall.container(null, null, null)));
        assertEquals("home", calls.reply.getAsJsonObject("data").get("sceneKey").getAsString());

        param.intentionName = "cancel";
        new AlitaApi().getIntention(param, calls.from(MsiCall.container(null, null, null)));
        // failed holds the latest answer, which is the one for cancel.
        assertTrue(calls.failed);
    }
}
