package com.meituan.android.cipstorage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicLayoutCleanTaskTest {

    @Test
    public void forceCleanTrimsOnlyTheTemplateCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CipsGlobals.appContext = app;
        File templates = CipStorage.requestFile(app, "mtplatform", "dynamic-templates", StorageScope.STORAGE_ONLY);
        templates.mkdirs();
        File other = new File(templates.getParentFile(), "other");
        other.mkdirs();
        // Both files were last read long ago (access time 0), past the default policy's one-day
        // duration.
        File template = file(new File(templates, "card0"));
        File kept = file(new File(other, "card0"));

        try {
            new DynamicLayoutCleanTask().execute(new StrategyConfig.DefaultStrategyConfig());
        } finally {
            CipsGlobals.appContext = null;
        }

        assertFalse(template.exists());
        assertTrue(kept.exists());
    }

    private static File file(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        java.nio.file.Files.setAttribute(file.toPath(), "lastAccessTime", java.nio.file.attribute.FileTime.fromMillis(0));
        return file;
    }
}
