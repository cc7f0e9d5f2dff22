package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheCleanTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void durationCleanKeepsTheWhitelistedDirectory() throws Exception {
        File root = folder.newFolder("cache");
        File kept = new File(root, "kept");
        kept.mkdirs();
        // Both files were last read long ago (access time 0).
        File old = file(new File(root, "old.bin"), 100);
        File listed = file(new File(kept, "old.bin"), 7);
        CIPSStrategy.LRUConfig config = new CIPSStrategy.LRUConfig(0,
                Collections.singletonList(kept.getAbsolutePath()), 1, "duration_lru");

        long cleaned = new CacheCleanTask.CacheCleaner(root.getAbsolutePath(), config, new LruCleanTask())
                .startClean(false);

        assertEquals(100L, cleaned);
        assertFalse(old.exists());
        assertTrue(listed.exists());
    }

    private static File file(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        java.nio.file.Files.setAttribute(file.toPath(), "lastAccessTime", java.nio.file.attribute.FileTime.fromMillis(0));
        return file;
    }
}
