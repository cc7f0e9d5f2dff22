package com.dianping.nvnetwork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.networklog.Logan;
import com.dianping.networklog.LoganLines;
import com.dianping.nvnetwork.fork.RequestRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestElapsedLogTest {

    /** A request's finish line in the log gives the milliseconds it took, not 0. */
    @Test
    public void theFinishLineGivesTheRequestsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NVGlobal.appContext = null; // the launch before this test set the network up for its own app
        NVGlobal.init(app, 1, null);
        File dir = new File(app.getFilesDir(), "logan");
        Logan.init(app, "key", "device", dir.getPath(), null);
        Request request = new Request.Builder().url("https://api.example/v1/home").reqId("home-2").build();
        NetworkRequestTask task = new NetworkRequestTask(request, RequestRouter.getInstance(app), null, new ArrayList<>(), false);
        Thread.sleep(300);
        Observable.create(task).toBlocking().first();
        assertTrue(LoganLines.await(dir, "Early data fail (GET,"));
        assertFalse(LoganLines.await(dir, ",0ms,tunnel:"));
    }
}
