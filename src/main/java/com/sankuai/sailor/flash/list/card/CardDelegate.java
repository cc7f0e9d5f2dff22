package com.sankuai.sailor.flash.list.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;

import java.util.ArrayList;

/**
 * 列表卡片AdapterDelegate
 */
public interface CardDelegate<V extends FlashBaseViewHolder> {

    /**
     * 获取卡片类型
     *
     * @return 类型
     */
    @NonNull
    String getCardType();

    /**
     * 获取卡片分类<br>
     *
     * @return {@link CardCategory}
     */
    @NonNull
    @CardCategory
    String getCategory();

    /**
     * 创建View
     *
     * @param parent RecyclerView
     * @param dependencies 依赖
     * @return 容器View
     * @see FlashBaseViewHolder#FlashBaseViewHolder(View)
     */
    @MainThread
    View createView(@NonNull ViewGroup parent, K3HomeDependencies dependencies);

    /**
     * 适配器视图<br>
     * 多次调用，ViewHolder可能被不同position复用
     *
     * @param holder         {@link CardDelegate#createView(ViewGroup, K3HomeDependencies)} 返回的View所在ViewHolder
     * @param data           ViewHolder对应的数据
     * @param position       ViewHolder对应的数据position
     * @param viewHolderRegistrar Dependencies
     */
    @Deprecated
    @MainThread
    void bind(@NonNull V holder, @NonNull FlashData data, int position, ViewHolderRegistrar viewHolderRegistrar);

    /**
     * <p>适配器视图<br>
     * 多次调用，ViewHolder可能被不同position复用<br>
     * 默认回调{@link #bind(FlashBaseViewHolder, FlashData, int, ViewHolderRegistrar)}
     *
     * @param holder                 {@link CardDelegate#createView(ViewGroup, K3HomeDependencies)} 返回的View所在ViewHolder
     * @param data                   ViewHolder对应的数据
     * @param position               ViewHolder对应的数据position
     * @param viewHolderRegistrar    Dependencies
     */
    default void bindWithList(@NonNull FlashBaseViewHolder holder, @NonNull FlashData data, int position, ViewHolderRegistrar viewHolderRegistrar, @NonNull ArrayList list) {
        // Default bridge to the deprecated bind. The cast to V is unchecked and erased, so a
        // holder of the wrong type fails only when the implementation's bind runs, with a
        // ClassCastException. The list argument is not passed on, so delegates that need it must
        // override this method. Overriding it means bind is no longer reached through this path.
        bind((V) holder, data, position, viewHolderRegistrar);
    }

    /**
     * FlashViewHolder 挂载生命周期
     *
     * @param holder 对应ViewHolder
     */
    void onAttach(FlashBaseViewHolder holder);

    /**
     * FlashViewHolder 卸载生命周期
     *
     * @param holder 对应ViewHolder
     */
    void onDetach(FlashBaseViewHolder holder);

    /**
     * FlashViewHolder 刷新位置生命周期
     *
     * @param holder 对应ViewHolder
     * @param adapterPosition 变化的position
     */
    void onPositionChanged(FlashBaseViewHolder holder, int adapterPosition);

    /**
     * FlashViewHolder 曝光生命周期
     *
     * @param holder 对应ViewHolder
     */
    void onExpose(FlashBaseViewHolder holder);

    /**
     * FlashViewHolder 回收生命周期
     *
     * @param holder 对应ViewHolder
     */
    void onRecycle(FlashBaseViewHolder holder);

}
