/*
 * Checks two DynamicFileUtils helpers on temporary files. loadXmlFromZip returns the bytes of the
 * .xml entry in a zip, and null for a file that is not a zip. saveStreamToFile writes a stream to
 * a path under a directory that has not been created. It succeeds when the announced length
 * matches the stream or is -1, and fails when the lengths differ.
 */
package com.meituan.android.dynamiclayout.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicFileUtilsTest {

    @Test
    public void aDownloadedTemplateZipGivesItsFirstXmlEntry() throws Exception {
        File zip = File.createTempFile("shop_card", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A non-XML entry comes first, so the result shows the loader picks the .xml entry
            // rather than entry 0.
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write("notes".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("shop_card.xml"));
            out.write("<Flexbox/>".getBytes(StandardCharsets.UTF_8));
        }
        File notZip = File.createTempFile("broken", ".zip");
        // Plain text saved under a .zip name is expected to give null rather than an exception.
        Files.write(notZip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        assertEquals("<Flexbox/>", new String(DynamicFileUtils.loadXmlFromZip(zip.getPath()), StandardCharsets.UTF_8));
        assertNull(DynamicFileUtils.loadXmlFromZip(notZip.getPath()));
    }

    @Test
    public void aSavedStreamMustHaveTheAnnouncedLengthUnlessNoneIsKnown() throws Exception {
        // The sub directory is never created here, yet the first save is expected to succeed.
        String path = new File(Files.createTempDirectory("tpl").toFile(), "sub/t.zip").getPath();
        byte[] body = "0123456789".getBytes(StandardCharsets.UTF_8);

        // The body is 10 bytes long: announcing 10 matches, -1 stands for an unknown length and is
        // accepted, and 12 is more than the stream holds, so that save fails.
        assertTrue(DynamicFileUtils.saveStreamToFile(10, new ByteArrayInputStream(body), path));
        assertTrue(DynamicFileUtils.saveStreamToFile(-1, new ByteArrayInputStream(body), path));
        assertFalse(DynamicFileUtils.saveStreamToFile(12, new ByteArrayInputStream(body), path));
    }
}
