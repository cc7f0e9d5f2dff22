package com.sankuai.sailor.baseadapter.mach.component.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SailorCameraPreviewViewTest {

    @Test
    public void startingThePreviewInAnActivityFindsTheActivityAsItsLifecycleOwner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SailorCameraPreviewView preview = new SailorCameraPreviewView(activity);
        List<String> errors = new ArrayList<>();
        List<Boolean> ready = new ArrayList<>();
        preview.setListener(new SailorCameraPreviewView.Listener() {
            @Override
            public void onReady(boolean hasFlashUnit) {
                ready.add(hasFlashUnit);
            }

            @Override
            public void onTorchChanged(boolean enabled) {
            }

            @Override
            public void onPreviewFirstFrame(long time) {
            }

            @Override
            public void onPreviewVisualReady(long time, long elapsedMs, boolean isTimeout, boolean canCapture) {
            }

            @Override
            public void onError(String code, String message) {
                errors.add(code);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(preview, new FrameLayout.LayoutParams(640, 480));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 640, 480);

        preview.startCamera();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(errors.contains("lifecycle_unavailable"));
        assertFalse(errors.contains("layout_unavailable"));
        // The camera was bound to the activity's lifecycle: the preview is ready.
        assertEquals(1, ready.size());
    }
}
