package com.sankuai.xm.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheCleanupTaskTest {

    private static File file(String dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void mediaOlderThanTheCutoffIsDeletedOnlyWhileAUserIsSignedIn() throws IOException {
        IMClient client = IMClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), (short) 1);
        long now = System.currentTimeMillis();
        long cutoff = now - 3600_000L;
        File oldVoice = file(client.getFilePath(2), "old.amr", now - 7200_000L);
        File newVoice = file(client.getFilePath(2), "new.amr", now);
        File oldImage = file(client.getCachePath(4), "old.jpg", now - 7200_000L);

        client.connect(0L, null);
        new CacheCleanupTask(client, cutoff).run();
        assertTrue(oldVoice.exists());

        client.connect(5L, "token");
        new CacheCleanupTask(client, cutoff).run();
        assertFalse(oldVoice.exists());
        assertFalse(oldImage.exists());
        assertTrue(newVoice.exists());
        client.logout();
    }
}
