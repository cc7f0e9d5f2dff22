package com.sankuai.meituan.mapsdk.internal;

import android.os.AsyncTask;
import android.util.Log;

import com.sankuai.meituan.mapsdk.outlinecore.outline.Geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The outline of the mainland and of Taiwan that the map draws its borders from: the one in use
 * (outlineInfo), read from the downloaded outline file and cached beside the map's files.
 */
public final class AreaOutlineManager {

    private static final String TAG = "AreaOutline";

    /** The outline in use; null until one has been read. */
    public static volatile Geometry outlineInfo;

    private AreaOutlineManager() {
    }

    /** Logs at an android.util.Log priority (4 info, 5 warn ...). */
    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * Reads an outline file ({"version": ..., "dalu": rings, "taiwan": rings}, each ring a list of
     * [longitude, latitude] points); null when the text is not one.
     */
    public static Geometry parseGeometry(String content) {
        try {
            JSONObject json = new JSONObject(content);
            Geometry geometry = new Geometry();
            geometry.setVersion(json.optString("version", null));
            geometry.setMainlands(parseRings(json.optJSONArray("dalu")));
            geometry.setTaiwans(parseRings(json.optJSONArray("taiwan")));
            return geometry;
        } catch (JSONException e) {
            logError("Area parseGeometry error: " + e.getMessage());
            return null;
        }
    }

    private static ArrayList<ArrayList<ArrayList<Double>>> parseRings(JSONArray rings) throws JSONException {
        if (rings == null) {
            return null;
        }
        ArrayList<ArrayList<ArrayList<Double>>> result = new ArrayList<>();
        for (int i = 0; i < rings.length(); i++) {
            JSONArray ring = rings.getJSONArray(i);
            ArrayList<ArrayList<Double>> points = new ArrayList<>();
            for (int j = 0; j < ring.length(); j++) {
                JSONArray point = ring.getJSONArray(j);
                ArrayList<Double> coordinates = new ArrayList<>();
                for (int k = 0; k < point.length(); k++) {
                    coordinates.add(point.getDouble(k));
                }
                points.add(coordinates);
            }
            result.add(points);
        }
        return result;
    }

    /** Writes an outline file's text (params[0]) to its cache path (params[1]). */
    public static final class WriteFileTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            File file = new File(params[1]);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                logError("Area WriteFileTask error: cannot make " + dir);
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(params[0].getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                logError("Area WriteFileTask error: " + e.getMessage());
                return false;
            }
        }
    }
}
