package com.meituan.msi.api.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.meituan.msi.bean.ApiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileApiTest {

    private final FileApi files = new FileApi();
    private ContainerContext container;
    private final MsiCall answers = new MsiCall();

    @Before
    public void setUp() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        container = MsiCall.container(null, null, null);
    }

    /**
     * Each call gets a new callback over the same container and the same answer holder.
     */
    private ApiCallback call() {
        return answers.from(container);
    }

    /**
     * One path fills both filePath and dirPath, so the same param serves file calls and directory
     * calls.
     */
    private static FileParam param(String filePath, String data) {
        FileParam param = new FileParam();
        param.filePath = filePath;
        param.dirPath = filePath;
        param.data = data;
        return param;
    }

    @Test
    public void appendedTextReadsBackAfterTheWrittenText() {
        files.writeFile(param("msifile://usr/note.txt", "paid"), call());
        files.appendFile(param("msifile://usr/note.txt", " twice"), call());
        // Data is null for a read; the reply's data.data holds the whole file contents.
        files.readFile(param("msifile://usr/note.txt", null), call());

        // Writing and then appending concatenates the text: "paid" plus " twice" gives "paid
        // twice".
        assertEquals("paid twice", answers.reply.getAsJsonObject("data").get("data").getAsString());
    }

    @Test
    public void appendingToAMissingFileFails() {
        // The path was never written, and appending does not create the file, so the call fails.
        files.appendFile(param("msifile://usr/missing.txt", "x"), call());

        assertTrue(answers.failed);
    }

    @Test
    public void nonEmptyDirectoryIsRemovedOnlyWhenRecursive() {
        files.mkdir(param("msifile://usr/cache", null), call());
        files.writeFile(param("msifile://usr/cache/a.txt", "a"), call());

        // Without recursive, the directory still holds a.txt, so removing it fails.
        files.rmdir(param("msifile://usr/cache", null), call());
        assertTrue(answers.failed);

        FileParam recursive = param("msifile://usr/cache", null);
        recursive.recursive = true;
        files.rmdir(recursive, call());
        FileParam gone = new FileParam();
        gone.path = "msifile://usr/cache";
        // access takes its target from the path field rather than filePath. It fails here, which
        // shows the recursive removal deleted the directory and its file.
        files.access(gone, call());
        assertTrue(answers.failed);
    }

    @Test
    public void linkIsNoFileOfTheContainer() {
        files.writeFile(param("https://example.invalid/a.txt", "a"), call());

        assertTrue(answers.failed);
    }
}
