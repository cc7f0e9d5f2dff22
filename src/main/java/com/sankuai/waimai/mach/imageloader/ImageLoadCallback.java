/*
 * Applies the result of one image load to a MachView only if the view still belongs to this
 * request. Each notify method reads the view's tag and, when the tag holds an ImageLoadState,
 * compares its request key with this callback's loadState. With no such tag the request counts as
 * current. A current request updates the view or the listener and sets loadState to 1 on success
 * or -2 on error, while a superseded one only sets -1 and reports nothing.
 */
package com.sankuai.waimai.mach.imageloader;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.mach.MachImageSpec.ImageTarget.ImageKey;
import com.sankuai.waimai.mach.MachView;
import com.sankuai.waimai.mach.ImageLoadListener.ImageCallback;

import java.util.Objects;

public final class ImageLoadCallback {
    /**
     * Optional: notifySuccess skips it when null, and notifyError hands it to
     * ImageCallback.notifyFailure as it is.
     */
    @Nullable public final ImageCallback listener;
    @NonNull  public final ImageKey cacheKey;
    @NonNull  public final MachView target;
    @NonNull  public final ImageLoadState loadState;

    public ImageLoadCallback(@NonNull final ImageKey cacheKey,
                             @NonNull final MachView target,
                             @NonNull final ImageLoadState loadState,
                             @Nullable final ImageCallback listener) {
        this.cacheKey = cacheKey;
        this.target = target;
        this.loadState = loadState;
        this.listener = listener;
    }

    public final void notifyError(final int code, @Nullable final Exception e) {
        // a target without a load state in its tag counts as still waiting for this request
        Object tag = target.getTag();
        boolean isCurrent = true;
        if (tag instanceof ImageLoadState) {
            isCurrent = Objects.equals(loadState.getRequestKey(), ((ImageLoadState) tag).getRequestKey());
        }
        if (isCurrent) {
            loadState.setState(-2);
            ImageCallback.notifyFailure(this.listener, code, e);
        } else {
            loadState.setState(-1);
        }
    }

    public final void notifySuccess(@NonNull final Drawable drawable) {
        // The drawable's constant state is cached under cacheKey before the staleness check, so a
        // result that arrives after the view has moved on to another request still fills the
        // shared cache.
        ImageLoadListener.constantStates.put(cacheKey, drawable.getConstantState());

        Object tag = target.getTag();
        boolean isCurrent = true;
        if (tag instanceof ImageLoadState) {
            isCurrent = Objects.equals(loadState.getRequestKey(), ((ImageLoadState) tag).getRequestKey());
        }
        if (isCurrent) {
            target.setImage(drawable);
            loadState.setState(1);

            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            // 请求结果到达时目标view的状态和本次请求时的状态不一致
            loadState.setState(-1);
        }
    }
}
