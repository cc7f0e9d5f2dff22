/*
 * Static helpers that share a set of mutable static settings and a cached screen size. Text is
 * encrypted in three steps: its UTF-8 bytes are packed into little-endian int words with a
 * trailing length word, XXTEA rounds run over the words with a 16-byte key, and the resulting
 * bytes are Base64-encoded. Other helpers classify a URL or Intent path by substring, map download
 * and cache exceptions to small integer codes, and build an expression tree recursively from
 * nested JSON objects. The screen getters read the display metrics once and reuse them while the
 * cached value is nonzero.
 */
package com.dianping.logreportswitcher.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.mtwebkit.internal.AppContextHolder;
import com.meituan.mtwebkit.internal.env.EnvironmentProvider;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.kmp.user.UserBridge;
import com.sankuai.kmp.user.UserHandler;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.download.exception.DownloadException;
import com.sankuai.waimai.mach.manager.download.exception.TimeoutException;
import com.sankuai.waimai.mach.manager.exception.BaseException;

import java.io.UnsupportedEncodingException;

import org.apache.flink.cep.mlink.ikexpression.expressionnode.g;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.h;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.j;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.k;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.l;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.m;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.n;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.o;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.p;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.q;
import org.apache.flink.cep.mlink.ikexpression.expressionnode.r;
import org.json.JSONObject;

public final class EncryptionUtils {
    public static boolean initialized = false;
    public static boolean debugEnabled = false;
    public static boolean reportSwitchEnabled = true;
    public static boolean extraReportSwitchEnabled = true;
    public static int timeoutMillis = 60000;
    public static int intervalMillis = 1000;
    public static int longTimeoutMillis = 10000;
    public static boolean useNewAppMemory = true;
    public static boolean managerCountEnabled = true;
    public static boolean mediaCodecReportEnabled = false;
    public static boolean blockReportEnabled = false;
    public static boolean cacheReportEnabled = false;
    public static boolean mixFlowTypeEnabled = false;
    public static boolean playStrategyOverrideEnabled = false;
    public static boolean audioOriginEnabled = false;
    /**
     * Zero means not yet measured; initScreenSize fills both dimensions together, so either getter
     * may also fill the other.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    // XXTEA round mixing function
    public static int mix(int sum, int y, int z, int p, int[] key, int e) {
        // Combines shift-and-xor mixes of the neighbours y and z with the key word chosen by (p &
        // 3) ^ e. That index always lands in 0..3, so key must hold at least four ints; e.g. p =
        // 5, e = 2 picks key[1 ^ 2] = key[3].
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)))
                ^ ((key[((p & 3) ^ e)] ^ z) + (sum ^ y));
    }

    // XXTEA encryption; the key is padded or truncated to 16 bytes
    public static byte[] encrypt(byte[] data, byte[] key) {
        // Empty input is returned as the same array, without a length word.
        if (data.length == 0) {
            return data;
        }

        // The true flag appends the byte count as an extra word, so the count is encrypted with
        // the data. Any non-empty input therefore yields at least two words; 5 bytes give three
        // words.
        int[] array = toIntArray(data, true);

        // A shorter key is zero-padded and a longer one is cut to its first 16 bytes, so keys that
        // differ only after byte 16 encrypt identically.
        if (key.length != 16) {
            byte[] temp = new byte[16];
            if (key.length < 16) {
                System.arraycopy(key, 0, temp, 0, key.length);
            } else {
                System.arraycopy(key, 0, temp, 0, 16);
            }
            key = temp;
        }
        int[] array2 = toIntArray(key, false);

        int lastIndex;
        // Always true here because of the length word; the chaining below needs at least two
        // words.
        if ((lastIndex = array.length - 1) >= 1) {
            // Fewer words get more rounds: three words give 6 + 17 = 23 rounds, 52 words give 7,
            // and more than 52 give 6.
            int rounds = 6 + 52 / array.length;
            int z = array[lastIndex];
            int sum = 0;
            while (rounds-- > 0) {
                // The running sum grows by a fixed step each round, and e takes bits 2-3 of it to
                // vary which key words the round uses.
                sum += -1640531527;
                int e = 3 & sum >>> 2;
                int p = 0;

                int y;
                int current;
                // Walks p from 0 to lastIndex-1, replacing each word with a mix of its right
                // neighbour y and the just-updated left word z, so changes propagate forward
                // within a round.
                while (true) {
                    // The last word wraps around: its right neighbour is array[0], which this
                    // round has already updated.
                    if (p >= lastIndex) {
                        y = array[0];
                        current = array[lastIndex];
                        break;
                    }
                    y = array[p + 1];
                    current = array[p];
                    array[p] = z = current + mix(sum, y, z, p, array2, e);
                    p++;
                }

                array[lastIndex] = current + mix(sum, y, z, p, array2, e);
                // z carries the new last word into the next round as the left neighbour of
                // array[0].
                z = array[lastIndex];
            }
        }

        // Output is four bytes per word, little-endian, including the length word: 5 input bytes
        // produce 12 output bytes.
        byte[] ret = new byte[array.length << 2];

        for (int i = 0; i < ret.length; ++i) {
            ret[i] = (byte) (array[i >>> 2] >>> ((i & 3) << 3));
        }

        return ret;
    }

    /**
     * An empty src yields an empty Base64 string, and null is returned only if UTF-8 encoding
     * fails. NO_WRAP keeps the output on one line.
     */
    public static String encryptToString(String src, String key) {
        byte[] retBytes = null;
        try {
            byte[] srcBytes = src.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");
            retBytes = encrypt(srcBytes, keyBytes);
        } catch (UnsupportedEncodingException e) {
        }
        if (retBytes == null) {
            return null;
        }
        return android.util.Base64.encodeToString(retBytes, android.util.Base64.NO_WRAP);
    }

    /**
     * Returns 1172 when the URL path contains merchantIMPage, else 1056 when it contains impage,
     * else 0. Matching is case-sensitive, so merchantIMPage does not also match impage.
     */
    public static short getChannel(JSONObject jsonObject) {

        if (TextUtils.isEmpty(jsonObject.toString())) return 0;
        String url;
        try {
            // getString throws when url is missing; the catch below logs that and falls through to
            // 0.
            url = jsonObject.getString("url");
            if (TextUtils.isEmpty(url)) return 0;
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(path) && (path.contains("merchantIMPage"))) {
                    return 1172;
                } else if (!TextUtils.isEmpty(path) && path.contains("impage")) {
                    return 1056;
                }
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("SailorImSdk", "getChannel error", e);
        }
        return 0;


    }


    public static Context getAppContext() {
        // Ensures the environment is initialized before the context is read from AppContextHolder.
        EnvironmentProvider.getInstance().ensureInitialized();
        return AppContextHolder.getContext().getApplicationContext();
    }

    public static void init() {
        UserBridge.instance.inject(UserHandler.instance);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /**
     * Builds one node from the type field, choosing the class by name, with related operators
     * sharing a class. It then recursively parses the left, right and child objects into fields b,
     * c and d. An unrecognized or missing type leaves node null.
     */
    public static org.apache.flink.cep.mlink.ikexpression.expressionnode.a_2 parseExpression(JSONObject jsonObject) {
        org.apache.flink.cep.mlink.ikexpression.expressionnode.a_2 node;
        String type = jsonObject.optString("type");
        // Would throw on a null type; optString gives an empty string for a missing key, and that
        // string reaches default.
        type.getClass();
        switch (type) {
            case "Add":
            case "Multiply":
            case "Divide":
            case "Subtract":
            case "Remainder":
                node = new org.apache.flink.cep.mlink.ikexpression.expressionnode.b(jsonObject);
                break;
            case "Cast":
                node = new org.apache.flink.cep.mlink.ikexpression.expressionnode.c(jsonObject);
                break;
            case "LessThan":
            case "LessThanOrEqual":
            case "EqualTo":
            case "GreaterThanOrEqual":
            case "GreaterThan":
                node = new org.apache.flink.cep.mlink.ikexpression.expressionnode.d(jsonObject);
                break;
            case "LateralBoolean":
            case "LateralString":
            case "LateralNumber":
            case "LateralNull":
                node = new org.apache.flink.cep.mlink.ikexpression.expressionnode.e(jsonObject);
                break;
            case "ExtractField":
            case "ExtractItem":
                node = new g(jsonObject);
                break;
            case "FunctionCall":
                node = new h(jsonObject);
                break;
            case "If":
                node = new j(jsonObject);
                break;
            case "In":
                node = new k(jsonObject);
                break;
            case "LambdaFunction":
                node = new l(jsonObject);
                break;
            case "LambdaReference":
                node = new m(jsonObject);
                break;
            case "Or":
            case "And":
                node = new n(jsonObject);
                break;
            case "MultipleEventReference":
                node = new o(jsonObject);
                break;
            case "IsNull":
            case "IsNotNull":
            case "Not":
                node = new p(jsonObject);
                break;
            case "SingleEventReference":
            case "CurrentEventReference":
                node = new q(jsonObject);
                break;
            case "RegexpLike":
                node = new r(jsonObject);
                break;
            default:
                node = null;
                break;
        }
        // Subtrees are parsed depth-first, and the has() checks skip recursion for absent keys.
        if (jsonObject.has("left")) {
            node.b = parseExpression(jsonObject.optJSONObject("left"));
        }
        if (jsonObject.has("right")) {
            node.c = parseExpression(jsonObject.optJSONObject("right"));
        }
        if (jsonObject.has("child")) {
            node.d = parseExpression(jsonObject.optJSONObject("child"));
        }
        return node;
    }
    public static int getScreenWidth(Activity activity) {
        // Measures only while the cached width is still 0; with a null activity the cached value
        // is returned, which may be 0.
        if (screenWidth == 0 && activity != null) {
            initScreenSize(activity);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0 && context != null) {
            initScreenSize(context);
        }
        return screenHeight;
    }

    /**
     * Reads the default display's pixel metrics and overwrites both cached dimensions; a null
     * context changes nothing.
     */
    public static void initScreenSize(Context context){
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
    }

    // Packs bytes little-endian into ints, optionally appending the byte length
    public static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds the word count up: 5 bytes need 2 words, and so do 8 bytes.
        int len = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] ret;
        if (includeLength) {
    	    ret = new int[len + 1];
    	    ret[len] = data.length;
        } else {
    	    ret = new int[len];
        }
        for (int i = 0; i < data.length; ++i) {
    	    // Byte i goes into word i/4 at bit offset 8*(i%4), masked with 0xff to avoid sign
    	    // extension. New int arrays start at zero, so OR-ing is enough, and unused high bytes
    	    // of the last word stay zero.
    	    ret[i >>> 2] |=(data[i] & 0xff) << ((i & 3) << 3);
        }
        return ret;
    }

    /**
     * Null and unknown exceptions give 6. TimeoutException is tested first, so it wins over the
     * cache branch. Other non-cache exceptions give 3 only for DownloadException. For
     * CacheException the error type goes through the switch, and unlisted types give 6.
     */
    public static int getErrorCode(BaseException baseException) {
        if (baseException == null) {
            return 6;
        }
        if (baseException instanceof TimeoutException) {
            return 5;
        }
        if (!(baseException instanceof CacheException)) {
            return baseException instanceof DownloadException ? 3 : 6;
        }
        switch (baseException.getErrorType()) {
            case 17807:
                return 4;
            case 17808:
                return 5;
            case 17809:
                return 2;
            default:
                return 6;
        }
    }

    public static boolean isMerchantImPage(Intent intent) {
        // Requires a data URI whose path is non-empty and contains merchantIMPage.
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            String path1 = uri.getPath();
            Uri data = intent.getData();
            if (!TextUtils.isEmpty(data.getPath()) && (path1.contains("merchantIMPage"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches paths containing merchantIMPage or impage; a null URI or an empty path returns
     * false.
     */
    public static boolean isImPage(Intent intent) {
        if (intent.getData() != null) {
            Uri data = intent.getData();
            if(!TextUtils.isEmpty(intent.getData().getPath())){
                String str = intent.getData().getPath();
                if (!TextUtils.isEmpty(str) && str.contains("merchantIMPage")|| !TextUtils.isEmpty(str) && str.contains("impage")) {
                    return true;
                }
            }
        }
        return false;
    }






}
