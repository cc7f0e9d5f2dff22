/*
 * Shows or hides an overlay holding a dynamically rendered sticky card, depending on whether a
 * tagged card in a flash list has scrolled out above the viewport. bind registers a scroll
 * listener that calls updateStickyForPosition, which decides visibility and calls setVisible.
 * setVisible either switches the overlay at once or fades it through animateAlpha and
 * OverlayAnimatorListener, which share the animating flag. loadSticky creates the
 * DynamicViewManager on first use and loads the payload off the main thread; release cancels
 * pending loads and detaches the overlay.
 */
package com.sankuai.sailor.homepage.k3.spcialbusiness;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.foundation.f0;
import androidx.compose.ui.graphics.n1;
import androidx.compose.ui.platform.w;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.alvotia.internal.SpecialBusinessEmitter;
import com.alvotia.internal.DelegatingCallback;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.sankuai.sailor.flash.dynamic.single.DynamicViewManager;
import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.carddelegate.mp.DaltaVoCardDelegate;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashDLViewHolder;
import com.sankuai.sailor.flash.list.viewholder.FlashNativeViewHolder;
import com.sankuai.sailor.homepage.utils.DynamicScaleConfig;

import rx.Single;

/**
 * 首屏粘性动态渲染器
 */
public final class StickyManager {
    /**
     * Set by IssuerChainCleaner.attachOverlay from the renderer's container and null until then.
     * syncAlpha and animateAlpha read it without a null check, so they require it to be set.
     */
    public FrameLayout overlayView;
    /**
     * Holds the requested visibility, which can differ from the overlay's alpha while a fade runs.
     */
    public boolean shown = false;
    /**
     * True from an overlay animation's start until its end or cancel. fadeIn and fadeOut do
     * nothing while it is set.
     */
    public boolean animating = false;

    public final ViewGroup container;
    public final Context context;
    public final w composeHost;
    public DynamicViewManager dynamicRenderer;
    public StickyManager(
            ViewGroup flashContainerView,
            w machComposeHost
    ) {
        this.container = flashContainerView;
        this.context = flashContainerView.getContext();
        this.composeHost = machComposeHost;
    }

    public FlashScrollListener scrollListener;
    public StickyLayoutListener layoutListener;

    /**
     * For example, if setVisible(false, true) arrives during a fade-in, fadeOut returns early
     * because animating is true. When the fade-in ends at alpha 1 with shown false, this call
     * starts the fade-out.
     */
    public static void syncAlpha(StickyManager v) {
        // 检查显示状态与透明度是否一致，不一致时补做动画
        if (v.shown && v.overlayView.getAlpha() < 1f) v.fadeIn();
        else if (!v.shown && v.overlayView.getAlpha() > 0f) v.fadeOut();
    }

    /**
     * Works only with a LinearLayoutManager; any other layout manager leaves visibility unchanged.
     */
    public void updateStickyForPosition(RecyclerView recyclerView, FlashDataStore dataItem) {
        RecyclerView.LayoutManager layoutManager= recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();
        // The card tagged mach_pro_common is preferred and the sticky header index is the
        // fallback. When both are negative, the overlay is hidden without animation.
        int       mpTagPosition    = dataItem.indexOfTag("mach_pro_common");
        int       tagPosition    = dataItem.indexOfStickyHeader();
        if(mpTagPosition < 0){
            if(tagPosition >= 0) mpTagPosition=tagPosition;
        }
        if (mpTagPosition >= 0) {
            // A tagged card before the first visible item has scrolled off the top, so the overlay
            // shows; one after the last visible item hides it. Both switch without animation: with
            // first=5 and last=9, a tag at 3 shows the overlay and a tag at 12 hides it.
            if (mpTagPosition < first) setVisible(true,false);
            else if (mpTagPosition > last) setVisible(false,false);
            else {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(mpTagPosition);
                // When the holder is missing or is not a FlashBaseViewHolder, visibility is left
                // unchanged.
                if (vh instanceof FlashBaseViewHolder) {
                    FlashBaseViewHolder flashBH = (FlashBaseViewHolder)vh;
                    if(flashBH.getCardDelegate() instanceof DaltaVoCardDelegate && ((DaltaVoCardDelegate)flashBH.getCardDelegate()).getEntranceRect() != null && ((DaltaVoCardDelegate)flashBH.getCardDelegate()).getEntranceRect().height() > 0) {
                        View firstVisibleView = layoutManager.findViewByPosition(mpTagPosition);
                        if(firstVisibleView == null) {
                            setVisible(false,false);
                            return;
                        }
                        int mpViewTop = layoutManager.getDecoratedTop(firstVisibleView);
                        TunnelLogger.logRawTagged("InterestsStickyManager", "mpViewTop getDecoratedTop: " + mpViewTop);
                        // The overlay shows once the entrance rect's bottom, offset by the card's
                        // decorated top, reaches the list top. For example, a top of -300 plus a
                        // rect bottom of 250 gives -50, so the overlay shows.
                        setVisible(mpViewTop + ((DaltaVoCardDelegate)flashBH.getCardDelegate()).getEntranceRect().bottom <= 0, true);
                    }
                   else if ((vh instanceof FlashDLViewHolder) || (vh instanceof FlashNativeViewHolder)) {
                        View firstVisibleView = layoutManager.findViewByPosition(mpTagPosition);
                        if(firstVisibleView == null) {
                            setVisible(false,false);
                            return;
                        }
                        // For these holders the card's decorated bottom decides, so the overlay
                        // shows only after the whole card has passed the list top.
                        int mpViewTop = layoutManager.getDecoratedBottom(firstVisibleView);
                        TunnelLogger.logRawTagged("InterestsStickyManager", "getDecoratedBottom: " + mpViewTop);
                        setVisible(mpViewTop <= 0, true);
                    }

                    else setVisible(false,false);
                }
            }
        } else {
            setVisible(false,false);
        }

    }

    /**
     * A null list is ignored. Listeners from an earlier bind are removed from this list before new
     * ones are created, so scroll callbacks are not doubled.
     */
    public void bind(FlashListView flashListView,FlashDataStore dataItem){
        if(flashListView == null) return;
        if (scrollListener != null) flashListView.removeScrollDistanceListener(scrollListener);
        if (layoutListener != null) flashListView.removeOnLayoutChangeListener(layoutListener);


        scrollListener = new FlashScrollListener(this,flashListView,dataItem);
        layoutListener  = new StickyLayoutListener(this,flashListView,dataItem);
        // 注册滚动变化回调
        flashListView.addScrollDistanceListener(scrollListener);

    }
    public void unbind(FlashListView flashListView){
        if(flashListView == null) return;
        if (scrollListener != null) flashListView.removeScrollDistanceListener(scrollListener);
        if (layoutListener != null) flashListView.removeOnLayoutChangeListener(layoutListener);

    }

    // 显示状态变更（带动画）
    public void setVisible(boolean shouldShow, boolean needAnim) {

        // A request for the current state does nothing, so the frequent calls from scrolling do
        // not restart animations.
        if (shown == shouldShow) return;
        shown = shouldShow;


        if (needAnim) {
            if (shown) fadeIn();
            else fadeOut();
        } else {
            // Without animation, alpha and visibility are set directly. Hiding makes the overlay
            // GONE, and showing re-attaches the renderer as a finished fade-in does.
            if (overlayView != null) {
                overlayView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

                overlayView.setAlpha(shown ? 1f : 0f);
                if(shown && dynamicRenderer != null) dynamicRenderer.attachToContainer();

            }

        }
    }

    /**
     * Resets shown to false but keeps dynamicRenderer and the listeners; unbind removes the
     * listeners.
     */
    public void release() {
        // 停止动态渲染任务
        if (dynamicRenderer != null) {
            dynamicRenderer.cancelPendingLoad();
        }
        if (overlayView != null && overlayView.getParent() == container) container.removeView(overlayView);

        shown = false;
    }
    public int getOverlayHeight() {
        if (overlayView != null && overlayView.getParent() == container) {
            // Takes the larger of the laid-out and measured heights, so an overlay that has been
            // measured but not yet laid out still reports a height. Returns 0 when the overlay is
            // not in the container.
            return Math.max(overlayView.getHeight(), overlayView.getMeasuredHeight());
        }
        return 0;
    }

    // 动画结束后再次校验显示状态与透明度
    public void fadeIn() {
        // Skips when the overlay is already fully opaque or any fade is running. The end action
        // re-checks shown, so a skipped request is not lost.
        if (overlayView == null || overlayView.getAlpha() == 1f || animating) return;
        animateAlpha(() -> syncAlpha(this), true);
    }

    public void fadeOut() {
        if (overlayView == null || overlayView.getAlpha() == 0f || animating) return;
        animateAlpha(() -> syncAlpha(this), false);
    }

    public void animateAlpha(Runnable endAction, boolean toVisible) {

        // Animates from the current alpha over a fixed 150 ms, so a fade starting at 0.4 covers
        // the rest of the way in the full duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlayView, "alpha", overlayView.getAlpha(), toVisible ? 1f : 0f)
                .setDuration(150);
        animator.addListener(new OverlayAnimatorListener(this,toVisible, endAction));
        animator.start();
    }

    public  void loadSticky(@NonNull  StickyKey payload) {
        // The renderer is created once and reused. It receives an IssuerChainCleaner built around
        // this manager, whose attachOverlay adds the renderer's container to the sticky container.
        if(dynamicRenderer == null){
            IssuerChainCleaner attachOverlayObj = new IssuerChainCleaner(this);
            DynamicConfig.Builder dconfig = DynamicScaleConfig.createDynamicConfig();
            dynamicRenderer = new DynamicViewManager(context, this.composeHost, attachOverlayObj,dconfig);
        }
        // The payload is processed on the io scheduler and the result is delivered through
        // observeOn. Success goes to a DelegatingCallback that holds this manager.
        Single
                .create(new SpecialBusinessEmitter(payload))
                .map(new n1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.a_2.a())
                .subscribe(new DelegatingCallback(this),
                        new f0());

    }

}
