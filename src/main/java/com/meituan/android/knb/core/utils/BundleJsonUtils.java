/*
 * Loads the bundle.json file inside a local bundle directory and parses it as a JSON array.
 * readBundleJson opens the file through DioFile, reads it as text with readFileToString, then
 * hands that text to JSONArray. Every failure along the way becomes a null result rather than an
 * exception.
 */
package com.meituan.android.knb.core.utils;

import android.text.TextUtils;

import com.meituan.dio.easy.DioFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

/**
 * Bundle.json 文件读取工具类
 */
public final class BundleJsonUtils {

    /**
     * 读取并解析bundle.json文件
     * 从指定的bundle路径中读取bundle.json文件，并解析为JSONArray
     *
     * @param bundlePath bundle包的本地路径，不能为空
     * @return 解析得到的JSONArray，如果文件不存在或解析失败则返回null
     */
    public static JSONArray readBundleJson(String bundlePath) {
        if (TextUtils.isEmpty(bundlePath)) {
            return null;
        }

        DioFile bundleJsonFile;
        try {
            // Any exception while building the DioFile is treated like a missing file and yields
            // null.
            bundleJsonFile = new DioFile(bundlePath, "bundle.json");
        } catch (Exception e) {
            return null;
        }
        if (!bundleJsonFile.exists()) {
            return null;
        }

        try {
            String jsonString = readFileToString(bundleJsonFile);
            // The top-level value must be an array; a JSON object or malformed text throws here,
            // is caught below, and returns null.
            JSONArray urlsArray = new JSONArray(jsonString);
            return urlsArray;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将DioFile的内容读取为字符串
     *
     * @param file 要读取的DioFile对象，不能为空
     * @return 文件内容字符串，每行以换行符"\n"结尾
     * @throws IOException 当文件读取过程中发生IO异常时抛出
     */
    public static String readFileToString(DioFile file) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (InputStream inputStream = file.getInputStream();
             InputStreamReader isr = new InputStreamReader(inputStream);
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips the line terminator, so each line, including the last, ends with
                // a single "\n"; for example "a\r\nb" becomes "a\nb\n".
                sb.append(line).append("\n");
            }
        }
        return sb.toString();
    }

}
