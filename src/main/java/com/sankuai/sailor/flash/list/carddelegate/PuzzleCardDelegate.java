/*
 * Turns a FlashData bind into a puzzle Component render. bindWithList binds the holder, requires
 * the business object to be a Component, then passes it with the data's attributes to
 * renderComponent. By default renderComponent forwards to the abstract onRenderComponent.
 */
package com.sankuai.sailor.flash.list.carddelegate;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.puzzle.Component;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拼块容器基本逻辑类。
 */
public abstract class PuzzleCardDelegate<V extends FlashBaseViewHolder> extends BaseCardDelegate<V> {

    /**
     * 绑定卡片数据
     *
     * @param holder              拼块容器ViewHolder
     * @param data                卡片数据
     * @param position            卡片当前位置
     * @param viewHolderRegistrar ViewHolderRegistrar
     * @param allGroupItems       透传给 renderComponent 的列表
     */
    @Override
    public final void bindWithList(@NonNull FlashBaseViewHolder holder, @NonNull FlashData data, int position, ViewHolderRegistrar viewHolderRegistrar, ArrayList allGroupItems) {
        // bind runs before the business-data check, so the holder is already bound when the check
        // throws.
        bind((V) holder, data, position, viewHolderRegistrar);

        Object businessData = data.getBusinessData();
        // A null business object also fails instanceof, so it throws as well; the message carries
        // the position for diagnosis.
        if (!(businessData instanceof Component)) {
            throw new RuntimeException("PuzzleCommonDelegate bindData ERROR, businessData is not Puzzle Component. Position: "
                    + position + " businessData: " + businessData);
        }

        renderComponent(holder, (Component) businessData, data.attributes, viewHolderRegistrar, position, allGroupItems);
    }

    /**
     * The default drops allGroupItems and calls onRenderComponent. Override this method to make
     * use of the full list.
     */
    public void renderComponent(@NonNull FlashBaseViewHolder holder, Component component1, HashMap attributes, ViewHolderRegistrar viewHolderRegistrar, int position, ArrayList allGroupItems) {
        onRenderComponent(holder, component1, attributes, viewHolderRegistrar, position);
    }

    @Deprecated
    public abstract void onRenderComponent(@NonNull FlashBaseViewHolder puzzleViewHolder, Component component1, HashMap attributes, ViewHolderRegistrar viewHolderRegistrar, int position);
}
