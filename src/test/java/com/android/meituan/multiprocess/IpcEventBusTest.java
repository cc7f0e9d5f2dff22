package com.android.meituan.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import com.android.meituan.multiprocess.event.IpcEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcEventBusTest {

    @Test
    public void anEventWithItsDataReachesTheListenersOfItsNameOnly() throws Exception {
        IpcEventBus bus = IpcEventBus.getInstance();
        CountDownLatch heard = new CountDownLatch(2);
        List<IpcEventListener> listeners = new ArrayList<>();
        listeners.add(heard::countDown);
        bus.listeners.put("login", listeners);
        Bundle withData = new Bundle();
        withData.putParcelable("__inner_key_data", new WrapperParcelable(0));

        bus.dispatchEvent(new Bundle(), "login");
        bus.dispatchEvent(withData, "logout");
        bus.dispatchEvent(withData, "login");

        // Waits out all three dispatches: only the last one is delivered.
        assertFalse(heard.await(300, TimeUnit.MILLISECONDS));
        assertEquals(1, heard.getCount());
    }
}
