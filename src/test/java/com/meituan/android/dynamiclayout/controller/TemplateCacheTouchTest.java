package com.meituan.android.dynamiclayout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.time.Duration;

/**
 * A cached dynamic layout template that is looked up (as a card's load does) gets its access time
 * set, so the storage's clean-ups, which age the template cache by access time, keep it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateCacheTouchTest {

    @Test
    public void aLookedUpTemplateIsTouched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LayoutFileManager manager = new LayoutFileManager(app);
        manager.writeCache("c0ffee", "<layout/>".getBytes());
        File[] files = manager.getCacheDir().listFiles();
        assertEquals(1, files.length);
        long twoDaysAgo = System.currentTimeMillis() - Duration.ofDays(2).toMillis();
        Files.setAttribute(files[0].toPath(), "lastAccessTime", FileTime.fromMillis(twoDaysAgo));

        assertTrue(manager.isCached("c0ffee"));

        long accessed = Files.readAttributes(files[0].toPath(), BasicFileAttributes.class).lastAccessTime().toMillis();
        assertTrue(accessed > System.currentTimeMillis() - Duration.ofHours(1).toMillis());
    }
}
