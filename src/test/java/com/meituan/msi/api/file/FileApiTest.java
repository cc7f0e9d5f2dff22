package com.meituan.msi.api.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.c;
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
    private JsonObject reply;
    private boolean failed;

    @Before
    public void setUp() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        container = new ContainerContext(null, null, null, null, null, null, null, null, null);
    }

    private ApiCallback call() {
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(container);
        return new ApiCallback(null, request, new c<Object>() {
            @Override
            public void onSuccess(Object result) {
                reply = JsonParser.parseString((String) result).getAsJsonObject();
                failed = false;
            }

            @Override
            public void onFail(Object result) {
                reply = JsonParser.parseString((String) result).getAsJsonObject();
                failed = true;
            }
        });
    }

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
        files.readFile(param("msifile://usr/note.txt", null), call());

        assertEquals("paid twice", reply.getAsJsonObject("data").get("data").getAsString());
    }

    @Test
    public void appendingToAMissingFileFails() {
        files.appendFile(param("msifile://usr/missing.txt", "x"), call());

        assertTrue(failed);
    }

    @Test
    public void nonEmptyDirectoryIsRemovedOnlyWhenRecursive() {
        files.mkdir(param("msifile://usr/cache", null), call());
        files.writeFile(param("msifile://usr/cache/a.txt", "a"), call());

        files.rmdir(param("msifile://usr/cache", null), call());
        assertTrue(failed);

        FileParam recursive = param("msifile://usr/cache", null);
        recursive.recursive = true;
        files.rmdir(recursive, call());
        FileParam gone = new FileParam();
        gone.path = "msifile://usr/cache";
        files.access(gone, call());
        assertTrue(failed);
    }

    @Test
    public void linkIsNoFileOfTheContainer() {
        files.writeFile(param("https://example.invalid/a.txt", "a"), call());

        assertTrue(failed);
    }
}
