/*
 * Fills the app's cache directory and its webview database with known byte counts, then calls
 * clearAppAllStorage through the IClearAppAllStorage interface. The first response must report a
 * removedSize equal to the total bytes written. The webview database file must also be gone
 * afterwards.
 */
package com.meituan.msi.api.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.meituan.android.cipstorage.CipsGlobals;
import com.meituan.msi.addapter.storage.ClearAllStorageResponse;
import com.meituan.msi.addapter.storage.ClearAppAllStorageParam;
import com.meituan.msi.addapter.storage.IClearAppAllStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageOverrideApiTest {

    /**
     * Parent directories are created first because FileOutputStream does not create them. Writing
     * a zero-filled array of the given size makes the file's length equal to size.
     */
    private static File fill(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void clearingTheAppsStorageDropsTheWebviewDatabasesAndReportsTheMeasuredSize() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // The global context and a mounted external storage state are both prepared before
        // clearing, so the clear runs in this app's environment.
        CipsGlobals.appContext = app;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        fill(new File(app.getCacheDir(), "page.html"), 300);
        File webviewDb = fill(app.getDatabasePath("webview.db"), 200);
        List<Object> answers = new ArrayList<>();
        IClearAppAllStorage api = new StorageOverrideApi();

        // answers::add stores each value handed to the callback, so answers.get(0) is the first
        // response.
        api.clearAppAllStorage(new ClearAppAllStorageParam(), answers::add);

        // 300 bytes in page.html plus 200 bytes in webview.db give the expected 500.
        assertEquals(500, ((ClearAllStorageResponse) answers.get(0)).removedSize);
        assertFalse(webviewDb.exists());
    }
}
