package com.sankuai.meituan.dev.horn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.cipstorage.CipStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HornConfigListActivityTest {

    @Test
    public void listsTheCachedConfigsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CipStorage cache = CipStorage.getInstance(app, 2, "horn_cache");
        CipStorage debug = CipStorage.getInstance(app, 2, "HORN_DEBUG");
        cache.clear();
        debug.clear();
        cache.setString("sailor_search", "{\"hint\":\"pizza\"}");
        cache.setString("sailor_grid", "{\"grid\":2}");
        debug.setString("sailor_grid", "{\"grid\":3}");

        // as HornConfigActivity opens it
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://www.app.example/dev/hornconfiglist"))
                .setPackage(app.getPackageName());
        assertEquals(HornConfigListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        HornConfigListActivity activity = Robolectric.buildActivity(HornConfigListActivity.class, intent).setup().get();
        ListView configs = activity.configFragment.listView;
        assertEquals(2, configs.getAdapter().getCount());
        assertEquals("sailor_grid", configs.getAdapter().getItem(0));
        assertEquals(1, activity.debugFragment.listView.getAdapter().getCount());

        cache.setString("sailor_banner", "{}");
        activity.viewPager.setCurrentItem(1);
        HornConfigListActivity.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, configs.getAdapter().getCount());

        configs.performItemClick(null, 2, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(HornConfigEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("sailor_search", edit.getStringExtra("type"));

        debug.clear(); // no custom config: the debug page shows its empty view
        HornConfigListActivity empty = Robolectric.buildActivity(HornConfigListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, empty.debugFragment.emptyView.getVisibility());
    }
}
