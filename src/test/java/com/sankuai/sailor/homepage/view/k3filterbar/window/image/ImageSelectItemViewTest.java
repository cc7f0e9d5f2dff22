package com.sankuai.sailor.homepage.view.k3filterbar.window.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An image filter option of the home's filter panel: when selected, a border is laid over its
 * picture, and the picture must still show through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSelectItemViewTest {

    @Test
    public void aSelectedOptionsBorderLeavesItsPictureVisible() {
        ImageSelectItemView item = new ImageSelectItemView(RuntimeEnvironment.getApplication());
        K3OptionData.K3FilterOptionValue option = new K3OptionData.K3FilterOptionValue();
        option.filterDisplayName = "Pizza";
        option.isSelected = true;
        item.bind(112, option);

        ImageView border = item.findViewById(HomepageViewIds.image_select_item_border);
        assertEquals(View.VISIBLE, border.getVisibility());
        Drawable drawable = border.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 112, 112);
        drawable.draw(new Canvas(bitmap));
        // The middle lets the picture through; the edge is drawn.
        assertEquals(0, Color.alpha(bitmap.getPixel(56, 56)));
        assertNotEquals(0, Color.alpha(bitmap.getPixel(56, 1)));
    }
}
