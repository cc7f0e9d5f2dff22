/*
 * Checks that ReactContextInitListener, once the React context comes up, moves its MRNInstance
 * from PENDING to READY. It then tells each waiting MRNInstanceCallback about that instance once,
 * clears the callback list and marks the MRNInstanceManager as past its first instance.
 */
package com.meituan.android.mrn.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.container.callback.MRNInstanceCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactContextInitListenerTest {

    @Test
    public void anEngineWhoseContextComesUpIsReadyAndTellsItsWaitingCallbacksOnce() {
        ReactInstanceManager reactManager = new ReactInstanceManager();
        MRNInstance engine = new MRNInstance("rn_food_cart", reactManager);
        // Sets up a waiting engine: PENDING state and one queued callback that records every
        // instance it is told about.
        engine.state = MRNInstanceState.PENDING;
        final List<MRNInstance> told = new ArrayList<>();
        engine.callbacks.add(new MRNInstanceCallback() {
            @Override
            public void onInstanceReady(MRNInstance instance, MRNErrorType errorType) {
                told.add(instance);
            }

            @Override
            public void onReactContextReady(ReactContext reactContext, MRNErrorType errorType) {
            }
        });
        MRNInstanceManager manager = MRNInstanceManager.getInstance();
        ReactContextInitListener listener = new ReactContextInitListener(manager, reactManager, engine);
        reactManager.addReactInstanceEventListener(listener);

        // The context passed in is null, so the expected changes rest only on the engine and
        // managers the listener was built with.
        listener.onReactContextInitialized(null);

        assertEquals(MRNInstanceState.READY, engine.state);
        assertEquals(1, told.size());
        assertSame(engine, told.get(0));
        // The callback list is emptied, so a second initialization would not tell the same
        // callback again.
        assertTrue(engine.callbacks.isEmpty());
        assertFalse(manager.isFirstInstance);
    }
}
