package com.meituan.android.common.babel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

/** Tests' reader of Babel's record log: waits for the first record that matches. */
public final class BabelRecords {

    private BabelRecords() {
    }

    /** The first record that match accepts, flushing Babel while it waits up to 5 s; null if none. */
    public static JSONObject await(Context app, Predicate<JSONObject> match) throws Exception {
        File records = new File(new File(app.getFilesDir(), "babel"), "records.log");
        for (int i = 0; i < 500; i++) {
            Babel.flush();
            if (records.exists()) {
                for (String line : Files.readAllLines(records.toPath())) {
                    JSONObject record = new JSONObject(line);
                    if (match.test(record)) {
                        return record;
                    }
                }
            }
            Thread.sleep(10);
        }
        return null;
    }
}
