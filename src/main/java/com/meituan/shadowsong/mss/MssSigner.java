package com.meituan.shadowsong.mss;

import com.meituan.android.mss.net.HttpHeader;
import com.meituan.android.mss.net.SignatureGenerator;
import com.meituan.android.mss.utils.SignUtils;
import com.sankuai.meituan.retrofit2.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage service's Authorization of a request: "AWS null:" and the S3 signature of its
 * string to sign (built by SignatureGenerator). Signing throws while the client has no secret key.
 */
public final class MssSigner {

    private MssSigner() {
    }

    public static String sign(String httpVerb, String path, String contentMd5, String contentType,
            List headers, String date) throws Exception {
        ArrayList<HttpHeader> httpHeaders = new ArrayList<>();
        if (headers != null) {
            for (Object header : headers) {
                NameValuePair pair = (NameValuePair) header;
                httpHeaders.add(new HttpHeader(pair.getName(), pair.getValue()));
            }
        }
        String stringToSign = SignatureGenerator.buildStringToSign(httpVerb, contentMd5, contentType,
                date, path, httpHeaders);
        return "AWS null:" + SignUtils.sign(stringToSign);
    }
}
