/*
 * A base fragment for a card list page: it builds a RecyclerView, feeds it from a view model, and
 * wires dynamic-layout cards and an optional feed slot host into it. onCreate builds the view
 * model from request params that the subclass supplies. onViewCreated then creates the adapter,
 * layout manager, dynamic controller and observers, so it relies on that view model already
 * existing. Each bound card comes back through bindCard, which stamps the bind time, reports
 * display readiness and collects first-screen positions; onHeightChanged then adds up recorded
 * heights to decide when the first screen is filled. onDestroy unregisters the feed slot host and
 * theme receiver, destroys the adapter and drops pending handler work.
 */
package com.sankuai.sailor.flash;

import android.widget.FrameLayout;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.dynamiclayout.api.DynamicController;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicConfig;
import com.meituan.android.dynamiclayout.controller.reporter.IDynamicReporter;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.ad.container.homepage.AdRenderReporter;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.FeedSlotOptions;
import com.sankuai.sailor.feedslot.core.FeedSlotCoreHost;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.displayready.DisplayReadyTracker;
import com.sankuai.sailor.flash.dynamic.DynamicEventReporter;
import com.sankuai.sailor.flash.dynamic.DynamicItemRenderer;
import com.sankuai.sailor.flash.dynamic.DynamicListController;
import com.sankuai.sailor.flash.feedslot.FeedSlotHostSwitch;
import com.sankuai.sailor.flash.list.CardRenderResult;
import com.sankuai.sailor.flash.list.FlashAdapter;
import com.sankuai.sailor.flash.list.FlashListView;
import com.sankuai.sailor.flash.list.ItemHeightRecorder;
import com.sankuai.sailor.flash.list.card.CardFactory;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.viewholder.FlashBaseViewHolder;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.homepage.k3.K3HomeDependencies;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * A and B are the placeholder and spacer types shared with the view model and its data source;
 * subclasses supply the style, request params, view model, reporter and biz key, and override the
 * empty hooks to react to list events.
 */
public abstract class FlashBaseListFragment<A extends FlashListPlaceholder, B extends FlashListSpacer> extends Fragment
        implements ItemHeightRecorder.HeightChangeListener, FlashAdapter.CardBinder<FlashBaseViewHolder> {

    /**
     * Log tag for every TunnelLogger call in this class.
     */
    private static final String TAG = "Flash_BaseListFragment";

    /**
     * Assigned only when the root view holds the flash_list_view id; otherwise it stays null and
     * no list setup happens.
     */
    public FlashListView listView;

    public FlashAdapter adapter;

    /**
     * Also read by the dynamic holder's visible-position methods, which return -1 while it is
     * null.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Built in onCreate; onViewCreated dereferences it unconditionally, so it must be set before
     * the view is created.
     */
    public FlashBaseListViewModel<A, B> viewModel;

    /**
     * Created in setupDynamicHolder and released on every onPause; the list's scroll listener
     * forwards each scroll delta to its list engine.
     */
    public DynamicListController dynamicHolder;

    /** 动态布局动态化集合，用于释放 */
    public final ArrayList<DynamicController> dynamicLayouts = new ArrayList<>();

    /** 使用基础fragment的生命周期继承 */
    public final SuperFragmentLifecycleOwner superLifecycleOwner = new SuperFragmentLifecycleOwner();

    /**
     * Created together with the adapter; onCardRendered reports to it only when it is non-null.
     */
    public DisplayReadyTracker displayReadyHelper;

    /**
     * Main-looper handler, replaced on each onViewCreated; onDestroy removes everything queued on
     * it.
     */
    public Handler handler;

    /**
     * Receiver for theme update broadcasts; one from an earlier view is unregistered before a new
     * one takes its place.
     */
    public FragmentRefreshReceiver themeReceiver;

    /** 首屏上报集合 */
    public final TreeSet<Integer> visiblePositions = new TreeSet<>();
    /** 首屏完成标记 */
    public boolean firstScreenDone = false;

    /**
     * feed slot 宿主，开关关闭时为 null。
     */
    public FeedSlotCoreHost flexboxHost;

    /**
     * The default configureLayoutBuilder sets this as the reporter on every dynamic layout
     * builder.
     */
    public final DynamicEventReporter dynamicCallbacks = new DynamicEventReporter();

    /**
     * 主题异常上报
     */
    public static void reportThemeException(int reason, String exception) {
        HashMap<String, Number> metricsMap = new HashMap<>(1);
        HashMap<String, Object> dimensionMap = androidx.compose.animation.k.b(1, "UpdateThemeException", metricsMap);
        // The reason is stored as a string, so reason 4 becomes "4"; updateVisibleRange uses codes
        // 1 to 4, one for each way it fails to find the on-screen range.
        dimensionMap.put("code", "" + reason);
        dimensionMap.put("message", exception);
        MonitorReporter.getInstance().report(metricsMap, dimensionMap);
    }

    @NonNull
    public DynamicConfig.Builder configureLayoutBuilder(@NonNull DynamicConfig.Builder builder, int position, DynamicData data) {
        builder.setReporter(dynamicCallbacks);
        return builder;
    }

    @NonNull
    public Map<String, Object> getExtraParams() {
        return Collections.emptyMap();
    }

    /**
     * Returns a new model on every call.
     */
    public LxReportSourceModel createReportSourceModel() {
        return new LxReportSourceModel();
    }

    public final FlashAdapter getAdapter() {
        return adapter;
    }

    public final FlashListView getListView() {
        return listView;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container);
    }


    /**
     * An override must still inflate a view containing flash_list_view, or onViewCreated leaves
     * the adapter and list unset.
     */
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(HomepageLayoutIds.fragment_flash_base_list, container, false);
    }


    /**
     * If the root view or the list view is missing, adapter, list setup and dynamic holder stay
     * unset. The state observer, theme receiver and handler are
     * set up either way.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View contentView = getView();
        if (contentView == null) {
        } else {
            listView = contentView.findViewById(HomepageViewIds.flash_list_view);
            if (listView == null) {
            } else {
                // 列表适配器
                adapter = new FlashAdapter(listView, CardFactory.create());
                // The tracker is created before the adapter is configured, and the hook is given
                // it at once, so subclasses can set it up before any card is bound.
                displayReadyHelper = createDisplayReadyHelper();

                onDisplayReadyHelperCreated(displayReadyHelper);

                adapter.setPageModel(createItemStyle());
                adapter.setReporter(createDynamicReporter());
                adapter.setFragment(this);
                adapter.getHolderListener().setFragment(this);

                // 列表
                layoutManager = new LinearLayoutManager(getContext());
                // This count only takes effect when the list is nested inside another
                // RecyclerView; then five items are prefetched when it first comes into view.
                layoutManager.setInitialPrefetchItemCount(5);
                listView.setAdapter(adapter);
                listView.setLayoutManager(layoutManager);
                listView.setItemHeightRecorder(adapter.getHolderListener());
                // With no item animator, data changes are applied without change animations.
                listView.setItemAnimator(null);
                // Tells RecyclerView that adapter changes never change the list's own size, so it
                // can skip measuring itself again.
                listView.setHasFixedSize(true);
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                // 设置最大滚动速度
                // 按配置的百分比缩放 RecyclerView 的最大 fling 速度
                float floatFling = com.sankuai.sailor.homepage.k3.config.DynamicConfig.getFlingRatio() * 1f / 100;
                int maxMs = (int) (listView.getMaxFlingVelocity() * floatFling);
                // RecyclerView has no public setter for its fling limit, so the private field is
                // written by reflection; if that fails, the error is logged and the default limit
                // stays.
                try {
                    Field mMaxFlingVelocity = RecyclerView.class
                            .getDeclaredField("mMaxFlingVelocity");
                    mMaxFlingVelocity.setAccessible(true);
                    mMaxFlingVelocity.set(listView, maxMs);
                } catch (Exception ex) {
                    TunnelLogger.logFormattedThrowable(TAG, "setMaxFlingSpeed error", ex);
                }

                // 动态卡片管理器
                setupDynamicHolder();

                // The adapter calls back into computeListDiff and onListDataLoaded through these
                // method references.
                adapter.setDynamicConfig(this::computeListDiff);
                adapter.setCardManager(this::onListDataLoaded);

                TunnelLogger.logRawTagged(TAG, "start observeListDataChange");
                // 监听列表数据改变
                viewModel.listChangeLiveData.observe(superLifecycleOwner, new ListChangeObserver(this));
            }
        }

        // 监听状态改变
        viewModel.stateLiveData.observe(getLifecycleOwner(), new FragmentStateObserver(this));

        // 主题切换后广播会通过 LocalBroadcastManager 传递 收到广播后更新主题
        if (themeReceiver != null) {
            // onViewCreated can run again after the view is recreated; unregistering the old
            // receiver keeps only one receiver per fragment.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(themeReceiver);
        }
        themeReceiver = new FragmentRefreshReceiver(this);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(themeReceiver,
                new IntentFilter("base_theme_update_notification"));

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle owner is marked created before the view model is built, so observers added
        // on it later start from the created state.
        superLifecycleOwner.onFragmentCreate();
        // createRequestParams is called first and its result goes straight into createViewModel.
        viewModel = createViewModel(createRequestParams());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedSlotManager manager = FeedSlotManager.getInstance();
        // The global listener is cleared only when it still points at this fragment's host, so a
        // host registered by another list is left alone.
        if (flexboxHost != null && manager.getFlashListener() == flexboxHost) {
            manager.setFlashListener(null);
        }
        flexboxHost = null;
        superLifecycleOwner.onFragmentDestroy();
        if (adapter != null) {
            // adapter is null when the view never held a list.
            adapter.destroy();
        }

        if (themeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(themeReceiver);
        }

        // 清空所有关联的动态布局
        dynamicLayouts.clear();

        if (handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dynamicHolder != null) {
            // Dynamic layouts are released on every pause, not just on destroy.
            dynamicHolder.release();
        }
    }

    public final LifecycleOwner getLifecycleOwner() {
        // When the switch is on, this returns the view lifecycle owner, which throws if there is
        // no view; it is safe from onViewCreated onward.
        if (HomePageHornSwitches.isK3HomeNewLifecycleOwner()) {
            return getViewLifecycleOwner();
        }
        return superLifecycleOwner;
    }

    public final SuperFragmentLifecycleOwner getSuperLifecycleOwner() {
        return superLifecycleOwner;
    }

    /**
     * 注册动态布局，已注册时忽略
     */
    public final void registerDynamicLayout(@NonNull DynamicController dynamicController) {
        // contains uses equals, so a controller already in the list is ignored.
        if (!dynamicLayouts.contains(dynamicController)) {
            dynamicController.removeListener(new LayoutStateCallback(this, dynamicController));
            dynamicLayouts.add(dynamicController);
        }
    }

    /**
     * 移除已注册的动态布局
     */
    public final void unregisterDynamicLayout(@NonNull DynamicController dynamicController) {
        // Removing a controller that was never registered does nothing.
        dynamicLayouts.remove(dynamicController);
    }

    /**
     * Called from bindCard only while the first-screen check runs and a height is already recorded
     * for the bound position.
     */
    public void onViewHolderBound(FlashBaseViewHolder viewHolder) {
    }


    public void onDisplayReadyHelperCreated(@NonNull DisplayReadyTracker tracker) {

    }

    /**
     * Defaults to false, which leaves bindCard and onHeightChanged without any first-screen work
     * unless a subclass overrides it.
     */
    public boolean isFirstScreenCheckEnabled() {
        return false;
    }

    public void onFirstScreenReady() {
    }

    /**
     * Reports display readiness for a bound card, returning early on a failed render, a missing
     * tracker, missing card data or a missing adapter.
     */
    public final void onCardRendered(FlashBaseViewHolder holder, @NonNull CardRenderResult result) {
        if (result == CardRenderResult.FAIL) {
            return;
        }
        if (displayReadyHelper == null) {
            return;
        }
        if (holder.getCardData() == null || adapter == null) {
            return;
        }
        displayReadyHelper.reportDisplayReady(holder.getCardData());
    }

    /**
     * Called by the adapter through the method reference set in onViewCreated.
     */
    public void onListDataLoaded(ArrayList<FlashData> cardList, FlashDataStore.ChangeInfoHolder holder) {
        // 交由子类处理页面生命周期
    }

    public void onListRefreshStart() {
        // 交由子类处理页面生命周期
    }

    public void onListRefreshEnd() {
        // 交由子类处理页面生命周期
    }

    public void onListEmpty() {
        // 交由子类处理页面生命周期
    }

    public void onListLoadMore() {
        // 交由子类处理页面生命周期
    }

    public void onListError() {
        // 交由子类处理页面生命周期
    }

    public void onListChanged(@NonNull FlashListChangeInfo changeInfo) {
        // 交由子类处理页面生命周期
    }

    public void onListScrollIdle() {
        // 交由子类处理页面生命周期
    }

    /**
     * 刷新已注册的动态布局，并把当前屏上首尾卡片的位置区间同步给适配器
     */
    public void updateVisibleRange() {
        // Refreshes every registered dynamic layout first, then computes the range from the first
        // and last attached children, which can include off-screen prefetched views.
        for (DynamicController dynamicController : dynamicLayouts) {
            dynamicController.refresh();
        }
        FlashAdapter currentAdapter = adapter;
        RecyclerView recyclerView = this.listView;
        // Boxed so the same Integer can fill both ends of the fallback Range of (-1, -1).
        Integer none = -1;
        Range range;
        if (recyclerView == null) {
            range = new Range<>(none, none);
        } else {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager == null) {
                range = new Range<>(none, none);
            } else if (manager.getChildCount() == 0) {
                // Reason codes 1 to 4 tell apart no children, a null child view, a null holder and
                // an inverted range.
                reportThemeException(1, "child count is 0");
                range = new Range<>(none, none);
            } else {
                int lastIndex = manager.getChildCount() - 1;
                View firstView = manager.getChildAt(0);
                View lastView = manager.getChildAt(lastIndex);
                if (firstView != null && lastView != null) {
                    RecyclerView.ViewHolder firstHolder = this.listView.getChildViewHolder(firstView);
                    RecyclerView.ViewHolder lastHolder = this.listView.getChildViewHolder(lastView);
                    if (firstHolder != null && lastHolder != null) {
                        int firstPosition = firstHolder.getAdapterPosition();
                        int lastPosition = lastHolder.getAdapterPosition();
                        if (firstPosition > lastPosition) {
                            reportThemeException(4, "first position is more than last position");
                            range = new Range<>(none, none);
                        } else {
                            // Attached children at adapter positions 12 to 17 give Range(12, 17).
                            range = new Range<>(firstPosition, lastPosition);
                        }
                    } else {
                        reportThemeException(3, "item view holder is null");
                        range = new Range<>(none, none);
                    }
                } else {
                    reportThemeException(2, "item view is null");
                    range = new Range<>(none, none);
                }
            }
        }
        // The adapter gets the (-1, -1) range as well whenever any check above failed.
        currentAdapter.refreshRange(range);
    }

    @NonNull
    public abstract K3HomeDependencies createItemStyle();

    @NonNull
    public abstract ListDataSource<A, B> createRequestParams();

    public abstract FlashBaseListViewModel<A, B> createViewModel(ListDataSource<A, B> params);

    /**
     * 创建动态化卡片上报器
     */
    public abstract IDynamicReporter createDynamicReporter();

    public abstract String getBizKey();

    /**
     * 处理列表增量变化
     */
    @NonNull
    public rx.Completable computeListDiff(DiffUtil.DiffResult diffResult, ArrayList<FlashData> newList, FlashDataStore.ChangeInfoHolder holder) {
        // The default hands back an already completed Completable and does no extra work with the
        // diff.
        return rx.Completable.complete();
    }

    @NonNull
    public DisplayReadyTracker createDisplayReadyHelper() {
        return new DisplayReadyTracker("default", false);
    }

    /**
     * 累计已绑定卡片的高度，铺满列表高度后标记首屏完成
     */
    @Override
    public void onHeightChanged() {
        // Walks positions from 0 up and stops at the first one that is not yet bound or has no
        // recorded height, so a later call has to retry.
        if (!isFirstScreenCheckEnabled() || firstScreenDone) {
            return;
        }
        ItemHeightRecorder recorder = adapter.getHolderListener();
        int itemCount = adapter.getItemCount();
        int total = 0;
        int viewHeight = listView.getHeight();
        for (int i = 0; i < itemCount; i++) {
            if (!visiblePositions.contains(i)) {
                return;
            }
            ItemHeightRecorder.ItemHeight height = recorder.getItemHeight(i);
            if (height == null) {
                return;
            }
            // Each item counts its height plus both margins. With a list height of 2000 and items
            // of 800, 700 and 600, the totals are 800, 1500 and 2100, so the check finishes at
            // position 2.
            total += height.height + height.marginTop + height.marginBottom;
            if (total >= viewHeight) {
                // The flag is set before the hook, so later calls return at the top.
                firstScreenDone = true;
                onFirstScreenReady();
                return;
            }
        }
    }

    @Override
    public void bindCard(FlashBaseViewHolder viewHolder, int position, CardRenderResult result) {
        // 这里存在FlashBaseViewHolder取不到数据的情况
        if (viewHolder.getCardData() != null) {
            // Stamps the bind time on the card data whenever the holder has data.
            viewHolder.getCardData().updatedAt = System.currentTimeMillis();
        }
        onCardRendered(viewHolder, result);
        ItemHeightRecorder holderListener = adapter.getHolderListener();
        ItemHeightRecorder.ItemHeight itemHeight = holderListener.getItemHeight(position);

        // 判断卡片的弹性化改变，处理缓存卡片布局与即将展示卡片布局不一致的情况
        if (itemHeight != null && !TextUtils.equals(viewHolder.getCardDelegate().getCardType(), itemHeight.cardType)) {
            holderListener.removeItemHeight(position);
            itemHeight = null;
        }
        // The position is recorded even without a height, but the height check and the bound hook
        // run only once a height for it exists.
        if (isFirstScreenCheckEnabled() && !firstScreenDone) {
            visiblePositions.add(position);
            if (itemHeight != null) {
                onHeightChanged();
                onViewHolderBound(viewHolder);
            }
        }
    }

    /**
     * 当前的动态化管理器
     */
    public void setupDynamicHolder() {
        // Each method of the anonymous holder delegates to this fragment, reading cards from the
        // adapter's data source by flat position; getWidth dereferences listView.
        dynamicHolder = new DynamicListController(new IDynamicHolder() {
            @NonNull
            @Override
            public DynamicConfig.Builder configureLayoutBuilder(@NonNull DynamicConfig.Builder builder, int position, DynamicData data) {
                return FlashBaseListFragment.this.configureLayoutBuilder(builder, position, data);
            }

            @NonNull
            @Override
            public String getBizKey() {
                return FlashBaseListFragment.this.getBizKey();
            }

            @NonNull
            @Override
            public Context getContext() {
                return FlashBaseListFragment.this.getContext();
            }

            @Override
            public int getWidth() {
                return FlashBaseListFragment.this.listView.getWidth();
            }

            @Nullable
            @Override
            public DynamicData getDynamicData(int position) {
                FlashData flashData = adapter.getDataSource().getFlatCard(position);
                return flashData == null ? null : flashData.getDynamicData();
            }

            @Override
            public int getFirstVisiblePosition() {
                // -1 until the layout manager exists.
                return layoutManager == null ? -1 : layoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public int getLastVisiblePosition() {
                return layoutManager == null ? -1 : layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public int indexOfTag(String tag) {
                return adapter.getDataSource().indexOfTag(tag);
            }

            @Nullable
            @Override
            public FeedSlotItem getFeedSlotInfo(int position) {
                FlashData flashData = adapter.getDataSource().getFlatCard(position);
                return flashData == null ? null : flashData.getFeedSlotInfo();
            }
        });

        // 添加滚动监听器
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dynamicHolder.getListEngine().onScrolled(dx, dy);
            }
        });

        // The adapter gets the same controller the scroll listener forwards to.
        adapter.setDynamicManager(this.dynamicHolder);

        // The config is refreshed before the switch is read, so the check uses current settings.
        FeedSlotHostSwitch.refreshConfig();
        if (!FeedSlotHostSwitch.isEnabled()) {
            // 开关关闭：解除本 fragment 注册的宿主
            FeedSlotManager manager = FeedSlotManager.getInstance();
            if (flexboxHost != null && manager.getFlashListener() == flexboxHost) {
                manager.setFlashListener(null);
            }
            flexboxHost = null;
            return;
        }
        // The host renders feed slot items through a renderer wrapping the dynamic controller, and
        // draws its extra params from this fragment.
        FeedSlotCoreHost host = flexboxHost = new FeedSlotCoreHost(new DynamicItemRenderer(this.dynamicHolder)) {
            @NonNull
            public final Map<String, Object> getExtraParams() {
                return FlashBaseListFragment.this.getExtraParams();
            }

            public final void reportEvent(@NonNull String action, @Nullable HashMap params) {
                HomePageMonitor.reportFeedSlotHostEvent(action, params);
            }
        };
        // Registering the host replaces any listener held by the manager; onDestroy clears it only
        // if it is still this host.
        FeedSlotManager.getInstance().setFlashListener(host);
    }

    /**
     * The list page as seen by the feed slots inside it: its page params, its event channel and
     * the rendering of a slot into a list item.
     */
    public interface FlashListListener {
        Map<String, Object> getPageParams();

        Map<String, Object> getFeedConfig();

        void dispatchEvent(String event, Map<String, Object> params);

        void reportEvent(String event, Map<String, Object> data);

        void renderSlot(FrameLayout container, FeedSlotItem item,
                        FeedSlotOptions options, int position,
                        AdRenderReporter reporter);
    }

    /**
     * What the dynamic list controller asks of its page: the layout config of a position, the
     * page key, the visible range and the cards.
     */
    public interface IDynamicHolder {
        @NonNull
        DynamicConfig.Builder configureLayoutBuilder(@NonNull DynamicConfig.Builder builder, int position, DynamicData data);

        @NonNull
        String getBizKey();

        @NonNull
        Context getContext();

        int getWidth();

        @Nullable
        DynamicData getDynamicData(int position);

        /**
         * The fragment's holder returns -1 here and in getLastVisiblePosition while there is no
         * layout manager.
         */
        int getFirstVisiblePosition();

        int getLastVisiblePosition();

        /**
         * The fragment's holder looks the tag up in the adapter's data source.
         */
        int indexOfTag(String tag);

        @Nullable
        FeedSlotItem getFeedSlotInfo(int position);
    }
}
