package com.meituan.msi.api.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileHashTest {

    @Test
    public void containerFileGivesItsSizeAndSha1() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        ContainerContext page = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        FileParam write = new FileParam();
        write.filePath = "msifile://usr/receipt.txt";
        write.data = "abc";
        new FileApi().writeFile(write, calls.from(page));

        GetFileInfoParam info = new GetFileInfoParam();
        info.filePath = "msifile://usr/receipt.txt";
        // The algorithm name is passed in lowercase, as "sha1".
        info.digestAlgorithm = "sha1";
        new FileHash().getFileInfo(info, calls.from(page));

        // The three ASCII characters written as "abc" give a size of 3 bytes.
        assertEquals(3, calls.reply.getAsJsonObject("data").get("size").getAsLong());
        // The digest comes back as a lowercase hex string of 40 characters, which is the 20-byte
        // SHA-1 length.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                calls.reply.getAsJsonObject("data").get("digest").getAsString());
    }

    @Test
    public void missingFileIsRefused() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        MsiCall calls = new MsiCall();
        GetFileInfoParam info = new GetFileInfoParam();
        // Nothing is ever written at none.txt, so the lookup has no file to read.
        info.filePath = "msifile://usr/none.txt";

        new FileHash().getFileInfo(info, calls.from(MsiCall.container(null, null, null)));

        assertTrue(calls.failed);
    }
}
