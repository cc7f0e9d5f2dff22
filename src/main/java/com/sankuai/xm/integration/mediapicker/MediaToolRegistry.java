/*
 * Binds the media info, media picker and media previewer service interfaces to factory objects
 * through the inherited register method.
 */
package com.sankuai.xm.integration.mediapicker;

import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.im.message.api.MediaInfoService;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;

public class MediaToolRegistry extends AbstractServiceRegistry {
    @Override
    public final void registerServices() {
        register(MediaInfoService.class, new MediaToolRegistry$MediaToolServiceFactory());
        register(IMediaPicker.class, new MediaToolRegistry$MediaPickerFactory());
        register(IMediaPreviewer.class, new MediaToolRegistry$MediaPreviewerFactory());
    }
}
