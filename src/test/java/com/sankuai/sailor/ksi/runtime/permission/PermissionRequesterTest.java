/*
 * Runs PermissionRequester against a Robolectric activity. The first call is asserted false before
 * the shadow application grants camera and coarse location and true after. A two-key request is
 * then made, and its callback arguments are captured as Object arrays so each position can be
 * asserted.
 */
package com.sankuai.sailor.ksi.runtime.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    @Test
    public void aHeldPermissionIsReportedAndARequestForHeldOnesAnswersAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequester requester = new PermissionRequester();
        assertFalse(requester.a(activity, "Camera", "scan a code"));

        // Granting through the shadow application changes what permission checks for this activity
        // report, and both grants happen before the two-key request below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(requester.a(activity, "Camera", "scan a code"));

        List<Object[]> answers = new ArrayList<>();
        requester.c(activity, new String[]{"Camera", "Locate.once"}, "scan a code",
                (key, permissions, results, message) -> answers.add(new Object[]{key, permissions, results, message}));
        // Exactly one answer is expected, and it is already present when the call returns, without
        // idling any looper.
        assertEquals(1, answers.size());
        assertEquals("scan a code", answers.get(0)[0]);
        // There is one result per requested key, and 0 is PackageManager.PERMISSION_GRANTED on
        // Android.
        assertArrayEquals(new int[]{0, 0}, (int[]) answers.get(0)[2]);
        assertEquals("check permission success", answers.get(0)[3]);
    }
}
