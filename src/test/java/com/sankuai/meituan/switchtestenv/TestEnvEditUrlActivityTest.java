package com.sankuai.meituan.switchtestenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestEnvEditUrlActivityTest {

    @Test
    public void editedUrlComesBackAsNewurl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestEnvEditUrlActivity.class)
                .putExtra("url", "http://api.test.example/");
        TestEnvEditUrlActivity activity = Robolectric.buildActivity(TestEnvEditUrlActivity.class, intent).setup().get();
        EditText editText = activity.findViewById(R.id.editurl);
        assertEquals("http://api.test.example/", editText.getText().toString());
        editText.setText("http://api.st.test.example/");

        activity.onBackPressed();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals("http://api.st.test.example/", shadow.getResultIntent().getStringExtra("newurl"));
    }

    @Test
    public void withoutUrlNoLayoutIsSet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestEnvEditUrlActivity.class)
                .putExtra("envId", 3);
        TestEnvEditUrlActivity activity = Robolectric.buildActivity(TestEnvEditUrlActivity.class, intent).setup().get();
        assertNull(activity.findViewById(R.id.editurl));
    }
}
