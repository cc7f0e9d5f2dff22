/*
 * Parses a Component's jsonData into filter option data and its collected panel items, then packs
 * both with the component's dataId into one FlashResult. It runs as a Callable so the parse can
 * happen off the calling thread.
 */
package com.sankuai.sailor.flash.list.carddelegate.nativeimpl;

import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.view.k3filterbar.data.K3DataParser;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * 后台解析 Component 的 jsonData，返回筛选数据、面板项列表和 dataId。
 */
public final class ComponentParseTask implements Callable {

    public final Component component;

    public ComponentParseTask(Component component) {
        this.component = component;
    }

    @Override
    public Object call() {
        // 解析期间提高线程优先级，结束后降为后台优先级
        android.os.Process.setThreadPriority(-16);
        K3OptionData option = K3DataParser.parseOptionData(component.jsonData);
        ArrayList panelItems = K3DataParser.collectPanelItems(option);
        android.os.Process.setThreadPriority(10);
        // The result order is option, panel items, dataId; FilterOptionsCallback reads them back
        // as first, second and third.
        return new FlashResult<>(option, panelItems, component.dataId);
    }
}
