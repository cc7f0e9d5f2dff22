package com.sankuai.sailor.homepage.k3.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Movie;
import android.os.Looper;
import android.view.View;

import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.waimai.daltavo.base.MachMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PopupEventListenerTest.ShadowGifMovie.class)
public class PopupEventListenerTest {

    /** Robolectric decodes no GIF animation (its Movie is null); this one reads size and delays. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        private int width;
        private int height;
        private int duration;

        @Implementation
        protected static Movie decodeByteArray(byte[] data, int offset, int length) throws Exception {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(data, offset, length)));
            Movie movie = Shadow.newInstance(Movie.class, new Class<?>[]{long.class}, new Object[]{1L});
            ShadowGifMovie shadow = Shadow.extract(movie);
            shadow.width = reader.getWidth(0);
            shadow.height = reader.getHeight(0);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode frame = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode control = (IIOMetadataNode) frame.getElementsByTagName("GraphicControlExtension").item(0);
                shadow.duration += 10 * Integer.parseInt(control.getAttribute("delayTime"));
            }
            return movie;
        }

        @Implementation
        protected int width() {
            return width;
        }

        @Implementation
        protected int height() {
            return height;
        }

        @Implementation
        protected int duration() {
            return duration;
        }
    }

    @Test
    public void theClosedPopupsSlideAnimationPlaysTheBundledGifOverTheNewUserCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserView card = new NewUserView(activity);
        card.registerEventListener();
        MachMap event = new MachMap();
        event.put("open", 0);
        event.put("animationType", "2");
        EventBus.getInstance().dispatchEvent(event, "GUNDAM_NEW_USER_MODEL_EVENT");

        for (int i = 0; i < 500 && card.animationGif.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        card.release();
        assertEquals(View.VISIBLE, card.animationGif.getVisibility());
        assertTrue(card.animationGif.getDrawable() instanceof com.bumptech.glide.load.resource.gif.b);
    }
}
