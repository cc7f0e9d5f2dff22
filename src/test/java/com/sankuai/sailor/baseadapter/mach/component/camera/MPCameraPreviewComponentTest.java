/*
 * Checks that capture on the "sl-camera-preview" component, given params with no scene token,
 * answers the page with success false and code "invalid_scene_token". It also checks that
 * getStatus afterwards reports neither active nor capturing.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPCameraPreviewComponentTest {

    @Test
    public void aCaptureWithoutASceneTokenAnswersAnErrorAndTheCameraStaysIdle() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        // ServiceLoader2 is initialised before the lookup; the first match is taken as the camera
        // component.
        List<MPComponent> found = ServiceLoader2.load(MPComponent.class, "sl-camera-preview",
                new MPContext(RuntimeEnvironment.getApplication()));
        MPCameraPreviewComponent camera = (MPCameraPreviewComponent) found.get(0);
        List<Object> answers = new ArrayList<>();

        // The capture params use the fully qualified machpro MachMap because the imported MachMap
        // is a different class, used only for reading the answer; the empty map carries no scene
        // token.
        camera.capture(new com.sankuai.waimai.machpro.base.MachMap(),
                new MPJSCallBack("cb", null, (id, result) -> answers.add(result)));
        // Idles the main looper so a callback posted to the main thread has run before the answer
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The answer is expected to be the imported MachMap type; any other type makes this cast
        // throw.
        MachMap answer = (MachMap) answers.get(0);
        assertEquals(Boolean.FALSE, answer.get("success"));
        assertEquals("invalid_scene_token", answer.get("code"));
        // The rejected capture is expected to leave the camera neither active nor capturing.
        assertEquals(Boolean.FALSE, camera.getStatus().get("active"));
        assertEquals(Boolean.FALSE, camera.getStatus().get("capturing"));
    }
}
