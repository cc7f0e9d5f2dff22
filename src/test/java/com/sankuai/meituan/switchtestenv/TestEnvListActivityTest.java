package com.sankuai.meituan.switchtestenv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.cipstorage.w;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestEnvListActivityTest {

    @Test
    public void listShowsStoredEnvsAndPickedUrlIsForwarded() {
        w storage = w.D(RuntimeEnvironment.getApplication(), "mtplatform_oneclick", 2);
        storage.k0("env_list", "{\"data\":[{\"id\":1,\"name\":\"Test\",\"envObjectList\":"
                + "[{\"id\":11,\"name\":\"test-1\"},{\"id\":12,\"name\":\"test-2\"}]},{\"id\":2,\"name\":\"Staging\"}]}");
        storage.k0("env_url_list_2", "{\"data\":[{\"moduleName\":\"api\",\"envName\":\"st\","
                + "\"envHttpUrl\":\"http://api.st.test.example\",\"envHttpsUrl\":\"https://api.st.test.example\","
                + "\"prodName\":\"prod\",\"prodHttpUrl\":\"http://api.prod.example\",\"prodHttpsUrl\":\"https://api.prod.example\"},"
                + "{\"moduleName\":\"pay\",\"envName\":\"st\",\"envHttpsUrl\":\"https://pay.st.test.example\"}]}");

        TestEnvListActivity activity = Robolectric.buildActivity(TestEnvListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("test-2", list.getAdapter().getItem(2));
        ((EditText) activity.findViewById(R.id.editurl)).setText("nothing");
        assertEquals(0, list.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.editurl)).setText("stag");
        list.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestEnvUrlListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TestEnvUrlListActivity> urls = Robolectric.buildActivity(TestEnvUrlListActivity.class, next).setup();
        ListView urlList = urls.get().findViewById(R.id.list);
        ListAdapter adapter = urlList.getAdapter();
        assertEquals(2, adapter.getCount());
        adapter.getView(0, null, urlList).findViewById(R.id.env_https_url).performClick();
        urls.pause();

        assertEquals("https://api.st.test.example/v1/home",
                DevOnekeySwitchTestEnv.getRuleUrl(activity, "http://api.prod.example/v1/home"));
        urls = Robolectric.buildActivity(TestEnvUrlListActivity.class, next).setup();
        urlList = urls.get().findViewById(R.id.list);
        View row = urlList.getAdapter().getView(0, null, urlList);
        assertEquals("https://api.st.test.example", ((TextView) row.findViewById(R.id.editurl)).getText().toString());
    }
}
