/*
 * Receives the OkHttp result of one splash resource download, streams the response body into the
 * target file, and reports the outcome to SplashResourceManager with the request id and URL.
 * Failures carry a stage code. The code is 1 when the call fails or the response is unsuccessful
 * or has no body. It is 2 when reading or writing the body throws an IOException.
 */
package com.sankuai.sailor.homepage.splash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImageDownloadCallback implements Callback {
    public final int requestId;
    public final File targetFile;
    public final SplashResourceManager listener;
    public final String url;

    public ImageDownloadCallback(int requestId, SplashResourceManager listener, File targetFile, String url) {
        this.listener = listener;
        this.requestId = requestId;
        this.url = url;
        this.targetFile = targetFile;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDownloadFailure(e, 1, requestId, url);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Responses outside the 2xx range are reported with stage code 1, like network failures,
        // and the target file is not opened.
        if (!response.isSuccessful() || response.body() == null) {
            listener.onDownloadFailure(
                    new IOException("Unexpected code: " + response),
                    1,
                    requestId,
                    url
            );
            return;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = response.body().byteStream();
            // FileOutputStream truncates an existing file at this path, so an earlier copy is
            // replaced by the new bytes.
            outputStream = new FileOutputStream(targetFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // Success is reported inside the try block, before the finally block closes the output
            // stream and then the input stream.
            listener.onDownloadSuccess(requestId, url);

        } catch (IOException e) {
            // step 2: writing the downloaded body to the file failed
            listener.onDownloadFailure(e, 2, requestId, url);
        } finally {
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
        }
    }
}
