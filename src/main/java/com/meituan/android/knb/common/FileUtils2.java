/*
 * Stream helpers: one pumps an InputStream into a PipedOutputStream and closes both, one reads a
 * whole stream as text line by line, and one opens an asset file through the host's Context
 * reference. The copy and asset helpers log their failures and swallow them rather than throwing.
 */
package com.meituan.android.knb.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.android.knb.protocol.KnbHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedOutputStream;

public final class FileUtils2 {
    /**
     * Copy errors are only logged, so whatever reads the other end of the pipe sees the stream end
     * early rather than an exception.
     */
    public static void copyStream(InputStream input, PipedOutputStream output) {
        try {
        // 创建缓冲区
        byte[] buffer = new byte[1024];
        int bytesRead;
        // 使用缓冲区将数据从 InputStream 写入到 PipedOutputStream
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        } catch (Exception e) {
            KnbLog.e("knb_common", "FileUtils", "拷贝输入流异常", e);
        } finally {
            // Both streams are closed here on success and on failure, so callers must not reuse
            // them afterwards.
            try {
                input.close();
                output.close();
            } catch (Exception e) {
                KnbLog.e("knb_common", "FileUtils", "关闭输入流/输出流异常", e);
            }
        }
    }

    /**
     * 将InputStream转换为字符串
     * @param stream 输入流
     * @return 流中的文本内容（每行以系统换行符结尾）
     * @throws IOException 读取异常
     */
    public static String readStreamToString(InputStream stream)
            throws IOException {
        if(stream == null) {
            throw new IllegalArgumentException("InputStream cannot be null");
        }
        StringBuilder sb = new StringBuilder();
        // Uses the platform default charset, and closing the reader also closes the stream. Every
        // line, including the last, gets a separator, so "a\nb" comes back as "a", separator, "b",
        // separator.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream))) {
                String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append(System.lineSeparator());
            }
        }
        return sb.toString();
    }

    /**
     * 通过Context的Asset库查资源文件
     * @param knbHost 上下文
     * @param fileName 文件路径
     * @return 文件输入流 | null
     */
    @Nullable
    public static InputStream openAssetInputStream(KnbHost knbHost, String fileName) {
        try {
            Context context = knbHost.getContextRef().get();
            if (context == null) {
                return null;
            }
            // The caller owns the returned stream and must close it.
            return context.getAssets().open(fileName);
        } catch (Exception e) {
            KnbLog.e("knb_common", "FileUtils", "openAssetInputStream error: ".concat(fileName), e);
            return null;
        }
    }
}
