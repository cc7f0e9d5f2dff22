/*
 * Exercises PassportToolbar's close button in Robolectric. A page hides the button with
 * setImageVisible(GONE) and then picks the BACK image. Choosing the image alone leaves the button
 * hidden, while refreshBackImage makes it visible again, records the BACK type and gives it a
 * background.
 */
package com.meituan.passport.oversea.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.oversea.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportToolbarTest {

    @Test
    public void aPageThatHidTheCloseButtonGetsItBackAsABackArrow() {
        PassportToolbar toolbar = new PassportToolbar(RuntimeEnvironment.getApplication());
        TextView closeButton = toolbar.findViewById(R.id.close_button);

        toolbar.setImageVisible(View.GONE);
        toolbar.setBackImage(PassportToolbar.BackImageType.BACK);
        // setBackImage by itself does not undo the earlier hide, so the button stays GONE until a
        // refresh.
        assertEquals(View.GONE, closeButton.getVisibility());

        toolbar.refreshBackImage();
        assertEquals(View.VISIBLE, closeButton.getVisibility());
        // backImageType is read directly, so the test relies on that field holding the last chosen
        // type.
        assertSame(PassportToolbar.BackImageType.BACK, toolbar.backImageType);
        assertNotNull(closeButton.getBackground());
    }
}
