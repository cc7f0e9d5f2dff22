package com.sankuai.xm.integration.mediapicker;

import com.sankuai.xm.base.service.AbstractServiceRegistry;
import com.sankuai.xm.integration.mediapreviewer.SystemMediaPreviewer;

public final class MediaToolRegistry$MediaPreviewerFactory extends AbstractServiceRegistry.ServiceFactory {
    @Override
    public final Object create() {
        return new SystemMediaPreviewer();
    }
}
