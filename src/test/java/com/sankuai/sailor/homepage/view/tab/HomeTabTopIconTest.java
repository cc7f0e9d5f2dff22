package com.sankuai.sailor.homepage.view.tab;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.sailor.homepage.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The home page scrolled down tells the tabs so (event 1): the selected home tab then shows its
 * back-to-top icon, which must look unlike the selected home icon it replaces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTopIconTest {

    @Test
    public void theScrolledHomeTabShowsABackToTopIconUnlikeTheSelectedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout bar = new LinearLayout(activity);
        TabInfo home = MainTabActivity.createTabs().get(0);
        TabManager manager = new TabManager(activity, tabId -> { }, bar, android.R.id.content,
                List.of(new TabInfo(home.key, home.titleRes, home.selectedIcon, home.unselectedIcon,
                        Fragment.class.getName(), null)));
        manager.switchTo("home");
        shadowOf(Looper.getMainLooper()).idle();
        int selected = centre(manager.getTab("home").iconView.getDrawable());

        Bundle data = new Bundle();
        data.putInt("event", 1);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.sailor.homepage.update.tabicon.event").putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals(selected, centre(manager.getTab("home").iconView.getDrawable()));
    }

    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }
}
