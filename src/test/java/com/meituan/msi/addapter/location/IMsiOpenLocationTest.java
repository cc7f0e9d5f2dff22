/*
 * Calls IMsiOpenLocation.openLocation through an MsiCall container backed by a Robolectric
 * activity, then inspects the intent it started. The intent must be an ACTION_VIEW geo URI with
 * the coordinates, zoom 18 and the place name as a label.
 */
package com.meituan.msi.addapter.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMsiOpenLocationTest {

    @Test
    public void thePlaceOpensInTheMapAppAsAGeoLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        OpenLocationParam param = new OpenLocationParam();
        param.latitude = 22.3;
        param.longitude = 114.2;
        param.name = "Noodle Bar";

        new IMsiOpenLocation().openLocation(param, calls.from(MsiCall.container(null, activity, null)));

        assertFalse(calls.failed);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The space in Noodle Bar becomes %20. The coordinates appear twice, once as the point and
        // once in front of the label in the query.
        assertEquals("geo:22.3,114.2?z=18&q=22.3,114.2(Noodle%20Bar)", map.getDataString());
    }
}
