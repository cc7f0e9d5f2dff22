package androidx.compose.ui.graphics.colorspace;

import com.google.android.gms.tasks.OnFailureListener;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.ResultCollector;

/**
 * The bank card text recognition's failure listener, which the minified build put under this
 * Compose name: a frame whose recognition failed still signals its collector, so the frame gets a
 * reply.
 */
public final class h implements OnFailureListener {
    public final ResultCollector collector;

    public h(ResultCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onFailure(Exception e) {
        collector.signal();
    }
}
