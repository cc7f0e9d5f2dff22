/*
 * Simulates repeated app starts through LaunchDefender's init and start with an Env. A start that
 * never calls notifyLaunchEnd counts as unfinished. Once env.cleanThreshold() such starts have
 * run, the next one enters safe mode and the KEY_UNFINISHED counter reads 0. Starts that reach
 * notifyLaunchEnd leave the counter at 0.
 */
package com.meituan.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchDefenderTest {

    @Test
    public void startsThatNeverReachTheMainPageLeadToSafeMode() {
        Application app = RuntimeEnvironment.getApplication();
        Env env = new Env(app);
        SharedPreferences sp = env.stageInstance().sp();
        LaunchDefender defender = LaunchDefender.instance();
        // With a threshold of 3, starts one to three stay normal and the fourth turns on safe
        // mode.
        for (int i = 0; i < env.cleanThreshold(); i++) {
            defender.init(app, env);
            defender.start();
            assertFalse(defender.nowInSafeMode());
        }
        defender.init(app, env);
        defender.start();
        assertTrue(defender.nowInSafeMode());
        // The default -1 tells a missing key apart from a counter reset to 0.
        assertEquals(0, sp.getInt(LaunchDefender.KEY_UNFINISHED, -1));
    }

    @Test
    public void aStartThatReachesTheMainPageIsNotCounted() {
        Application app = RuntimeEnvironment.getApplication();
        Env env = new Env(app);
        LaunchDefender defender = LaunchDefender.instance();
        // One start more than the threshold shows that finished starts never add up to safe mode.
        for (int i = 0; i < env.cleanThreshold() + 1; i++) {
            defender.init(app, env);
            defender.start();
            env.notifyLaunchEnd();
            assertFalse(defender.nowInSafeMode());
        }
        assertEquals(0, env.stageInstance().sp().getInt(LaunchDefender.KEY_UNFINISHED, -1));
    }
}
