/*
 * Checks that ServiceLoader2.load returns one shared IApiProtocolProvider instance for the key
 * msi. releaseSingleton drops that instance, so the next load makes a new one, which later loads
 * then reuse.
 */
package com.sankuai.meituan.serviceloader;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meituan.msi.protocol.IApiProtocolProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceSingletonTest {

    @Test
    public void aSingletonServiceIsMadeOnceUntilItIsReleased() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        // get(0) takes the first loaded instance, so the msi key must yield at least one.
        IApiProtocolProvider first = ServiceLoader2.load(IApiProtocolProvider.class, "msi").get(0);
        assertSame(first, ServiceLoader2.load(IApiProtocolProvider.class, "msi").get(0));

        // assertSame and assertNotSame compare identity, so any freshly made instance counts as
        // new even if it equals the old one.
        ServiceLoader2.releaseSingleton(IApiProtocolProvider.class, "msi");
        IApiProtocolProvider renewed = ServiceLoader2.load(IApiProtocolProvider.class, "msi").get(0);

        assertNotSame(first, renewed);
        assertSame(renewed, ServiceLoader2.load(IApiProtocolProvider.class, "msi").get(0));
    }
}
