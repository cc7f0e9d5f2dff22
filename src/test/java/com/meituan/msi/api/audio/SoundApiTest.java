/*
 * Checks that a page sound waits for its sample to load and is then played. The msifile URL is
 * resolved to the path the pool is given. The api's private SoundPool is taken by reflection, and
 * the shadow pool is told that this path has loaded, which fires the load listener.
 */
package com.meituan.msi.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.SoundPool;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundApiTest {

    @Test
    public void aContainerSoundPlaysOnceItsSampleIsLoaded() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        MsiCall calls = new MsiCall();
        ContainerContext page = MsiCall.container(null, null, null);
        String path = calls.from(page).getFileProvider().resolvePath("msifile://usr/click.wav");
        SoundApi api = new SoundApi();
        SoundParam param = new SoundParam();
        param.soundId = "click";
        param.src = "msifile://usr/click.wav";

        api.playSound(param, calls.from(page));
        // No failure is reported yet even though nothing has loaded, because the play is deferred
        // rather than refused.
        assertEquals(false, calls.failed);
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(api, "pool"));
        // Reporting a successful load for this path is what triggers the play that is checked
        // next.
        pool.notifyPathLoaded(path, true);
        assertTrue(pool.wasPathPlayed(path));
    }
}
