package com.sankuai.meituan.dev.horn;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.devtools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FocusConfigListActivityTest {

    private static void add(FocusConfigListActivity activity, View button, String name) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_config_name)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(name.trim().isEmpty(), dialog.isShowing());
    }

    @Test
    public void addedConfigsAreListedInNameOrder() {
        Application app = RuntimeEnvironment.getApplication();
        CipStorage.getInstance(app, 2, "horn_devtools").clear();
        // as HornConfigActivity opens it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/focusconfig"))
                .setPackage(app.getPackageName());
        assertEquals(FocusConfigListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        FocusConfigListActivity activity = Robolectric.buildActivity(FocusConfigListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.introText.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());

        add(activity, activity.centerAddButton, "  ");
        add(activity, activity.centerAddButton, "sailor_grid");
        add(activity, activity.addButton, "mach_home");
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(2, activity.adapter.getCount());
        assertEquals("mach_home", activity.adapter.getItem(0));
    }
}
