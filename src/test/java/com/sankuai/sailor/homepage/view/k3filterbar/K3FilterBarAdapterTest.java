package com.sankuai.sailor.homepage.view.k3filterbar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.k3.newuser.PopupEventListenerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Filter chips' icons: a holder bound again to another chip (as the bar's RecyclerView reuses it)
 * does not keep the first chip's icon when the second's cannot be loaded; two chips with the same
 * animated icon each keep theirs playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PopupEventListenerTest.ShadowGifMovie.class)
public class K3FilterBarAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aReusedChipDoesNotKeepTheIconOfTheChipBefore() throws Exception {
        File icon = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PanelItemVo first = new PanelItemVo(0, null);
        first.itemIconUrl = Uri.fromFile(icon).toString();
        PanelItemVo second = new PanelItemVo(0, null);
        second.itemIconUrl = Uri.fromFile(new File(folder.getRoot(), "none.png")).toString();
        K3FilterBarAdapter adapter = new K3FilterBarAdapter();
        adapter.setItems(Arrays.asList(first, second));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        K3FilterBarAdapter.ViewHolder holder = (K3FilterBarAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);
        for (int i = 0; i < 200 && holder.itemIcon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(holder.itemIcon.getDrawable());
        adapter.onBindViewHolder(holder, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(holder.itemIcon.getDrawable());
    }

    @Test
    public void twoChipsWithTheSameAnimatedIconEachRedrawTheirOwn() throws Exception {
        PanelItemVo first = new PanelItemVo(0, null);
        first.itemIconUrl = "file:///android_asset/new_user_slide.gif";
        PanelItemVo second = new PanelItemVo(0, null);
        second.itemIconUrl = first.itemIconUrl;
        K3FilterBarAdapter adapter = new K3FilterBarAdapter();
        adapter.setItems(Arrays.asList(first, second));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        K3FilterBarAdapter.ViewHolder one = (K3FilterBarAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        K3FilterBarAdapter.ViewHolder two = (K3FilterBarAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(one, 0);
        for (int i = 0; i < 200 && one.itemIcon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the second chip's icon comes from the memory cache
        adapter.onBindViewHolder(two, 1);

        assertNotNull(two.itemIcon.getDrawable());
        assertSame(one.itemIcon, one.itemIcon.getDrawable().getCallback());
    }
}
