package androidx.camera.view;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import rx.functions.Func1;

/**
 * The flexbox template load's fallback, which the minified build put under this CameraX name: a
 * failed load of the named template is logged and ends in the shared EMPTY placeholder, which the
 * preload never caches, so the name can be loaded again later.
 */
public final class e implements Func1<Throwable, FlexboxTemplateInfo> {
    public final String templateName;

    public e(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public final FlexboxTemplateInfo call(Throwable throwable) {
        TunnelLogger.logFormattedWithTag("CommonListFlexBoxManager", "Template load failed: " + templateName, throwable);
        return FlexboxTemplateInfo.EMPTY;
    }
}
