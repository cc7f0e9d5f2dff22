/*
 * Shows an operation header card through a MachPro container. renderFirstTime wraps the holder's
 * mp_container view in an MPViewContainer and binds it to the holder. It then registers fresh
 * render and JS event listeners through onContainerCreated, posts a 3000 ms MPTimeoutTask and
 * renders the header's machMap. refreshWithData2 resets the same state and reposts the timeout
 * before the superclass refresh. Attach and detach send willDisplay and didEndDisplaying to the
 * render delegate, recycle removes the listeners, and each layout change may record the entrance
 * component's rect. visible, entranceRect, retryCount, mpContainer, pendingTask and both listeners
 * are fields of the delegate, so every holder it serves shares them.
 */
package com.sankuai.sailor.flash.list.carddelegate.mp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.list.ViewHolderRegistrar;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.OperationHeaderData;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashMPViewHolder;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPViewContainer;

/**
 * DaltaVo 运营头部卡片。
 */
public final class DaltaVoCardDelegate extends AbsMPCardDelegate {

    /**
     * Business name passed to the MPViewContainer built in renderFirstTime; it is a different
     * string from the card type returned by getCardType.
     */
    private static final String MP_BIZ_NAME = "mach_pro_sailor_c_home_operation_header";

    /**
     * Render listener of the most recently created container, kept so onContainerCreated and
     * onHolderRecycled can remove it from a render delegate; a new instance replaces it for each
     * container.
     */
    public MPBaselineCallback renderListener;

    /**
     * JS event listener paired with renderListener and handled the same way; each instance is
     * built with this delegate, the holder and the position.
     */
    public MachRenderListener jsEventListener;

    @Nullable
    public Rect entranceRect = null;

    /**
     * Remaining entrance-rect reads for onHolderLayoutChanged, reset to 5 on each render or
     * refresh. Reads continue while it is at least 0, so after a reset six successful reads bring
     * it to -1, and with a non-null rect reading then stops.
     */
    public int retryCount = 5;
    /**
     * Set in renderFirstTime to the holder's mp_container view and used as the second argument
     * when entranceRect is computed.
     */
    public FrameLayout mpContainer;

    /**
     * True from renderFirstTime or refreshWithData2 until a holder detaches.
     */
    public boolean visible = false;

    /**
     * The one timeout task this delegate keeps posted; every repost first removes the previous one
     * from the holder's itemView so only the latest can run.
     */
    @Nullable
    public MPTimeoutTask pendingTask;

    // 最近一次绑定的时间戳
    public final long[] lastBindTime = new long[1];

    @NonNull
    @Override
    public String getCardType() {
        return "mach_pro_common";
    }

    @Override
    public View createView(@NonNull ViewGroup parent, K3HomeDependencies dependencies) {
        return LayoutInflater.from(parent.getContext()).inflate(HomepageLayoutIds.item_market_mach_pro, parent, false);
    }

    @Override
    public void bind(@NonNull FlashMPViewHolder holder, @NonNull FlashData data, int position, ViewHolderRegistrar registrar) {
        super.bind(holder, data, position, registrar);
    }

    @Override
    public void onHolderAttached(FlashMPViewHolder holder) {
        FlashMPViewHolder mpHolder = holder;
        // Nothing is sent while the holder has no container or its container has no render
        // delegate.
        if (mpHolder.getMpContainer() == null || mpHolder.getMpContainer().getRenderDelegate() == null) {
            return;
        }
        mpHolder.getMpContainer().getRenderDelegate().sendEvent("willDisplay", new MachMap());
    }

    @Override
    public void onHolderRecycled(FlashMPViewHolder holder) {
        // The superclass recycle runs first; the listeners are then detached from this holder's
        // render delegate so the recycled container stops reporting to this delegate.
        super.onHolderRecycled(holder);
        FlashMPViewHolder mpHolder = holder;
        if (mpHolder.getMpContainer() == null || mpHolder.getMpContainer().getRenderDelegate() == null) {
            return;
        }
        AbstractRenderDelegate delegate = mpHolder.getMpContainer().getRenderDelegate();
        if (renderListener != null) {
            delegate.removeRenderListener(renderListener);
        }
        if (jsEventListener != null) {
            delegate.removeJSEventListener(jsEventListener);
        }
    }

    @Override
    public void onHolderDetached(FlashMPViewHolder holder) {
        FlashMPViewHolder mpHolder = holder;
        // The flag and the pending timeout are cleared before the null checks, so both happen even
        // when no container exists.
        visible = false;
        if (this.pendingTask != null) {
            mpHolder.itemView.removeCallbacks(pendingTask);
        }
        if (mpHolder.getMpContainer() == null || mpHolder.getMpContainer().getRenderDelegate() == null) {
            return;
        }
        mpHolder.getMpContainer().getRenderDelegate().sendEvent("didEndDisplaying", new MachMap());
    }

    @Override
    public void onHolderLayoutChanged(FlashBaseViewHolder holder) {
        FlashMPViewHolder mpHolder = (FlashMPViewHolder) holder;
        // 只在 entranceRect 尚未获取或仍有重试配额时执行
        if (entranceRect == null || retryCount >= 0) {
            AbstractRenderDelegate delegate = mpHolder.getRenderDelegate();
            if (delegate != null) {
                // The old-customer entrance ID is looked up first and the new-user header ID only
                // when the first finds no component.
                MPComponent component = delegate.getComponentByNativeID("mach_pro_sailor_c_home_page_header_old_customer_entrance");
                if (component == null) {
                    component = delegate.getComponentByNativeID("mach_pro_sailor_c_home_header_new_user");
                }
                if (component != null) {
                    View view = component.getView();
                    if (view != null) {
                        // The rect comes from the found view and mpContainer; retryCount drops
                        // only when a view was found, so layouts without the component use up no
                        // reads.
                        entranceRect = com.google.mlkit.vision.text.d.c(view, mpContainer);
                        retryCount--;
                    }
                }
            }
        }
    }

    @Override
    public void bindHolder(@NonNull FlashMPViewHolder holder, @NonNull FlashData data, int position) {
        // 记录绑定时间
        this.lastBindTime[0] = System.currentTimeMillis();
        // The timestamp is written before the superclass bind runs.
        super.bindHolder(holder, data, position);
    }

    @Override
    public void onContainerCreated(@NonNull MPViewContainer mpContainer, FlashMPViewHolder holder, int position) {
        AbstractRenderDelegate renderDelegate = mpContainer.getRenderDelegate();
        if (renderDelegate == null) {
            return;
        }
        // Any listener still held from an earlier container is removed first, then a fresh one is
        // added and stored so recycle can remove it later.
        if (this.renderListener != null) {
            renderDelegate.removeRenderListener(renderListener);
        }
        renderDelegate.addRenderListener(this.renderListener = new MPBaselineCallback());
        if (this.jsEventListener != null) {
            renderDelegate.removeJSEventListener(jsEventListener);
        }
        renderDelegate.addJSEventListener(this.jsEventListener = new MachRenderListener(this, holder, position));
    }

    @Override
    public void refreshWithData2(@NonNull FlashMPViewHolder holder, @NonNull OperationHeaderData headerData, int position) {
        // Refresh resets entrance tracking so onHolderLayoutChanged reads the rect again for the
        // new data.
        this.visible = true;
        this.entranceRect = null;
        this.retryCount = 5;
        // 重新投递延时任务
        if (this.pendingTask != null) {
            // Cancels the previous timeout so only one stays pending; the new 3000 ms timeout
            // starts before the superclass refresh runs.
            holder.itemView.removeCallbacks(pendingTask);
        }
        MPTimeoutTask timeoutTask = new MPTimeoutTask(position, 0, this, holder);
        this.pendingTask = timeoutTask;
        holder.itemView.postDelayed(timeoutTask, 3000L);
        super.refreshWithData2(holder, headerData, position);
    }

    @Override
    public void renderFirstTime(@NonNull FlashMPViewHolder holder, @NonNull OperationHeaderData headerData, FlashData data, int position) {
        this.visible = true;
        this.entranceRect = null;
        this.retryCount = 5;
        View itemView = holder.itemView;
        // mpContainer is a delegate field, so the most recently rendered holder's view is the one
        // later used in onHolderLayoutChanged.
        this.mpContainer = itemView.findViewById(HomepageViewIds.mp_container);
        // The item view's context is cast to Activity, so a card under any other context type
        // fails here with ClassCastException.
        MPViewContainer mpViewContainer = new MPViewContainer((Activity) itemView.getContext(), MP_BIZ_NAME, this.mpContainer);
        // The container is bound, given a theme provider and wired to listeners before render, so
        // the first render already reaches them.
        holder.bindContainer(mpViewContainer);
        mpViewContainer.getRenderDelegate().onLoadTheme = new com.sankuai.sailor.task.MPThemeProvider();
        onContainerCreated(mpViewContainer, holder, position);
        if (this.pendingTask != null) {
            holder.itemView.removeCallbacks(pendingTask);
        }
        // The timeout is posted before render starts, so its 3000 ms count includes the first
        // render.
        MPTimeoutTask timeoutTask = new MPTimeoutTask(position, 0, this, holder);
        this.pendingTask = timeoutTask;
        holder.itemView.postDelayed(timeoutTask, 3000L);
        // Renders a new MachMap built from the header's machMap.
        mpViewContainer.render(new MachMap(headerData.machMap));
    }

    @Nullable
    public Rect getEntranceRect() {
        return this.entranceRect;
    }
}
