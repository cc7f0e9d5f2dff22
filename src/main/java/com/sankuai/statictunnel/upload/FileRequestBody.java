/*
 * Streams a file as an OkHttp request body and reports progress to an optional listener. writeTo
 * copies the file into the sink in reads of up to chunkSize bytes and flushes after each read. It
 * raises one progress event for each chunkSize bytes sent, and one when the whole file has been
 * sent.
 */
package com.sankuai.statictunnel.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.sankuai.statictunnel.Tunnel.TunnelConfig;

/**
 * 应用于streaming模式的上传文件请求request body
 *
 */
public final class FileRequestBody extends RequestBody {

    public final File file;
    public final String contentType;

    public final ProgressListener mListener;
    public final int chunkSize;


    public FileRequestBody(String path, String contentType, TunnelConfig config, ProgressListener listener) {
        this.file = new File(path);
        this.contentType = contentType == null ? "" : contentType;
        // The config value is in KB, so 64 gives 65536 bytes per read and per progress step.
        this.chunkSize = config.progressUploadCacheSizeKB * 1024;
        this.mListener = listener;
    }

    public interface ProgressListener {
        /**
         * @param fileSize 文件总大小
         * @param uploadedBytes 已经写入的字节数
         */
        void onProgress(long fileSize, long uploadedBytes);
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        Source source = null;
        try {
            source = Okio.source(file);
            long total = 0;
            for (;;) {
                long uploadedBytesSinceLastProgressEvent = 0;
                long read;
                // A read can return fewer bytes than requested, so reads repeat until a full chunk
                // has been sent since the last event or total reaches the file length.
                while ((read = source.read(sink.buffer(), chunkSize)) != -1) {
                    total += read;
                    uploadedBytesSinceLastProgressEvent += read;

                    sink.flush();

                    if (uploadedBytesSinceLastProgressEvent < chunkSize && total != fileLength) {
                        continue;
                    }
                    break;
                }

                // End of file exits without a further event. For a 150 KB file with 64 KB chunks,
                // events come at 64 KB, 128 KB and 150 KB, and then the next read returns -1.
                if (read == -1) {
                    break;
                }
                if (mListener != null) {
                    mListener.onProgress(fileLength, total);
                }
            }
        } finally {
            Util.closeQuietly(source);
        }
    }
}
