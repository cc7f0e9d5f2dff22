/*
 * Unwraps the data of a network response as a FarAwayInfo and builds prefixed strings.
 */
package androidx.compose.runtime;

import com.sankuai.sailor.homepage.k3.toolbar.FarAwayInfo;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.functions.Func1;

public final class l implements Func1 {
    @Override
    public Object call(Object obj) {
        // The cast throws unless obj is a BaseResponse whose data is a FarAwayInfo or null.
        return (FarAwayInfo) ((BaseResponse) obj).data;
    }

    /**
     * Appends obj to prefix: 42 with "id=" gives "id=42", and a null obj appends "null".
     */
    public static String a(Object obj, String prefix) {
        return new StringBuilder(prefix).append(obj).toString().toString();
    }
}
