package com.sankuai.sailor.homepage.view.k3filterbar;

import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A filter bar item's end arrow tells whether its panel is open: the open panel's arrow must
 * look unlike the closed one's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelItemArrowTest {

    @Test
    public void anOpenPanelsArrowLooksUnlikeAClosedOnes() {
        PanelItemVo open = new PanelItemVo(1, null);
        open.showPopupView = true;
        PanelItemVo closed = new PanelItemVo(1, null);
        PanelItemStateResolver.resolveState(open);
        PanelItemStateResolver.resolveState(closed);

        assertNotEquals(centre(open.endArrowResourceID), centre(closed.endArrowResourceID));
    }

    private static int centre(int drawableId) {
        Drawable drawable = RuntimeEnvironment.getApplication().getDrawable(drawableId);
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 32, 32);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(16, 16);
    }
}
