/*
 * Turns the decoded QR text stored under "result_url" into navigation inside the app. The URL's
 * scheme must be one of four accepted ones, compared in lower case. App-scheme links open the
 * cashier buy flow or an in-app VIEW. Web links go to the bike scan screen, a bicycle-map web page
 * or the in-app web container. A missing or unaccepted scheme, and any exception along the way,
 * ends in a decode-failure toast with str appended.
 */
package com.meituan.android.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sankuai.meituan.util.StringResourceIds;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class QrCodeResultHandler {
    public static void handleResult(Bundle bundle, Activity activity, boolean showToast, String str) {
        HashSet bikeUrls = new HashSet();
        bikeUrls.add("https://www.bluegogo.com/qrcode");
        bikeUrls.add("http://ofo.so/plate");
        bikeUrls.add("http://www.mobike.com/download/app.html");
        String resultUrl = bundle.getString("result_url");
        String[] schemes = new String[4];
        schemes[0] = "http";
        schemes[1] = "https";
        schemes[2] = "iexampleapp";
        schemes[3] = "examplepayment";
        List schemeList = Arrays.asList(schemes);
        try {
            String bikeUrl;
            Uri uri = Uri.parse(resultUrl);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                Object matched = null;
                Iterator it = schemeList.iterator();
                while (it.hasNext()) {
                    // The scheme is lower-cased before matching, so "HTTPS" is accepted; matched
                    // stays null when nothing in the list matches.
                    if (scheme.toLowerCase().equals((String) it.next())) {
                        matched = 1;
                        break;
                    }
                }
                if (matched != null) {
                    if (showToast) {
                        // With showToast set, str is shown as a short toast before navigating,
                        // whichever branch follows.
                        Toast.makeText(activity, str, 0).show();
                    }
                    if ("iexampleapp".equals(scheme.toLowerCase()) || "examplepayment".equals(scheme.toLowerCase())) {
                        if ("cashier".equals(uri.getHost()) && "/launch".equals(uri.getPath())) {
                            Intent intent = new Intent("com.meituan.android.intent.action.buy");
                            intent.putExtra("scancodeurl", resultUrl);
                            intent.putExtra("fromscancode", true);
                            activity.startActivity(intent);
                            return;
                        }
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        viewIntent.addCategory("android.intent.category.DEFAULT");
                        // Restricting the package keeps the VIEW from resolving to another app's
                        // activity.
                        viewIntent.setPackage(activity.getPackageName());
                        activity.startActivity(viewIntent);
                    } else if (TextUtils.isEmpty(uri.toString()) || (!uri.toString().startsWith("http://www.mobike.com/download/app.html?b=") && !uri.toString().startsWith("http://t8.pub/") && !uri.toString().startsWith("http://t9.pub/"))) {
                        Iterator it2 = bikeUrls.iterator();
                        while (it2.hasNext()) {
                            bikeUrl = (String) it2.next();
                            // This is a substring match, so a bike URL followed by "/123" or a
                            // query string also counts.
                            if (resultUrl.contains(bikeUrl)) {
                                SchemeIntentBuilder intentBuilder = new SchemeIntentBuilder("web");
                                // The scanned URL is encoded into the map link's own url
                                // parameter, and the whole link is then encoded again as this
                                // builder's url parameter; addParam takes the value first and the
                                // name second.
                                intentBuilder.addParam("https://bicycle-map.app.example/web/bicycle?url=" + Uri.encode(resultUrl), "url");
                                Intent build = intentBuilder.build();
                                build.setPackage(activity.getPackageName());
                                activity.startActivity(build);
                                return;
                            }
                        }
                        Intent webIntent = new Intent("android.intent.action.VIEW");
                        webIntent.setData(Uri.parse("iexampleapp://www.app.example/web").buildUpon().appendQueryParameter("url", resultUrl).build());
                        activity.startActivity(webIntent);
                    } else {
                        SchemeIntentBuilder scanBuilder = new SchemeIntentBuilder("bike/scan");
                        // The current time in milliseconds goes along with the URL as the time
                        // parameter.
                        scanBuilder.addParam(Long.valueOf(System.currentTimeMillis()), "time");
                        scanBuilder.addParam(uri.toString(), "url");
                        Intent scanIntent = scanBuilder.build();
                        scanIntent.setPackage(activity.getPackageName());
                        activity.startActivity(scanIntent);
                    }
                    return;
                }
                // Reached when the URL has a scheme outside the list, e.g. "ftp".
                Toast.makeText(activity, activity.getString(StringResourceIds.qrcode_decode_fail) + str, 0).show();
                return;
            }
            // Reached when no scheme parses out, e.g. plain text such as "hello".
            Toast.makeText(activity, activity.getString(StringResourceIds.qrcode_decode_fail) + str, 0).show();
        } catch (Exception e) {
            // Any exception, such as a failed parse or no activity to start, gets the same failure
            // toast.
            Toast.makeText(activity, activity.getString(StringResourceIds.qrcode_decode_fail) + str, 0).show();
        }
    }
}
