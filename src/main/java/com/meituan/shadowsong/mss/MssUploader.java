/*
 * Uploads one file with a single signed PUT. upload formats the date, signs a string built from it
 * and the object path, and sends the file on the shared client. The UploadCallback hears the
 * outcome either from the signing failure or from OkHttp's asynchronous callback.
 */
package com.meituan.shadowsong.mss;

import com.meituan.android.mss.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts a file into the storage service's perf traces under its file name (the object
 * ExitInfoManager names in its trace URL), signed the S3 way. The client holds no storage secret
 * key (see SignUtils), so signing fails and the upload is told it failed.
 */
public final class MssUploader {

    private static final String BASE_URL = "https://objects.storage.example/v1/BUCKET_ID_PLACEHOLDER/simple-perf/";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final MssUploader INSTANCE = new MssUploader();

    private final OkHttpClient client = new OkHttpClient();

    private MssUploader() {
    }

    public static MssUploader getInstance() {
        return INSTANCE;
    }

    public void upload(File file, final UploadCallback callback) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; Locale.US
        // and GMT keep English day and month names in the GMT form the signature expects.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String path = "/BUCKET_ID_PLACEHOLDER/simple-perf/" + file.getName();
        String authorization;
        try {
            // The signed lines are the verb, an empty Content-MD5, the content type, the date and
            // the path; the type and date must match what the request sends, or the server
            // computes a different signature.
            authorization = "AWS null:" + SignUtils.sign("PUT\n\napplication/octet-stream\n" + date + "\n" + path);
        } catch (Exception e) {
            callback.onFailure();
            return;
        }
        Request request = new Request.Builder().url(BASE_URL + file.getName())
                .put(RequestBody.create(OCTET_STREAM, file))
                .header("Authorization", authorization)
                .header("Date", date)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed before the callback so the connection goes back to the pool;
                // only a 2xx status counts as success.
                boolean ok = response.isSuccessful();
                response.close();
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
