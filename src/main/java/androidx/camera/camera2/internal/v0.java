package androidx.camera.camera2.internal;

import android.util.Pair;

import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.flash.dynamic.DynamicListController;

/**
 * A holder that the minified build put under this CameraX name: the list engine's source of an
 * item's data and layout config, for the controller of a flash list. Each position gets its own
 * copy of the list's config, set to that position and finished by the list's host.
 */
public final class v0 {
    public final DynamicListController owner;

    public v0(DynamicListController owner) {
        this.owner = owner;
    }

    public final Pair<DynamicData, DynamicConfig.Builder> a(int position) {
        DynamicData data = owner.host.getDynamicData(position);
        DynamicConfig.Builder builder = owner.config.clone();
        builder.setPosition(position);
        return new Pair<>(data, owner.host.configureLayoutBuilder(builder, position, data));
    }
}
