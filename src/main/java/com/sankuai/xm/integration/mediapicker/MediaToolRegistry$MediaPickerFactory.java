package com.sankuai.xm.integration.mediapicker;

import com.sankuai.xm.base.service.AbstractServiceRegistry;

public final class MediaToolRegistry$MediaPickerFactory extends AbstractServiceRegistry.ServiceFactory {
    @Override
    public final Object create() {
        return new SystemMediaPicker();
    }
}
