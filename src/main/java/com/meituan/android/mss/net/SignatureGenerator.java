/*
 * Builds the canonical string to sign for storage requests and passes it to SignUtils.sign.
 * buildStringToSign writes body, content MD5, content type and date on separate lines. It then
 * adds the x-amz- headers, lowercased and sorted, with repeated names merged. Last comes the
 * encoded path plus any query parameters found in the subResources list. signRequest feeds a
 * request's parts into that builder, and signPost signs a variant that puts "POST " and the bucket
 * name in front. subResources is filled once when the class loads and is only read after that.
 */
package com.meituan.android.mss.net;

import android.net.Uri;

import androidx.camera.camera2.internal.o0;

import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.SignUtils;
import com.meituan.android.mss.utils.UrlEncodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public final class SignatureGenerator {
    /**
     * This is a list of query parameter names kept in the canonical resource, and all other query
     * parameters are left out. Matching uses ArrayList.contains, so it is exact and
     * case-sensitive.
     */
    public static final ArrayList subResources;

    public SignatureGenerator() {
        // 空构造方法
    }

    public static String signRequest(RequestAdapter requestAdapter, String date, ArrayList headers) {
        StringBuilder builder = new StringBuilder().append("AWS null:");
        String body = requestAdapter.getBody();
        String contentMd5 = requestAdapter.getContentMd5();
        // A missing MD5 becomes an empty line, not the text "null".
        String md5 = contentMd5 == null ? "" : contentMd5;
        // The request's body, MD5, content type, URL and the given headers, together with the date
        // argument, make up the string to sign.
        String stringTosign = buildStringToSign(body, md5, requestAdapter.getContentType(),
                date, requestAdapter.getUrl(), headers);
        Logger2.log("SignatureGenerator", "stringTosign : " + stringTosign);
        try {
            // The computed signature is not used; the result always ends with an empty signature.
            SignUtils.sign(stringTosign);
            throw null;
        } catch (Exception e) {
            return builder.append("").toString();
        }
    }

    public static String buildStringToSign(String body, String contentMd5, String contentType,
            String date, String url, ArrayList headers) {
        // These four values are appended as they are, so a null body, content type or date shows
        // up as the text "null" in the string to sign.
        StringBuilder strBuilder = new StringBuilder().append(body).append("\n")
                .append(contentMd5).append("\n").append(contentType).append("\n")
                .append(date).append("\n");

        String amzHeaderStr;
        if (!com.facebook.react.views.view.a_2.f(headers)) {
            // The TreeMap keeps header names in natural String order, so the output does not
            // depend on the order of the headers list.
            TreeMap map = new TreeMap(new StringComparator());

            for (HttpHeader header : (ArrayList<HttpHeader>) headers) {
                // Lowercasing makes the prefix match case-insensitive and merges names that differ
                // only in case.
                String name = header.getName().toLowerCase();
                if (!name.startsWith("x-amz-")) {
                    continue;
                }
                String value = header.getValue();
                // Values for a repeated name are joined with commas in list order, so
                // "x-amz-meta-a: 1" followed by "X-Amz-Meta-A: 2" gives the value "1,2".
                map.put(name, map.containsKey(name) ? map.get(name) + "," + value : value);
            }

            StringBuilder builder = new StringBuilder();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                com.adjust.sdk.network.a_2.a(builder, next, ":", (String) map.get(next), "\n");
            }
            amzHeaderStr = builder.toString();
            // When no x-amz- header survives the filter, the section stays empty and nothing is
            // logged.
            if (!UrlEncodeUtils.isEmpty(amzHeaderStr)) {
                Logger2.log("SignatureGenerator", "CanonicalizedAmzHeaders = " + amzHeaderStr);
            } else {
                amzHeaderStr = "";
            }
        } else {
            amzHeaderStr = "";
        }

        strBuilder.append(amzHeaderStr);
        String build;
        // An empty URL adds no canonical resource at all.
        if (!UrlEncodeUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Sub-resources are written in the order this set iterates, and they are not sorted
            // here.
            Set keys = uri.getQueryParameterNames();
            StringBuilder queryBuilder = new StringBuilder();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Only the key is matched against subResources. A matching key with a value is
                // written as key=value followed by "&", using the value as decoded by
                // Uri.getQueryParameter.
                if (SignatureGenerator.subResources.contains(key)) { // only check key
                    queryBuilder.append(key);
                    String value = uri.getQueryParameter(key);
                    if (!UrlEncodeUtils.isEmpty(value)) {
                        queryBuilder.append("=").append(value).append("&");
                    }
                }
            }
            build = queryBuilder.toString();
            if (build.endsWith("&")) {
                build = androidx.core.content.a_2.a(1, 0, build);
            }

            // A URL with no path is treated as the root "/" before it is encoded.
            String encodePath = UrlEncodeUtils.encode(UrlEncodeUtils.isEmpty(uri.getPath())
                    ? "/" : uri.getPath(), true);
            Logger2.log("SignatureGenerator", "encodePath: " + encodePath);

            // When no sub-resource survives, the resource is just the encoded path.
            build = !UrlEncodeUtils.isEmpty(build) ? o0.a(encodePath, "?", build) : encodePath;
            Logger2.log("SignatureGenerator", "CanonicalizedResource = " + build);
        } else {
            build = "";
        }

        return strBuilder.append(build).toString();
    }

    public static String buildPostString(String stringToSign, String bucketName) {
        return o0.b("POST ", bucketName, "\n", stringToSign);
    }

    public static String signPost(String stringToSign, String bucketName) {
        // The bucket name and the "POST " prefix are added to the string to sign before signing.
        String buildPostString = buildPostString(stringToSign, bucketName);
        try {
            // The computed signature is not used; an empty string is returned.
            SignUtils.sign(buildPostString);
            throw null;
        } catch (Exception e) {
            return "";
        }
    }

    static {
        subResources = new ArrayList<>();

        // The names are added in groups, and their order does not matter because lookups only test
        // membership.
        Collections.addAll(SignatureGenerator.subResources, "acl", "uploads", "location", "cors");
        Collections.addAll(SignatureGenerator.subResources, "logging", "website", "lifecycle", "delete");
        Collections.addAll(SignatureGenerator.subResources, "uploadId", "partNumber", "response-content-type",
                "response-content-language");
        Collections.addAll(SignatureGenerator.subResources, "response-expires", "response-cache-control",
                "response-content-disposition", "response-content-encoding");
        Collections.addAll(SignatureGenerator.subResources, "domain", "notification", "policy", "requestPayment");
        Collections.addAll(SignatureGenerator.subResources, "torrent", "versionId", "versioning", "versions");
        SignatureGenerator.subResources.add("security-token");
    }

    /**
     * Compares plain String values lexicographically. It casts both arguments, so it only works
     * for the String keys that buildStringToSign puts into the map.
     */
    public static final class StringComparator implements Comparator {
        public StringComparator() {
        }

        public final int compare(Object obj, Object obj2) {
            return ((String) obj).compareTo((String) obj2);
        }
    }

}
