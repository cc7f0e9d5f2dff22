/*
 * Holds home page state for a list screen: first-page, load-more and partial feed or market
 * refreshes flow from the repository through Rx chains into LiveData fields the UI observes. A
 * separate path refreshes only the order status component. refreshOrderStatusLightweight debounces
 * on the main handler, then a component request is built and sent on the io scheduler, and its
 * response goes either to a list card update or to floatOrderLiveData. Polling reuses that path
 * every 20 seconds until stopped. renderState tracks render progress, getRenderCompleteObservable
 * lets callers wait for it, and onCleared stops polling and drops the queued debounced refresh.
 */
package com.sankuai.sailor.homepage.k3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.alvotia.internal.HomeLoadMoreCallback;
import com.alvotia.internal.HomeViewModelMapper;
import com.alvotia.internal.HomeFeedFunc;
import com.alvotia.internal.FeedCountFunc;
import com.alvotia.internal.K3HomeResponseHandler;
import com.alvotia.internal.FlashListSubscriber;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.passport.standard.utils.PassportUtils;
import com.sankuai.globalpay.service.container.neo.recce.FlashRefreshHandler;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.FirstLoadResponseHandler;
import com.sankuai.sailor.flash.FlashBaseListViewModel;
import com.sankuai.sailor.flash.event.RefreshEvent;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;
import com.sankuai.sailor.flash.utils.DistinctLiveData;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.k3.headerbackground.HeaderBackgroundLiveData;
import com.sankuai.sailor.homepage.k3.model.ComponentRefreshRequest;
import com.sankuai.sailor.homepage.k3.model.ComponentRequestKey;
import com.sankuai.sailor.homepage.k3.model.FeedOptions;
import com.sankuai.sailor.homepage.k3.model.ComponentJsonPair;
import com.sankuai.sailor.homepage.k3.model.HeaderBackgroundData;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.model.MPRenderState;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.model.OptionalComponent;
import com.sankuai.sailor.homepage.k3.model.OptionalComponentWrapper;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;
import com.sankuai.sailor.homepage.k3.net.K3HomePageApi;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.view.k3filterbar.data.LxFilterParams;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.thread.schedulers.MainThreadSchedulers;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Typed by K3HomeRequestParams and K3HomeResponse for the base list view model. stateLiveData,
 * listChangeLiveData, refreshEventLiveData, homeResponseLiveData, partSubscriptions,
 * addSubscription, partUpdate, updateState, canUpdateState and hasData are not declared here and
 * come from that base.
 */
public class K3HomeViewModel extends FlashBaseListViewModel<K3HomeRequestParams, K3HomeResponse> {

    private static final String TAG = "K3HomeViewModel";

    @Nullable
    public FeedOptions feedOptions;
    @Nullable
    public LxFilterParams filterParams;
    /**
     * Same object as the one handed to the superclass, kept with its concrete type for the
     * home-specific calls such as loadMore, partRefreshFeed and convertModuleWrapper.
     */
    public final K3HomePageRepository feedRepository;
    public final DistinctLiveData refreshCounter = new DistinctLiveData<>(0);
    public final HeaderBackgroundLiveData<HeaderBackgroundData> headerBackgroundData = new HeaderBackgroundLiveData<>(HeaderBackgroundData.createDefault());
    public final DistinctLiveData isLoadingMore = new DistinctLiveData<>(false);
    public final DistinctLiveData isFirstLoad = new DistinctLiveData<>(true);
    public final MutableLiveData<OptionalComponentWrapper> floatState = new MutableLiveData<>(OptionalComponentWrapper.empty());
    public final MutableLiveData<OptionalComponent> marketState = new MutableLiveData<>(OptionalComponent.empty());
    public final MutableLiveData<ComponentRequestKey> homePopData = new MutableLiveData<>();
    /**
     * Set to false by refreshFeed only when partUpdate accepts the request; setCanRefresh writes
     * it directly.
     */
    public boolean canRefresh = true;
    /**
     * Receives the bottom order status component with its JSON, or null when a response had none;
     * written only while the override flag is off.
     */
    public final DistinctLiveData floatOrderLiveData = new DistinctLiveData<>();
    public final DistinctLiveData orderStatusLiveData = new DistinctLiveData<>();
    public final DistinctLiveData marketLiveData = new DistinctLiveData<>();

    /**
     * Each load-more result waits on the first value sent after it subscribes; pushCurrentTime
     * feeds it, and a PublishSubject does not replay earlier values.
     */
    public final rx.subjects.PublishSubject<Object> orderStatusSubject = rx.subjects.PublishSubject.create();
    /**
     * Holds a Pair of (order status visible, market visible); both visibility setters write into
     * it and keep the other half.
     */
    public final DistinctLiveData orderStatusVisibility = new DistinctLiveData<>();
    public final DistinctLiveData feedLiveData = new DistinctLiveData<>();
    public final DistinctLiveData loadMoreLiveData = new DistinctLiveData<>();
    /**
     * Starts at NONE; the mark methods move it, and RenderStateObserver completes its waiter on
     * RENDER_COMPLETE or NO_NEED_RENDER.
     */
    public final MutableLiveData<MPRenderState> renderState = new MutableLiveData<>(MPRenderState.NONE);
    public final DistinctLiveData errorLiveData = new DistinctLiveData<>(null);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    // 延迟刷新相关字段
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pending debounced refresh; each refreshOrderStatusLightweight call removes the old one
     * before posting a new one, so at most one is queued.
     */
    public androidx.camera.core.impl.utils.DispatchRunnable refreshRunnable;

    // 轮询相关字段
    public Handler pollingHandler;
    public Runnable pollingRunnable;
    /**
     * Blocks a second polling loop from starting, and lets a run that fires after stopping end the
     * loop instead of rescheduling.
     */
    public boolean isPolling = false;

    // 订单状态失焦恢复标志
    public boolean isOrderStatusRecovering = false;

    /**
     * Set once the user closes the bottom order status; later order data is then ignored.
     */
    public boolean isOrderStatusClosed = false;

    /**
     * Debounces order status refreshes. Any pending run is removed, then a new DispatchRunnable
     * carrying this view model and from is posted after the delay, so a burst of calls ends in one
     * posted run. Example: two polling calls 300 ms apart both use 1000 ms; the first run is
     * removed, and only the second is left, due 1300 ms after the first call. A delay of 0 or less
     * sends the request at once.
     */
    public final void refreshOrderStatusLightweight(String from) {
        TunnelLogger.logRawTagged(TAG, "refreshOrderStatusDataLightweight called, from=" + from);

        if (refreshRunnable != null) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
        long delayOf = 1000L; // 默认延时刷新
        // Push and status-change triggers take their delay from HomePageHornSwitches; every other
        // source, polling included, waits the 1000 ms default.
        if ("push".equals(from) || "order_status_change".equals(from)) {
            delayOf = HomePageHornSwitches.getK3OrderPushRefreshRateLimitMs();
        }
        if (delayOf > 0) {
            refreshRunnable = new androidx.camera.core.impl.utils.DispatchRunnable(this, from, 1);
            mainHandler.postDelayed(refreshRunnable, delayOf);
        } else {
            doRefreshOrderStatusLightweight(from);
        }
        // Reported on every call, whether the request was deferred or sent at once.
        HomePageMonitor.reportRefreshOrderStatus(from);
    }

    /**
     * When true, loadMore returns false without checking page state; loadMorePage clears it when
     * the LOADING_MORE transition is refused.
     */
    public boolean isLoadMoreBlocked = false;

    public final void ensureBaselineActive(K3HomeRequestParams params) {
        PassportUtils.isBaselineActive(SecurityHelper.getContext());
    }

    /**
     * Hands the repository to the base class, keeps it with its concrete type, and binds a new
     * callback to it.
     */
    public K3HomeViewModel(K3HomePageRepository repository) {
        super(repository);
        this.feedRepository = repository;
        repository.bindViewModel(new K3HomeViewModel$ViewModelCallback());
    }

    /**
     * Fills marketParams in place with the order status component ids and request event 7, and
     * returns the ids joined by commas, or null for null input. Any existing id list is
     * overwritten. With forceOldCardWhenOverride both components are requested; otherwise the
     * override flag picks either the new card alone or the bottom component alone. Example: flag
     * off and force false give "kflexbox_sailor_c_order_status_bottom".
     */
    public static String buildOrderStatusParams(@Nullable com.sankuai.sailor.homepage.k3.model.MarketParams marketParams, boolean forceOldCardWhenOverride) {
        if (marketParams == null) {
            return null;
        }
        if (forceOldCardWhenOverride) {
            marketParams.frontComponentIdList = new String[]{ "kflexbox_sailor_c_order_status_card_new", "kflexbox_sailor_c_order_status_bottom" };
        } else if (K3HomeUtils.isOverrideFlag()) {
            marketParams.frontComponentIdList = new String[]{ "kflexbox_sailor_c_order_status_card_new" };
        } else {
            marketParams.frontComponentIdList = new String[]{ "kflexbox_sailor_c_order_status_bottom" };
        }
        marketParams.requestEvent = 7;
        String componentId = TextUtils.join(",", marketParams.frontComponentIdList);
        TunnelLogger.logRawTagged(
            TAG,
                "setupOrderStatusMarketParams: componentId=" + componentId + ", requestEvent=" + marketParams.requestEvent + ", isNewOrderStatus=" + K3HomeUtils.isOverrideFlag()
        );
        return componentId;
    }

    /**
     * Sends an order status request at once, without the debounce, tagged "recover" and asking for
     * both components. Location is read at call time, and feedListParams stays null so only the
     * market part is filled.
     */
    public final void refreshOrderStatusRecover() {
        TunnelLogger.logRawTagged(TAG, "refreshOrderStatusRecover executing");

        K3HomeRequestParams params = new K3HomeRequestParams();
        LocationParam location = LocationUtils2.getLocationParam();
        MarketParams marketParams = new MarketParams();
        params.marketParams = marketParams;
        marketParams.location = location;
        params.feedListParams = null;

        // Passing true requests both the new card and the bottom component, unlike the lightweight
        // path, which asks for only one.
        String componentId = buildOrderStatusParams(params.marketParams, true);
        if (componentId == null) {
            TunnelLogger.logWithTagRaw(TAG, "refreshOrderStatusRecover: marketParams is null, skip");
            return;
        }
        // The "recover" tag makes any failure set isOrderStatusRecovering in the callbacks below.
        requestOrderStatusComponentData(params.marketParams, "recover", componentId);
    }

    /**
     * Builds a ComponentRefreshRequest from marketParams, fetches on the io scheduler and handles
     * results on the main thread. Start, finish and error reports carry the elapsed time and
     * whether the app was in the foreground when the request began. The subscription is handed to
     * addSubscription.
     */
    public final void requestOrderStatusComponentData(com.sankuai.sailor.homepage.k3.model.MarketParams marketParams, String from, String componentId) {
        K3HomePageApi api = RequestManager.createApi(K3HomePageApi.class);
        final long startTimeMs = System.currentTimeMillis();
        // Read once at start, so every report uses the foreground state from when the request
        // began, not from when it finished.
        final boolean isForeground = BaselineState.getEnvironment().isForeground();
        TunnelLogger.logRawTagged(
            TAG,
            "requestOrderStatusComponentData start: from=" + from + ", componentId=" + componentId + ", startIsForeground=" + isForeground
        );
        HomePageMonitor.reportComponentRefreshStart(from, componentId, isForeground);
        ComponentRefreshRequest request = new ComponentRefreshRequest();
        request.location = marketParams.location;
        // A null id list leaves the request field unset; otherwise Arrays.asList wraps the array
        // as a fixed-size list.
        if (marketParams.frontComponentIdList != null) {
            request.frontComponentIdList = Arrays.asList(marketParams.frontComponentIdList);
        }
        request.requestEvent = marketParams.requestEvent;
        TunnelLogger.logRawTagged(
            TAG,
            "createComponentRefreshRequest: componentIds=" + request.frontComponentIdList + ", requestEvent=" + request.requestEvent + ", hasLocation=" + (request.location != null)
        );
        // The event code passed here is the same 7 that buildOrderStatusParams writes into
        // requestEvent.
        addSubscription(api.fetchComponentRefreshData(request, 7)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<BaseResponse<PuzzleResponse>>() {
            @Override
            public void onCompleted() {
                TunnelLogger.logRawTagged(TAG, "requestOrderStatusComponentData complete: from=" + from + ", componentId=" + componentId);
            }

            @Override
            public void onError(Throwable e) {
                String errorMsg = e.getMessage();
                long costTimeMs = System.currentTimeMillis() - startTimeMs;
                // Only a failed recover request marks the status as recovering; failures from
                // push, polling or other sources leave the flag as it was.
                if ("recover".equals(from)) {
                    isOrderStatusRecovering = true;
                }
                HomePageMonitor.reportComponentRefreshError(from, componentId, errorMsg, costTimeMs, isForeground);
                TunnelLogger.logThrowableFormatted(TAG, e, "requestOrderStatusComponentData error: from=" + from + ", componentId=" + componentId + ", costTime=" + costTimeMs + ", errorMsg=" + errorMsg);
            }

            @Override
            public void onNext(BaseResponse<PuzzleResponse> response) {
                long costTimeMs = System.currentTimeMillis() - startTimeMs;
                // A response is usable only with code 0 and non-null data; anything else is
                // reported as an error even though it arrives through onNext.
                if (response != null && response.code == 0 && response.data != null) {
                    boolean isNewCard = PuzzleUtils.hasOrderStatusCard(response.data.moduleHeader);
                    boolean hasModuleHeader = response.data.moduleHeader != null;
                    boolean hasModuleFloat = response.data.moduleFloat != null;
                    TunnelLogger.logRawTagged(
                            TAG,
                            "requestOrderStatusComponentData onNext: from=" + from + ", componentId=" + componentId + ", hasModuleHeader=" + hasModuleHeader + ", hasModuleFloat=" + hasModuleFloat + ", hasOrderCard=" + isNewCard + ", costTime=" + costTimeMs
                    );
                    HomePageMonitor.reportComponentRefreshFinish(from, componentId, hasModuleHeader, hasModuleFloat, isNewCard, costTimeMs, isForeground);
                    handleOrderStatusComponentResponse(response.data, isNewCard);
                } else {
                    // Picks the first reason that applies: null response, then a nonzero code,
                    // then missing data.
                    String errorMsg = response == null ? "component refresh response is null" : response.code != 0 ? "component refresh response code=" + response.code : "component refresh response data is null";
                    if ("recover".equals(from)) {
                        isOrderStatusRecovering = true;
                    }
                    HomePageMonitor.reportComponentRefreshError(from, componentId, errorMsg, costTimeMs, isForeground);
                    TunnelLogger.logWithTagRaw(
                            TAG,
                            "requestOrderStatusComponentData invalid response: from=" + from + ", componentId=" + componentId + ", responseCode=" + (response == null ? "null" : response.code) + ", costTime=" + costTimeMs
                    );
                }
            }
        }));
    }

    /**
     * Routes a component response to one of two UI paths. The override flag is recomputed first:
     * it turns on when the header holds the new card, and stays on when it was already on and
     * module 3 from getModuleByType has no bottom component. With the flag on, the header modules
     * become a MARKET section posted as a card update or delete; with it off, the bottom component
     * goes to floatOrderLiveData.
     */
    private void handleOrderStatusComponentResponse(PuzzleResponse puzzleResponse, boolean isNewCard) {
        Pair<Component, JSONObject> orderStatusPair = PuzzleUtils.findComponentPair(
                K3HomeResponseUtils.getModuleByType(puzzleResponse, 3),
                "kflexbox_sailor_c_order_status_bottom"
        );
        // Example: isNewCard false, flag already true and no bottom pair gives true; the same case
        // with a bottom pair gives false, which switches to the float path below.
        K3HomeUtils.setOverrideFlag(isNewCard || (orderStatusPair == null && K3HomeUtils.isOverrideFlag()));
        TunnelLogger.logRawTagged(
            TAG,
                "handleOrderStatusComponentResponse: isNewCard=" + isNewCard + ", isNewOrderStatus=" + K3HomeUtils.isOverrideFlag()
                        + ", hasModuleHeader=" + (puzzleResponse.moduleHeader != null) + ", hasModuleFloat=" + (puzzleResponse.moduleFloat != null)
        );

        if (K3HomeUtils.isOverrideFlag()) {
            // Both change kinds carry this wrapper, holding one MARKET section built from the
            // converted header modules.
            FlashListWrapper marketListWrapper = new FlashListWrapper();
            PuzzleUtils.parseComponentPairs(puzzleResponse.moduleHeader);
            marketListWrapper.addSection(((FlashDataStore.SectionData) null).create(
                    "MARKET",
                    new ArrayList<>(feedRepository.convertModuleWrapper(puzzleResponse.moduleHeader))
            ));
            // When the card is present, the recovering flag is set and the card is updated in
            // place (change type 60). When it is absent, the flag is cleared, polling stops and
            // the card is deleted by its component id (change type 51).
            if (isNewCard) {
                isOrderStatusRecovering = true;
                TunnelLogger.logRawTagged(TAG, "handleOrderStatusComponentResponse: update new order card");
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(marketListWrapper, "updateCard", 60), "kflexbox_sailor_c_order_status_card_new"));
            } else {
                isOrderStatusRecovering = false;
                TunnelLogger.logRawTagged(TAG, "handleOrderStatusComponentResponse: delete new order card and stop polling");
                stopOrderStatusPolling();
                listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(marketListWrapper, "delete", 51), "kflexbox_sailor_c_order_status_card_new"));
            }
            return;
        }

        // Stays null when the bottom component is missing, so observers then receive null.
        ComponentJsonPair newOrderData = null;

        if (orderStatusPair != null) {
            isOrderStatusRecovering = true;
            newOrderData = new ComponentJsonPair(orderStatusPair.first, orderStatusPair.second);
            TunnelLogger.logRawTagged(TAG, "handleOrderStatusComponentResponse: update float order status");
        } else {
            isOrderStatusRecovering = false;
            TunnelLogger.logRawTagged(TAG, "handleOrderStatusComponentResponse: newOrderData is null");
        }
        // Runs on the main thread, because responses are observed there, which setValue requires.
        floatOrderLiveData.setValue(newOrderData);
    }

    /**
     * Sends the request right away: location is read at call time, the override flag picks a
     * single component, and from is passed through for logging and reports.
     */
    public final void doRefreshOrderStatusLightweight(String from) {
        TunnelLogger.logRawTagged(TAG, "doRefreshOrderStatusDataLightweight executing, from=" + from);

        K3HomeRequestParams requestParams = new K3HomeRequestParams();
        LocationParam location = LocationUtils2.getLocationParam();
        MarketParams marketParams = new MarketParams();
        requestParams.marketParams = marketParams;
        marketParams.location = location;
        requestParams.feedListParams = null;

        String componentId = buildOrderStatusParams(requestParams.marketParams, false);
        if (componentId == null) {
            TunnelLogger.logWithTagRaw(TAG, "doRefreshOrderStatusDataLightweight: marketParams is null, skip");
            return;
        }
        requestOrderStatusComponentData(requestParams.marketParams, from, componentId);
    }

    /**
     * Starts a self-rescheduling loop on the main looper. The first run comes 20 s after the call
     * and then every 20 s, each calling refreshOrderStatusLightweight("polling"), which is itself
     * debounced. Example: a start at 0 s triggers refreshes at 20 s, 40 s and 60 s. A call while
     * polling is already on does nothing.
     */
    public final void startOrderStatusPolling() {
        if (isPolling) {
            return;
        }
        isPolling = true;
        pollingHandler = new Handler(Looper.getMainLooper());
        pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // The flag is checked again on every run, so a run that fires after polling was
                // turned off ends the loop instead of posting itself again.
                if (isPolling) {
                    refreshOrderStatusLightweight("polling");
                    pollingHandler.postDelayed(this, 20000L);
                    TunnelLogger.logRawTagged(TAG, "FloatOrderStatusComponent:startOrderStatusPolling run");
                } else {
                    TunnelLogger.logRawTagged(TAG, "FloatOrderStatusComponent:stopOrderStatusPolling");
                    stopOrderStatusPolling();
                }
            }
        };
        pollingHandler.postDelayed(pollingRunnable, 20000L);
    }

    /**
     * Clears the flag first, then removes any queued run. A null handler or runnable means polling
     * never started, so there is nothing to remove.
     */
    public final void stopOrderStatusPolling() {
        isPolling = false;
        if (pollingHandler != null && pollingRunnable != null) {
            pollingHandler.removeCallbacks(pollingRunnable);
        }
    }

    /**
     * Posts a refresh when the feed data is older than the reload interval, which is given in
     * seconds. Example: an interval of 300 and a last update 400,000 ms ago give 400,000 >
     * 300,000, so RefreshEvent(2, 1) is posted and true is returned. An interval of 0 or less, or
     * no recorded update time, gives false; reportAutoRefresh(0) is sent only when an update time
     * exists.
     */
    public final boolean tryAutoRefresh() {
        int homeReloadInterval = K3HomeUtils.getHomeReloadInterval();
        long lastUpdateTime = feedRepository.getLastUpdateTime();
        long duration = System.currentTimeMillis() - lastUpdateTime;
        TunnelLogger.logRawTagged(TAG, "tryAutoRefresh, intervalInSeconds: " + homeReloadInterval + ", duration: " + duration + ", lastFeedDataRequestTime: " + lastUpdateTime);
        if (homeReloadInterval > 0 && lastUpdateTime > 0 && duration > homeReloadInterval * 1000L) {
            // postValue lets this run off the main thread; observers get the event on the main
            // thread afterwards.
            refreshEventLiveData.postValue(new RefreshEvent(2, 1));
            HomePageMonitor.reportAutoRefresh(1);
            return true;
        }
        if (lastUpdateTime > 0) {
            HomePageMonitor.reportAutoRefresh(0);
        }
        return false;
    }

    /**
     * Cancels any chain stored under "extra" and stores the new one, so only one chain listens to
     * the repository's extra subject. The startup option picks the chain. Without it, results are
     * mapped and applied on the main thread through updateSection. With it, handling runs on io
     * schedulers and results go to a FlashListSubscriber on the main scheduler.
     */
    public final void loadFirstPage() {
        rx.Subscription subscriber = (rx.Subscription) partSubscriptions.get("extra");
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        final boolean baselineStartupOpt = HomePageOptFlags.isHomePageStartupOptEnabled(SecurityHelper.getContext());
        if (!baselineStartupOpt) {
            partSubscriptions.put("extra", feedRepository.getExtraSubject()
                    .flatMap(new HomeViewModelMapper(this))
                    .doOnNext(new FirstLoadResponseHandler.ExtraResponseHandler(this))
                    .map(new FlashRefreshHandler(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<FlashResult<String, String, FlashListWrapper>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(FlashResult<String, String, FlashListWrapper> flashResult) {
                            String partName = flashResult.getFirst();
                            String requestType = flashResult.getSecond();
                            FlashListWrapper listWrapper = flashResult.getThird();
                            // Change types 15 for the feed part and 14 for the market part apply
                            // only to "first_load" results; every other result updates with 0.
                            int changeType = 0;
                            if ("first_load".equals(requestType)) {
                                CHomepageMeter.recordStep("request_data_map_end");
                                if ("feed".equals(partName)) {
                                    changeType = 15;
                                } else if ("market".equals(partName)) {
                                    changeType = 14;
                                }
                            }
                            K3HomeViewModel.this.updateSection(listWrapper, changeType);
                        }
                    }));
        } else {
            partSubscriptions.put("extra", feedRepository.getExtraSubject()
                    .flatMap(new FeedCountFunc(this, 3))
                    .observeOn(rx.schedulers.Schedulers.io())
                    .doOnNext(new K3HomeResponseHandler(this))
                    .observeOn(rx.schedulers.Schedulers.io())
                    .flatMap(new HomeFeedFunc(this, 2))
                    .observeOn(MainThreadSchedulers.getMainScheduler())
                    .subscribe(new FlashListSubscriber(this)));
        }
    }

    /**
     * Moves the page to LOADING_MORE and captures the prior state for the completion actions. When
     * the transition is refused, isLoadMoreBlocked is cleared and nothing is requested. Any
     * earlier load-more chain is cancelled first, so only the newest result is appended.
     */
    public final void loadMorePage(K3HomeRequestParams params) {
        FlashPageStateWrapper wrapper = stateLiveData.getValue();
        // Falls back to UNKNOWN when stateLiveData has no value yet.
        final FlashPageState oldState = wrapper != null ? wrapper.currentState : FlashPageState.UNKNOWN;
        if (updateState(FlashPageState.LOADING_MORE, "loadMore")) {
            if (feedRepository != null && TextUtils.isEmpty(feedRepository.getBizTraceId())) {
                HomePageMonitor.reportLoadMoreEmptyBizTraceId();
            }
            if (this.loadMoreSubscription != null) {
                this.loadMoreSubscription.unsubscribe();
            }
            this.loadMoreSubscription = this.feedRepository.loadMore(params)
                    .doOnNext(new HomeLoadMoreCallback(this))
                    .map(new androidx.compose.ui.graphics.colorspace.d(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<Pair<FlashListWrapper, Integer>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TunnelLogger.logThrowableFormatted(TAG, e, "LoadMore error");
                        }

                        @Override
                        public void onNext(Pair<FlashListWrapper, Integer> resultPair) {
                            // Each result replaces the previous wait. The append is dispatched at
                            // once, while LoadMoreAction or LoadMoreErrorAction runs only after
                            // the next value reaches orderStatusSubject.
                            if (orderStatusSubscription != null) {
                                orderStatusSubscription.unsubscribe();
                            }

                            orderStatusSubscription = orderStatusSubject.first().toCompletable()
                                    .subscribe(new LoadMoreAction(K3HomeViewModel.this, oldState), new LoadMoreErrorAction(K3HomeViewModel.this, oldState));
                            dispatchListChange(new FlashListChangeInfo(resultPair.first, "append", resultPair.second));
                        }
                    });
        } else {
            isLoadMoreBlocked = false;
        }
    }

    /**
     * Created in loadMorePage's onNext; each new result unsubscribes the one before.
     */
    public rx.Subscription orderStatusSubscription;

    /**
     * Kept so the next loadMorePage can cancel an unfinished request.
     */
    public rx.Subscription loadMoreSubscription;

    /**
     * Triggers a debounced "push" refresh only when the event's string form contains "refresh=1".
     * Null or blank data is logged and ignored, and any exception while reading the event is
     * caught and logged.
     */
    public final void handleOrderStatusEvent(MachMap eventData) {
        if (eventData == null) {
            TunnelLogger.logRawTagged(TAG, "Received null event data");
            return;
        }

        try {
            String eventDataDetail = eventData.toString();
            if (!eventDataDetail.trim().isEmpty()) {

                if (eventDataDetail.contains("refresh=1")) {
                    TunnelLogger.logRawTagged(TAG, "Received order status event: " + eventDataDetail);
                    if (eventDataDetail.contains("refresh=1")) {
                        TunnelLogger.logRawTagged(TAG, "收到订单状态推送事件，触发刷新");
                        refreshOrderStatusLightweight("push");
                    }
                }
            } else {
                TunnelLogger.logRawTagged(TAG, "Order status event data is empty");
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(TAG, e, "Error processing order status event");
        }
    }

    /**
     * Releases the pending load-more wait, if there is one; a value sent with no subscriber is
     * lost.
     */
    public final void pushCurrentTime() {
        orderStatusSubject.onNext(Long.valueOf(System.currentTimeMillis()));
    }

    public final void markRenderComplete() {
        renderState.setValue(MPRenderState.RENDER_COMPLETE);
    }

    public final void markRendering() {
        renderState.setValue(MPRenderState.RENDERING);
    }

    public final void markNoNeedRender() {
        renderState.setValue(MPRenderState.NO_NEED_RENDER);
    }

    /**
     * Attaches both observers to homeResponseLiveData under the owner's lifecycle, so LiveData
     * drops them when the owner is destroyed.
     */
    public final void observeRenderState(LifecycleOwner owner) {
        homeResponseLiveData.observe(owner, renderCompleteObserver);
        homeResponseLiveData.observe(owner, renderStateObserver);
    }

    public final com.sankuai.sailor.homepage.k3.K3HomeResponseHandler renderCompleteObserver = new com.sankuai.sailor.homepage.k3.K3HomeResponseHandler(this);

    public final HomePopDataObserver renderStateObserver = new HomePopDataObserver(this);

    /**
     * Completes at once if rendering has already finished; otherwise the wait is built by
     * RenderCompleteOnSubscribe.
     */
    public final rx.Completable getRenderCompleteObservable() {
        if (renderState.getValue() == MPRenderState.RENDER_COMPLETE) {
            return rx.Completable.complete();
        }

        return rx.Completable.create(new RenderCompleteOnSubscribe(this));
    }

    /**
     * Starts a partial feed refresh through partUpdate under the key "refresh_feed" with change
     * type 41, and clears canRefresh only when partUpdate returns true. The filter-option tag is
     * read from the params for FeedConvertFunc, and callback is handed to FeedRefreshDoneAction.
     */
    public final void refreshFeed(K3HomeRequestParams requestParams, Runnable callback) {
        boolean filterOptionRefresh = requestParams.hasFilterOptionRefreshTag();
        if (partUpdate(feedRepository.partRefreshFeed(requestParams), "refresh_feed", 41, new PartResponseConverter(K3HomeResponse.DataFrom.FEED),
                new FeedConvertFunc(this, filterOptionRefresh),
                new FeedRefreshDoneAction(this, callback))) {
            this.canRefresh = false;
        }
    }

    /**
     * Market counterpart of refreshFeed, under the key "refresh_market" with change type 40. The
     * repository is asked to update the market background only while hasData is false. The result
     * of partUpdate is not used.
     */
    public final void refreshMarket(K3HomeRequestParams requestParams, boolean resetRefreshTag, MarketRefreshCallback callback) {
        boolean needUpdateMarketBg = !hasData;
        partUpdate(feedRepository.partRefreshMarket(requestParams, resetRefreshTag, needUpdateMarketBg), "refresh_market", 40,
                new PartResponseConverter(K3HomeResponse.DataFrom.MARKET), new MarketConvertFunc(this), callback);
    }

    public final void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public final boolean getCanRefresh() {
        return this.canRefresh;
    }

    public final void setFeedOptions(@Nullable FeedOptions feedOptions) {
        this.feedOptions = feedOptions;
    }

    @Nullable
    public final FeedOptions getFeedOptions() {
        return this.feedOptions;
    }

    public final void setFilterParams(@Nullable LxFilterParams filterParams) {
        this.filterParams = filterParams;
    }

    @Nullable
    public final LxFilterParams getFilterParams() {
        return this.filterParams;
    }

    /**
     * Checks, without changing state, whether a load-more may start; a set isLoadMoreBlocked takes
     * priority over the state check.
     */
    public final boolean loadMore() {
        if (this.isLoadMoreBlocked) {
            return false;
        }
        return canUpdateState(FlashPageState.LOADING_MORE, "loadMore");
    }

    /**
     * Writes the first half of the (order status, market) pair and keeps the second; with no pair
     * yet, the market half starts as false.
     */
    public final void setOrderStatusVisible(boolean visible) {
        DistinctLiveData visibilityLiveData = this.orderStatusVisibility;
        Pair<Boolean, Boolean> current = (Pair<Boolean, Boolean>) visibilityLiveData.getValue();
        if (current == null) {
            visibilityLiveData.setValue(new Pair<>(visible, false));
        } else {
            visibilityLiveData.setValue(new Pair<>(visible, current.second));
        }
    }

    /**
     * Writes the second half of the pair held in orderStatusVisibility and keeps the first, which
     * starts as false if no pair exists yet.
     */
    public final void setMarketVisible(boolean visible) {
        DistinctLiveData visibilityLiveData = this.orderStatusVisibility;
        Pair<Boolean, Boolean> current = (Pair<Boolean, Boolean>) visibilityLiveData.getValue();
        if (current == null) {
            visibilityLiveData.setValue(new Pair<>(false, visible));
        } else {
            visibilityLiveData.setValue(new Pair<>(current.first, visible));
        }
    }

    /**
     * Only forwards the response to the repository to update its biz trace id, which loadMorePage
     * checks for emptiness before loading.
     */
    public final void setPuzzleResponse(PuzzleResponse puzzleResponse) {
        K3HomePageRepository repository = this.feedRepository;
        if (repository != null) {
            repository.updateBizTraceId(puzzleResponse);
        }
    }

    /**
     * Runs the base cleanup first, then ends polling and removes the queued debounced refresh, so
     * neither fires after the view model is cleared.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        stopOrderStatusPolling();
        mainHandler.removeCallbacks(refreshRunnable);
    }
}
