// The app's helpers, merged by the minified build under this ML Kit name: an instance is the
// extension source that the flash dynamic layout config hands to DynamicConfig (setTextHelper),
// whose registry lists come from c() (text formatters) and d() (view processor factories); b()
// wraps an HTML document stream as a web resource response.
package com.google.mlkit.vision.text.internal;

import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.sailor.flash.dynamic.custom.function.KeetaUtils;
import com.sankuai.waimai.irmo.flexbox.IrmoDynamicViewProcessor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class l {

    /** An HTML document (UTF-8) with the given status, readable by pages of any origin. */
    public static MTWebResourceResponse b(InputStream stream, String reasonPhrase, int statusCode) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/html; charset=UTF-8");
        headers.put("Access-Control-Allow-Origin", "*");
        return new MTWebResourceResponse("text/html", "UTF-8", statusCode, reasonPhrase, headers, stream);
    }

    /** The text formatters that templates call by name. */
    public static ArrayList c() {
        ArrayList list = new ArrayList();
        list.add(new KeetaUtils());
        return list;
    }

    /** The factories of the custom view tags. */
    public static List<ProcessorFactory> d() {
        List<ProcessorFactory> list = new ArrayList<>();
        list.add(new IrmoDynamicViewProcessor());
        return list;
    }

    /** The Lottie view's prop applier of index 10 (prop 1010); no file shows which setter it calls. */
    public static com.meituan.android.recce.lottie.props.PropApplier g() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1010");
        };
    }
}
