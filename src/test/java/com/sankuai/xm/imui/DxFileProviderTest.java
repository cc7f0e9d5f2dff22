/*
 * Checks that a photo file made by MediaFileUtils.createImageFile can be shared as a content URI
 * under DxFileProvider's authority. It also checks that querying that URI reports the file's name
 * and its size of 3 bytes.
 */
package com.sankuai.xm.imui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.sankuai.xm.base.util.AndroidUtils;
import com.sankuai.xm.base.util.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DxFileProviderTest {

    @Test
    public void theChatCameraPhotoFileIsSharedThroughTheImProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = MediaFileUtils.createImageFile(app);
        // Three bytes are written so the size column can be checked against a known value.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }

        // The authority comes from DxFileProvider.getAuthority. The test expects it to equal the
        // fixed fileprovider string asserted below for this application.
        Uri uri = AndroidUtils.getUriForFile(app, photo, DxFileProvider.getAuthority(app));

        assertEquals("content", uri.getScheme());
        assertEquals("com.sankuai.sailor.afooddelivery.dx.fileprovider", uri.getAuthority());
        // Queried with a null projection, which is still expected to return the OpenableColumns
        // display name and size.
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(photo.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
