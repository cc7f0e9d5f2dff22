package com.sankuai.litho;

public class LayoutController {
    private com.meituan.android.dynamiclayout.controller.DynamicLayoutController controller;

    public LayoutController() {
    }

    public LayoutController(com.meituan.android.dynamiclayout.controller.DynamicLayoutController controller) {
        this.controller = controller;
    }

    public com.meituan.android.dynamiclayout.controller.DynamicLayoutController getController() {
        return controller;
    }
}
