/*
 * Serves as a three-argument fold callback. It repackages its arguments as a one-element MachArray
 * holding a MachMap, then dispatches that from the MPSLShopList component under the
 * cardMethodsTrigger event name.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.list;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * @Description: 分类展开、折叠按钮的点击回调瞬态类
 * */
public final class FoldClickHandler implements Function3 {
    public final MPSLShopList component;

    public FoldClickHandler(MPSLShopList component) {
        this.component = component;
    }

    @Override
    public final Object invoke(Object categoryId, Object isExpandValue, Object sectionValue) {
        // Arguments arrive as Object and are cast to Integer, Boolean and Integer in that order.
        // They are unboxed when put into the map, so a null argument throws NullPointerException.
        Integer shopCategoryId = (Integer) categoryId;
        Boolean isExpand = (Boolean) isExpandValue;
        Integer section = (Integer) sectionValue;
        // 通过 cardMethodsTrigger 事件派发折叠点击
        MachArray event = new MachArray();
        MachMap eventData = new MachMap();
        eventData.put("type", "onFoldClick");
        eventData.put("shopCategoryId", Integer.valueOf(shopCategoryId));
        eventData.put("isExpand", Boolean.valueOf(isExpand));
        eventData.put("section", Integer.valueOf(section));
        event.add(eventData);
        component.dispatchEvent("cardMethodsTrigger", event);
        return Unit.INSTANCE;
    }
}
