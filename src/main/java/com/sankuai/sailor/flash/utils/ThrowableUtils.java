/*
 * Maps a failure to an integer error code by walking its cause chain. getCauseChain lists the
 * throwable and its causes, outermost first, and toErrorCode scans that list for HTTP statuses,
 * network exceptions and parse exceptions. isBusinessErrorCode recognizes the range of codes built
 * from HTTP statuses.
 */
package com.sankuai.sailor.flash.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.chromium.meituan.net.NetworkException;
import org.json.JSONException;

public final class ThrowableUtils {

    /**
     * 把异常链上所有 Throwable（最外层 -> cause -> ...）按顺序返回
     * <p>
     * 用 IdentityHashMap 的 Set 视图，避免触发 Throwable.equals()，
     * 同时在出现循环引用时可以提前停住，避免死循环
     */
    public static ArrayList<Throwable> getCauseChain(@Nullable Throwable throwable) {
        ArrayList<Throwable> chain = new ArrayList<>();
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        Throwable cur = throwable;
        while (cur != null && visited.add(cur)) {
            chain.add(cur);
            cur = cur.getCause();
        }
        return chain;
    }

    public static boolean isBusinessErrorCode(int code) {
        // Matches exactly the codes toErrorCode builds from HTTP statuses 100 to 599. Its fallback
        // codes 3000001 to 3000003 fall below this range.
        return code >= 3000100 && code <= 3000599;
    }

    /**
     * 将异常转化为错误码
     */
    public static int toErrorCode(@Nullable Throwable throwable) {
        boolean network = false;
        boolean api = false;
        for (Throwable cur : getCauseChain(throwable)) {
            // HTTP 状态码映射为 3000000 + 状态码
            if (cur instanceof HttpException) {
                int status = ((HttpException) cur).code();
                if (status >= 100 && status <= 599) {
                    return status + 3000000;
                }
            }
            if (cur instanceof SocketTimeoutException ||
                    cur instanceof UnknownHostException ||
                    cur instanceof ConnectException ||
                    cur instanceof SocketException ||
                    cur instanceof SSLException ||
                    cur instanceof NetworkException) {
                network = true;

            }
            if (cur instanceof JsonParseException ||
                    cur instanceof JSONException ||
                    cur instanceof ConversionException) {
                api = true;
            }
        }
        // A network error wins over a parse error when both occur. A null throwable or a chain
        // with no match gives 3000003.
        if (network) {
            return 3000001;
        }
        if (api) {
            return 3000002;
        }
        return 3000003;
    }


}
