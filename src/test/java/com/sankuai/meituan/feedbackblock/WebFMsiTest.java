/*
 * Checks that WebFMsi.notifyPageExit fails when the call's container has no activity and succeeds
 * when it has one. The same MsiCall records both calls, so each assert reads the outcome of the
 * call just before it.
 */
package com.sankuai.meituan.feedbackblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebFMsiTest {

    @Test
    public void aWebPageLeavingTellsTheFeedbackBlockOnlyFromItsActivity() {
        WebFMsi api = new WebFMsi();
        MsiCall answers = new MsiCall();
        api.notifyPageExit(answers.from(MsiCall.container(null, null, null)));
        assertTrue(answers.failed);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.notifyPageExit(answers.from(MsiCall.container(null, activity, null)));
        assertFalse(answers.failed);
    }
}
