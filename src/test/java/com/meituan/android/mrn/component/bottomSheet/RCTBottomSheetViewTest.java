/*
 * Checks that show, on a sheet with half expansion enabled, stops at the half-expanded state
 * rather than fully expanding, and that the slide callback reports the visible height. With the
 * half height set to 400, the child is translated down by the view height minus 400, leaving 400
 * px on screen.
 */
package com.meituan.android.mrn.component.bottomSheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RCTBottomSheetViewTest {

    @Test
    public void theShowCommandOpensTheSheetHalfExpandedAndReportsItsHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RCTBottomSheetView view = new RCTBottomSheetView(activity);
        view.addView(new View(activity));
        activity.setContentView(view);
        // The idle lays the sheet out, so getHeight in the last assertion is its real height.
        shadowOf(Looper.getMainLooper()).idle();
        view.setHalfExpandedEnable(true);
        view.setHalfExpandedHeight(400f);
        final int[] reported = new int[2];
        view.setBottomSheetCallback(new RCTBottomSheetView.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull RCTBottomSheetView v, int newState) {
                reported[0] = newState;
            }

            @Override
            public void onSlide(@NonNull RCTBottomSheetView v, int state, int currentHeight) {
                reported[1] = currentHeight;
            }
        });

        BottomSheetCommands.show(view, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RCTBottomSheetView.STATE_HALF_EXPANDED, reported[0]);
        assertEquals(400, reported[1]);
        // For example, a 1000 px tall sheet puts its child at translationY 600, so its top 400 px
        // show.
        assertEquals(view.getHeight() - 400f, view.getChildAt(0).getTranslationY(), 0f);
    }
}
