/*
 * Checks that the view manager routes commands to the bottom sheet. The string command "show"
 * expands it, the numeric id mapped to "close" in getCommandsMap hides it, and an unmapped id
 * throws IllegalArgumentException. The sheet gets a child, is set as the activity's content and
 * the looper is idled, so it is laid out before any command. Each command is followed by an idle
 * so queued main-thread work runs before the state is read.
 */
package com.meituan.android.mrn.component.bottomSheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RCTBottomSheetViewManagerTest {

    @Test
    public void theCloseCommandIdHidesTheOpenSheetAndAnUnknownIdIsRejected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RCTBottomSheetView view = new RCTBottomSheetView(activity);
        view.addView(new View(activity));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        final int[] state = {-1};
        view.setBottomSheetCallback(new RCTBottomSheetView.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull RCTBottomSheetView v, int newState) {
                state[0] = newState;
            }

            @Override
            public void onSlide(@NonNull RCTBottomSheetView v, int s, int currentHeight) {
            }
        });
        RCTBottomSheetViewManager manager = new RCTBottomSheetViewManager();

        manager.receiveCommand(view, "show", Arguments.createArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RCTBottomSheetView.STATE_EXPANDED, state[0]);

        manager.receiveCommand(view, manager.getCommandsMap().get("close"), Arguments.createArray());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RCTBottomSheetView.STATE_HIDDEN, state[0]);

        try {
            // Id 3 is not one of the manager's commands, so receiveCommand throws rather than
            // ignoring it.
            manager.receiveCommand(view, 3, Arguments.createArray());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
