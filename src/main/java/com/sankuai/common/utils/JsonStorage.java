package com.sankuai.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * JSON text kept in files under the app's files directory, one file per name.
 */
public final class JsonStorage {

    private JsonStorage() {
    }

    private static File file(Context context, String name) {
        // A name may hold folders ("base/abtestv2/.../abtest_client_data").
        File f = new File(new File(context.getFilesDir(), "json_storage"), name);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    public static String loadJsonSync(Context context, String name) {
        File f = file(context, name);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized void saveJsonSync(Context context, String name, String json) {
        File f = file(context, name);
        File tmp = new File(f.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(f);
    }

    public static void saveJsonAsync(final Context context, final String name, final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveJsonSync(context, name, json);
            }
        }, "JsonStorage").start();
    }
}
