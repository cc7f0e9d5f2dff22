/*
 * Bundles four unrelated callbacks: a config callback storing a Boolean into the scroll view
 * memory leak flag, an inclusion check deferring to the any-overlap strategy, a listener
 * forwarding switch changes to the log config, and an Rx filter accepting templates that have both
 * a name and a local path.
 */
package androidx.compose.ui.text;

import android.text.TextUtils;

import androidx.compose.ui.geometry.Rect;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.meituan.mtlive.core.log.LogConfig;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import rx.functions.Func1;

public final class p0 implements TextInclusionStrategy, ValueChangeCallback, ConfigChangeListener, Func1 {
    @Override
    public void onValueChanged(Object newValue, Object proguardConfig) {
        DynamicLayoutConfig.fixScrollViewMemoryLeak = (Boolean) newValue;
    }

    @Override
    public boolean isIncluded(Rect nodeBounds, Rect pointerTarget) {
        return Companion.getAnyOverlap().isIncluded(nodeBounds, pointerTarget);
    }

    @Override
    public void onChanged(boolean enabled, String key) {
        // applyConfig takes the key first and the flag second, the reverse of this callback's
        // parameter order.
        LogConfig.getInstance().applyConfig(key, enabled);
    }

    @Override
    public Object call(Object object) {
        FlexboxTemplateInfo flexboxTemplateInfo = (FlexboxTemplateInfo) object;
        // TextUtils.isEmpty treats null as empty, so a null or empty name or path yields false;
        // the boolean is boxed for Func1.
        return (!TextUtils.isEmpty(flexboxTemplateInfo.templateName) && !TextUtils.isEmpty(flexboxTemplateInfo.templateLocalPath)) == true;
    }
}
