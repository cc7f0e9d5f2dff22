package com.meituan.android.common.weaver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.meituan.android.common.weaver.impl.shellcommon.CommonShell;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensionImplTest {

    private final List<FFPRenderEndListener.IRenderEndEvent> ends = new ArrayList<>();
    private final FFPRenderEndListener listener = ends::add;

    @After
    public void reset() {
        Weaver.getWeaver().unregisterListener(listener, FFPRenderEndListener.class);
        RemoteConfig.sConfig.fromHorn("{\"enable\":false,\"grids\":17}");
        Inner.shell = null;
    }

    @Test
    public void aFragmentOpenedByAClickIsReportedWhenItsPageIsFilledAndStable() throws InterruptedException {
        RemoteConfig.sConfig.fromHorn("{\"enable\":true,\"grids\":2}");
        Inner.shell = new CommonShell();
        Weaver.getWeaver().registerListener(listener, FFPRenderEndListener.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        ImageView page = new ImageView(activity);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageBitmap(photo);
        activity.setContentView(page);
        ShadowLooper.idleMainLooper();
        Fragment fragment = new Fragment();
        View other = new View(activity);

        Weaver.getExtension().onFragmentCreateView(activity, new Fragment(), other);
        Weaver.getExtension().clickJump2Fragment(activity, fragment);
        Weaver.getExtension().onFragmentCreateView(activity, fragment, page);
        // The layout check measures quiet cycles on the wall clock (5 of 200 ms by default).
        for (int i = 0; i < 40 && ends.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        // Only the clicked fragment's page is checked, once.
        assertEquals(1, ends.size());
        assertSame(activity, ends.get(0).activity());
        assertEquals("android.app.Activity/" + Fragment.class.getName(), ends.get(0).pageName());
        assertTrue(ends.get(0).endMs() > 0);
    }
}
