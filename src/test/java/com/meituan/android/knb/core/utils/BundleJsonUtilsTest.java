/*
 * Checks that readBundleJson parses the bundle.json array in a bundle directory into a JSONArray
 * of URLs, and returns null for a directory without that file.
 */
package com.meituan.android.knb.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleJsonUtilsTest {

    @Test
    public void anOfflineBundleListsItsUrlsInBundleJsonAndABundleWithoutItGivesNull() throws Exception {
        File bundle = Files.createTempDirectory("web_menu").toFile();
        File empty = Files.createTempDirectory("web_empty").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(bundle, "bundle.json"))) {
            // The array spans two lines, so reading index 1 proves the whole file is parsed, not
            // just its first line.
            out.write("[\"https://m.example.com/menu.html\",\n\"https://m.example.com/menu.js\"]".getBytes(StandardCharsets.UTF_8));
        }

        JSONArray urls = BundleJsonUtils.readBundleJson(bundle.getPath());

        assertEquals(2, urls.length());
        assertEquals("https://m.example.com/menu.js", urls.getString(1));
        // The empty directory has no bundle.json, so null comes back rather than an exception or
        // an empty array.
        assertNull(BundleJsonUtils.readBundleJson(empty.getPath()));
    }
}
