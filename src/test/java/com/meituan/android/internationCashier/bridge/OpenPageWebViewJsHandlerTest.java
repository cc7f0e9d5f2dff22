package com.meituan.android.internationCashier.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dianping.titans.js.ActivityJsHost;
import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.globalpay.launcher.IdResources;
import com.sankuai.globalpay.launcher.webview.WebViewActivity;
import com.sankuai.globalpay.launcher.webview.WebViewFragment;
import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.task.PaySetUp;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class OpenPageWebViewJsHandlerTest {

    @Rule
    public final PaySetUp pay = new PaySetUp(true);

    @Test
    public void aPayPageOpensTheWebViewScreenWithTheUrlItGives() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity page = openPageWebView("{\"url\":\"https://pay.example/help\",\"method\":\"loadURL\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(WebViewActivity.class.getName(), target.activityInfo.name);

        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(screen.fragment, screen.getSupportFragmentManager().findFragmentById(IdResources.container));
        assertEquals("https://pay.example/help", screen.fragment.getArguments().getString("url"));
    }

    @Test
    public void aHiddenPayPageLoadsOnThePageItselfInAPlaceholder() {
        FragmentActivity page = openPageWebView(
                "{\"url\":\"https://pay.example/risk\",\"method\":\"loadURL\",\"is_hidden\":true}");

        // No screen opens: the web page loads in a zero-size placeholder under the page's window.
        assertNull(shadowOf(page).getNextStartedActivity());
        Fragment hidden = page.getSupportFragmentManager().findFragmentById(R.id.gp_layout_placeholder);
        assertTrue(hidden instanceof WebViewFragment);
        assertEquals("https://pay.example/risk", hidden.getArguments().getString("url"));
        View placeholder = page.getWindow().getDecorView().findViewById(R.id.gp_layout_placeholder);
        assertSame(page.getWindow().getDecorView(), placeholder.getParent());
        assertEquals(0, placeholder.getLayoutParams().width);
    }

    /** A pay page calls icpay.openPageWebView with these params. */
    private static FragmentActivity openPageWebView(String params) {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<JSONObject> results = new ArrayList<>();
        // the handler as the pages get it: by its method name, as PayInitializer registers it
        BaseJsHandler handler = JsHandlerFactory.create(OpenPageWebViewJsHandler.KEY);
        handler.init(new JsBean(OpenPageWebViewJsHandler.KEY, params, "1"), new ActivityJsHost(page), results::add);
        handler.exec();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
