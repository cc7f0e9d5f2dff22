package com.sankuai.meituan.dev.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.devtools.R;
import com.meituan.android.common.horn.monitor.HornMonitor;
import com.sankuai.meituan.dev.horn.networkmonitor.NetworkMonitorStore;
import com.sankuai.meituan.dev.horn.view.NetworkMonitorFloatWindow;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornConfigActivityTest {

    @Test
    public void showsMissingConfigsAndOpensTheToolsItLinks() {
        Application app = RuntimeEnvironment.getApplication();
        CipStorage.getInstance(app, 2, "horn_devtools").clear(); // no focus configs
        HornMonitor.getInstance().missing.clear(); // none missing: the layout's label stays
        HornConfigActivity none = Robolectric.buildActivity(HornConfigActivity.class).setup().get();
        assertEquals("Horn初始化异常监视", ((TextView) none.findViewById(R.id.btn_uninitialied_list)).getText().toString());
        HornMonitor.getInstance().onConfigDelivered("sailor_grid", false, false);
        HornMonitor.getInstance().onConfigDelivered("sailor_tabs", false, false);
        HornConfigActivity activity = Robolectric.buildActivity(HornConfigActivity.class).setup().get();
        assertTrue(NetworkMonitorStore.d().containsAll(Arrays.asList("sailor_grid", "sailor_tabs")));
        assertEquals("Horn初始化异常监视(" + NetworkMonitorStore.d().size() + ")", ((TextView) activity.findViewById(R.id.btn_uninitialied_list)).getText().toString());

        activity.debugEdit.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(HornConfigListActivity.class.getName(), list.resolveActivity(app.getPackageManager()).getClassName());

        activity.findViewById(R.id.btn_open_network_monitor).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(activity.requestCode, Activity.RESULT_OK, null);
        assertEquals("Horn", NetworkMonitorFloatWindow.window.getText().toString());
        activity.findViewById(R.id.btn_close_network_monitor).performClick();
        assertNull(NetworkMonitorFloatWindow.window);
    }
}
