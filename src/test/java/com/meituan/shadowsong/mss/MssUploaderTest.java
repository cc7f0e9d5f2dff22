/*
 * Checks that MssUploader's shared instance does not upload a trace file when no storage key is
 * set, and reports failure through the callback instead.
 */
package com.meituan.shadowsong.mss;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class MssUploaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTraceIsNotUploadedWithoutTheStorageKey() throws Exception {
        File trace = folder.newFile("exitTrace_1.txt");
        // The file has content, so the failure cannot come from an empty trace.
        Files.write(trace.toPath(), "main thread".getBytes());
        StringBuilder heard = new StringBuilder();

        MssUploader.getInstance().upload(trace, new UploadCallback() {
            @Override
            public void onSuccess() {
                heard.append("success");
            }

            @Override
            public void onFailure() {
                heard.append("failure");
            }
        });

        // The exact string proves onFailure ran once, onSuccess never ran, and the callback fired
        // before upload returned.
        assertEquals("failure", heard.toString());
    }
}
