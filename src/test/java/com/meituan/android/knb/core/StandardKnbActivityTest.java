package com.meituan.android.knb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.knb.KnbId;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.CrashTask;
import com.sankuai.sailor.ability.base.I18nCompassTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.provider.ProviderHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class StandardKnbActivityTest {

    @Test
    public void aWebUrlOpenedByTheKnbBridgeShowsInTheStandardKnbPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new AppProviders((SailorApplication) app).createProviderFactory());
        new I18nCompassTask().onExecute(app);
        new CrashTask().onExecute(app);
        for (String url : new String[]{"https://shop.host01.example/menu?id=1", "https://host02.example/help"}) {
            StandardKnbActivity activity = open(app, url);
            assertSame(activity.navigationBar, activity.findViewById(KnbId.knb_navigation_container));
            ViewGroup frame = activity.findViewById(KnbId.frame_layout);
            assertSame(activity.runtime.getWebView(), frame.getChildAt(0));
            assertEquals(View.GONE, activity.runtime.getWebView().errorPage.getVisibility());
        }
        // A host off the whitelist is not loaded: the page shows its error view.
        StandardKnbActivity activity = open(app, "https://pages.other.test/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.runtime.getWebView().errorPage.getVisibility());
        assertEquals("Page failed to load",
                ((TextView) activity.findViewById(KnbId.knb_error_main_message)).getText().toString());
    }

    private static StandardKnbActivity open(Application app, String url) throws Exception {
        // As OpenPageApi wraps a web URL and starts it inside the app.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("appscheme://www.app.example/web?url=" + URLEncoder.encode(url, "UTF-8")))
                .setPackage(app.getPackageName());
        assertEquals(StandardKnbActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(StandardKnbActivity.class, intent).setup().get();
    }
}
