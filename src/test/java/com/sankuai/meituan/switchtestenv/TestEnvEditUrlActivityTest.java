/*
 * Opens TestEnvEditUrlActivity with a url extra and checks that the input field shows it. It then
 * edits the field, presses back, and expects the edited text returned as the newurl extra of the
 * result.
 */
package com.sankuai.meituan.switchtestenv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestEnvEditUrlActivityTest {

    @Test
    public void editedUrlComesBackAsNewurlOnBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestEnvEditUrlActivity.class)
                .putExtra("url", "https://test.example/api");
        // setup() runs create, start and resume, so the editurl field is filled from the intent
        // before the check.
        TestEnvEditUrlActivity activity = Robolectric.buildActivity(TestEnvEditUrlActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.editurl);
        assertEquals("https://test.example/api", input.getText().toString());

        input.setText("https://other.example/api");
        activity.onBackPressed();

        // The result code is RESULT_CANCELED, yet the intent still carries newurl, so a caller has
        // to read the extra without waiting for RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("https://other.example/api", shadowOf(activity).getResultIntent().getStringExtra("newurl"));
    }
}
