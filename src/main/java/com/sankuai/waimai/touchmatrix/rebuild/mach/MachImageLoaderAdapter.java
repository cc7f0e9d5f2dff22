/*
 * Handles Mach image loading by passing each target and request unchanged to
 * MachImageUtils.applyImage; MachContainerActivity sets it as the image loader.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.sankuai.waimai.mach.ImageLoadListener;
import com.sankuai.waimai.mach.imageloader.ImageLoadRequest;
import com.sankuai.waimai.touchmatrix.mach.MachImageUtils;

public final class MachImageLoaderAdapter implements ImageLoadListener {

    public final void applyImage(ImageLoadListener.ImageTarget target, ImageLoadRequest reuqest) {
        MachImageUtils.applyImage(target, reuqest);
    }
}
