/*
 * Loads the home page's two data streams, market and feed, through RxJava requests and turns each
 * K3HomeResponse into a FlashListWrapper with MARKET, FEED_HEADER, FEED_BODY and FEED_FOOTER
 * sections. A first load requests both sides and shares their combined output through a replayed
 * stream; the caller gets the first result and HomePageResponseObserver gets every emission, while
 * refreshes zip the two sides and part refreshes and load-more request one side. A first load can
 * start before the page exists: createCacheAndFirstLoad runs it and parks its result or error in
 * static fields, and addFirstLoadListener later takes it, both under the class lock. Components
 * are converted by kind into native, flexbox, feed-slot or DaltaVo items, with flexbox templates
 * taken from mTemplateCache or FlexboxResourceManager depending on
 * HomePageOptFlags.isFlexboxOptEnabled, and per-template ComponentProcessors rewriting their JSON.
 */
package com.sankuai.sailor.homepage.k3.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArraySet;
import androidx.compose.ui.text.p0;

import com.dianping.nvnetwork.tnold.MarketRefreshErrorHandler;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.render.RenderUtils;
import com.facetec.sdk.c1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alvotia.internal.ApiResponseTask;
import com.alvotia.internal.f0;
import com.alvotia.internal.HomeResponseMapper;
import com.alvotia.internal.K3HomeErrorMapper;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.fusionlocation.PuzzleResponseMapFunc;
import com.meituan.metrics.speedmeter.CHomepageMeter;
import com.meituan.android.recce.lottie.props.gens.ErrorUtils;
import com.sankuai.meituan.mtlive.core.PlayControlListener;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResources;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.feedslot.api.FeedSlotDataInvalidException;
import com.sankuai.sailor.feedslot.api.FeedSlotItem;
import com.sankuai.sailor.feedslot.api.JsonPreprocessor;
import com.sankuai.sailor.feedslot.core.FeedSlotManager;
import com.sankuai.sailor.flash.FirstLoadCallback;
import com.sankuai.sailor.flash.ListDataSource;
import com.sankuai.sailor.flash.feedslot.FeedSlotIdUtils;
import com.sankuai.sailor.flash.list.data.DynamicItemData;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.list.data.LayoutMargin;
import com.sankuai.sailor.flash.list.data.StickyConfig;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.flash.processors.BrandLogoCardProcessor;
import com.sankuai.sailor.flash.processors.DishesGoldenCardProcessor;
import com.sankuai.sailor.flash.processors.FeedbackCardProcessor;
import com.sankuai.sailor.flash.processors.GatheringCardProcessor;
import com.sankuai.sailor.flash.processors.GoldenCardProcessor;
import com.sankuai.sailor.flash.processors.GroceryCardProcessor;
import com.sankuai.sailor.flash.processors.MarketBannerProcessor;
import com.sankuai.sailor.flash.processors.NewUserHotDishProcessor;
import com.sankuai.sailor.flash.processors.NewVerticalBannerProcessor;
import com.sankuai.sailor.flash.processors.OldUserStickyProcessor;
import com.sankuai.sailor.flash.processors.RecentOrderEntranceProcessor;
import com.sankuai.sailor.flash.processors.SearchShopCardProcessor;
import com.sankuai.sailor.flash.processors.ShopBannerV3Processor;
import com.sankuai.sailor.flash.processors.ShopDishEntranceV3Processor;
import com.sankuai.sailor.flash.processors.ShopDishEntranceV4Processor;
import com.sankuai.sailor.flash.processors.ThemeCardProcessor;
import com.sankuai.sailor.flash.processors.VerticalBannerV2Processor;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ComponentProperties;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.flash.utils.ThrowableUtils;
import com.sankuai.sailor.flash.puzzle.PuzzleUtils;
import com.sankuai.sailor.flash.utils.FlashResult;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel$ViewModelCallback;
import com.sankuai.sailor.homepage.k3.config.DynamicConfig;
import com.sankuai.sailor.homepage.k3.model.FeedListItems;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;
import com.sankuai.sailor.homepage.k3.model.K3HomeRequestParams;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.ComponentIdLists;
import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;
import com.sankuai.sailor.homepage.k3.utils.K3HomeResponseUtils;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.thread.schedulers.MainThreadSchedulers;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public final class K3HomePageRepository implements ListDataSource<K3HomeRequestParams, K3HomeResponse> {

    /**
     * Template name to ComponentProcessor, filled once in the constructor; buildFlexboxItem looks
     * a processor up by the template's name, and a name without an entry is built from its JSON
     * unchanged.
     */
    public final HashMap mProcessors = new HashMap();
    /**
     * Template name to FlexboxTemplateInfo, filled by preloadTemplates, createErrorItem and the
     * constructor's preheat load. getTemplateInfo and getCachedTemplate read it only while the
     * flexbox optimisation flag is off; with the flag on they ask FlexboxResourceManager instead.
     */
    public final HashMap mTemplateCache = new HashMap();
    /**
     * Carries a response together with its converted list outside the normal result path.
     * addFirstLoadListener pushes the cached first-load response here; being a PublishSubject, it
     * delivers only to observers subscribed at that moment, so a later subscriber of
     * getExtraSubject does not see it.
     */
    public final rx.subjects.PublishSubject<Pair<K3HomeResponse, FlashListWrapper>> mExtraSubject = rx.subjects.PublishSubject.create();
    /**
     * The shared repository: the first constructed instance claims it, createCacheAndFirstLoad
     * sets it to the one it creates, and clear() empties it. createHomePageRepository(true) hands
     * it back instead of building a new one.
     */
    public static volatile K3HomePageRepository sInstance;
    /**
     * Response and list pushed to mExtraSubject when a listener attaches after the cached first
     * load has finished; emptied by resetCache.
     */
    public static volatile Pair<K3HomeResponse, FlashListWrapper> sCachedResponse;
    /**
     * Handoff slots between the cached first load and the listener that wants it: whichever side
     * comes first stores its value here (result or error from the load, listener from
     * addFirstLoadListener), and the side that comes second consumes it and calls resetCache.
     * Every read and write of them here happens under the class lock.
     */
    public static volatile FlashResult<FlashListWrapper, Integer, K3HomeResponse> sCacheFirstLoadResult;
    public static volatile Throwable sCacheFirstLoadError;
    public static volatile FirstLoadCallback sCacheFirstLoadingListener;
    /**
     * True from the moment createCacheAndFirstLoad starts a load until clear(); resetCache leaves
     * it set. While it is set and sInstance exists, requestPage returns null when
     * MainTabActivity.createCount is 1, and startFirstLoad delivers on the IO scheduler.
     */
    public static volatile boolean sHasCacheFirstLoading;
    /**
     * Set by whichever of createCacheAndFirstLoad or requestPage issues the first load; clear()
     * does not reset it, so later requestPage calls use the request event stored in marketParams
     * instead of 2.
     */
    public static volatile boolean sFirstLoadRequested;
    @Nullable
    public Subscription mSubscription;
    /**
     * Trace id of the last response passed to updateBizTraceId; getBizTraceId returns it.
     */
    public String mBizTraceId;
    public long mLastUpdateTime = 0;

    /**
     * Rewrites a flexbox component's data before its item is built. buildFlexboxItem calls
     * processJson on the component's jsonData first, writes the result into the item JSON under
     * json_data, then passes that item JSON to processJsonObject and uses what it returns.
     */
    public interface ComponentProcessor {
        @NonNull
        JsonElement processJson(@NonNull JsonElement jsonElement);

        @NonNull
        JSONObject processJsonObject(@NonNull JSONObject jsonObject);

        String getTemplateName();
    }

    /**
     * Clears the handoff slots and the cached response but leaves sHasCacheFirstLoading and
     * sInstance set, so another createCacheAndFirstLoad still does nothing until clear() runs.
     */
    public static void resetCache() {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "resetCache");
        sCacheFirstLoadResult = null;
        sCacheFirstLoadError = null;
        sCacheFirstLoadingListener = null;
        sCachedResponse = null;
    }

    /**
     * Attaches the page's listener to the cached first load. If a result is stored, the listener
     * gets it at once and the slots are reset; if only an error is stored, it gets the error and
     * the slots are reset; if the load is still running, the listener is parked for the load's
     * observer to call. A parked listener is replaced by any later call.
     */
    public static void addFirstLoadListener(ListDataSource listDataSource, FirstLoadCallback firstLoadCallback) {
        synchronized (K3HomePageRepository.class) {
            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "start addFirstLoadListener sCacheFirstLoadResult:" + sCacheFirstLoadResult + ", listener:" + firstLoadCallback);
            if (sCacheFirstLoadResult == null) {
                if (sCacheFirstLoadError != null) {
                    firstLoadCallback.onFirstLoadError(sCacheFirstLoadError);
                    resetCache();
                } else {
                    sCacheFirstLoadingListener = firstLoadCallback;
                }
            } else {
                firstLoadCallback.onFirstLoadSuccess(sCacheFirstLoadResult);
                // The cached response is also pushed to mExtraSubject, only when the preload
                // switch checked here is on, the data source is a K3HomePageRepository and a
                // cached response exists.
                if (HomePageHornSwitches.isK3HomeFixPreload() && (listDataSource instanceof K3HomePageRepository) && sCachedResponse != null) {
                    TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "addFirstLoadListener extraSubject send response data isMainThread:" + ThreadUtils.isMainThread());
                    ((K3HomePageRepository) listDataSource).mExtraSubject.onNext(sCachedResponse);
                }
                resetCache();
            }
        }
    }

    /**
     * Starts the home data load ahead of the home page, at most once until clear(): it runs only
     * when no cached load is running and no repository exists yet. The new repository becomes
     * sInstance, the request uses request event 2, and the result is either parked or handed to a
     * waiting listener.
     */
    public static void createCacheAndFirstLoad(final K3HomeRequestParams requestParams) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createCacheAndFirstLoad loadParams:" + requestParams.toString() + ", sHasCacheFirstLoading:" + sHasCacheFirstLoading + ", sK3HomePageRepository:" + sInstance);
        synchronized (K3HomePageRepository.class) {
            if (!sHasCacheFirstLoading && sInstance == null) {
                CHomepageMeter.recordStep("request_home_data_before_homepage");
                K3HomePageRepository repository = new K3HomePageRepository();
                sInstance = repository;
                sHasCacheFirstLoading = true;
                sFirstLoadRequested = true;
                MarketParams marketParams = requestParams.marketParams;
                // Market params are registered with HomePageRequestValidity only when present;
                // without them requestMarketData yields an error for the market side.
                if (marketParams != null) {
                    HomePageRequestValidity.markValidHomepageRequest(marketParams);
                }
                // startFirstLoad returns only the first combined emission, so this observer
                // receives at most one result; the request is subscribed on the IO scheduler.
                repository.startFirstLoad(requestParams, 2).map(new HomeResponseMapper(repository)).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.Observer<FlashResult<FlashListWrapper, Integer, K3HomeResponse>>() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onNext(FlashResult<FlashListWrapper, Integer, K3HomeResponse> result) {
                        // Sharing the class lock with addFirstLoadListener makes the check for a
                        // parked listener and the store of the result one step, so a listener
                        // attached at the same moment cannot miss the result.
                        synchronized (K3HomePageRepository.class) {
                            TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createCacheAndFirstLoad onNext sCacheFirstLoadingListener:" + K3HomePageRepository.sCacheFirstLoadingListener);
                            if (K3HomePageRepository.sCacheFirstLoadingListener != null) {
                                K3HomePageRepository.sCacheFirstLoadingListener.onFirstLoadSuccess(result);
                                K3HomePageRepository.resetCache();
                            } else {
                                K3HomePageRepository.sCacheFirstLoadResult = result;
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable th) {
                        TunnelLogger.logThrowableFormatted("Flash_K3HomePageRepo", th, "FirstLoad error");
                        synchronized (K3HomePageRepository.class) {
                            if (K3HomePageRepository.sCacheFirstLoadingListener != null) {
                                K3HomePageRepository.sCacheFirstLoadingListener.onFirstLoadError(th);
                                K3HomePageRepository.resetCache();
                            } else {
                                K3HomePageRepository.sCacheFirstLoadError = th;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * With reuseCached, returns the shared instance when one exists; otherwise builds a new
     * repository, which itself becomes sInstance if none is set yet.
     */
    public static K3HomePageRepository createHomePageRepository(boolean reuseCached) {
        if (reuseCached) {
            synchronized (K3HomePageRepository.class) {
                K3HomePageRepository instance = sInstance;
                if (instance != null) {
                    TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "createHomePageRepository sK3HomePageRepository is not null");
                    return instance;
                }
            }
        }
        return new K3HomePageRepository();
    }

    /**
     * Maps the selected address's "addressClassify" detail to a request event. The strings "1",
     * "3" and "4" give 3. Anything else gives 1, including a missing detail or a non-string value
     * such as the Integer 3.
     */
    @RequestEvent
    public static int getAddressClassify() {
        Map<String, Object> detail = LocationAddressManager.getInstance().getSelectedAddressInfo().detail;
        if (detail != null) {
            Object value = detail.get("addressClassify");
            if (value instanceof String) {
                String classify = (String) value;
                if (TextUtils.equals("1", classify) || TextUtils.equals("3", classify) || TextUtils.equals("4", classify)) {
                    return 3;
                }
            }
        }
        return 1;
    }

    public static boolean hasCacheFirstLoading() {
        return sHasCacheFirstLoading;
    }

    /**
     * Folds a one-sided response into the page's current one, changing base in place. A "feed"
     * update replaces only base.feedListData and a "market" update only base.marketData. With no
     * base the update itself is returned, and any other dataFrom returns null rather than base.
     */
    @Nullable
    public static K3HomeResponse mergeFeedResponse(K3HomeResponse base, @NonNull K3HomeResponse update) {
        if (base == null) {
            return update;
        }
        if (TextUtils.equals(update.dataFrom, "feed")) {
            base.feedListData = update.feedListData;
            return base;
        }
        if (TextUtils.equals(update.dataFrom, "market")) {
            base.marketData = update.marketData;
            return base;
        }
        return null;
    }

    /**
     * Reports one feed-slot build failure both as a puzzle item error and as a host event. The
     * fixed keys are written after the extras, so an extra with the same key, such as "reason", is
     * overwritten.
     */
    public static void reportBuildFailure(@NonNull Component component, @NonNull String templateName, @NonNull String reason, @Nullable Map extras) {
        HomePageMonitor.reportPuzzleItemError("FeedSlot", component.componentId, reason);
        HashMap hashMap = new HashMap();
        if (extras != null && !extras.isEmpty()) {
            hashMap.putAll(extras);
        }
        hashMap.put("reason", reason);
        hashMap.put("dataId", component.dataId);
        hashMap.put("componentId", component.componentId);
        hashMap.put("templateName", templateName);
        ComponentProperties componentProperties = component.componentProperties;
        hashMap.put("renderType", componentProperties == null ? null : componentProperties.renderType);
        HomePageMonitor.reportFeedSlotHostEvent("host_data_build_failure", hashMap);
    }

    /**
     * Collects the ids of flexbox and feed-slot components, the ones whose templates
     * preloadTemplates fetches. A null wrapper or component list gives an empty set, null
     * components are skipped, and repeated ids collapse into one entry.
     */
    public static ArraySet collectComponentIds(@Nullable ModuleWrapper moduleWrapper) {
        if (moduleWrapper == null) {
            return new ArraySet();
        }
        if (moduleWrapper.componentPairs == null) {
            return new ArraySet();
        }
        ArraySet arraySet = new ArraySet();
        for (Pair<Component, JSONObject> pair : moduleWrapper.componentPairs) {
            Component component = pair.first;
            if (component != null && PuzzleUtils.isFlexboxComponent(component)) {
                arraySet.add(component.componentId);
            } else if (component != null && PuzzleUtils.isFeedslotComponent(component)) {
                arraySet.add(component.componentId);
            }
        }
        return arraySet;
    }

    /**
     * Refreshes only the feed side: emits a "manual" placeholder whose feed slot is loading, then
     * the feed result, and concat keeps that order. requestParams.marketParams must be non-null
     * because the placeholder copies its request event.
     */
    public final Observable partRefreshFeed(K3HomeRequestParams requestParams) {
        FeedListParams feedListParams = requestParams.feedListParams;
        // Only the first page (pageNo 0) waits HomePageGridAbStrategy.getWaitTime(1); later pages
        // and missing feed params pass 0. Errors are turned into a response by K3HomeErrorMapper,
        // so the stream completes instead of failing.
        Observable feedObservable = requestFeedList(requestParams, "part_refresh", feedListParams != null && feedListParams.pageNo == 0 ? HomePageGridAbStrategy.getWaitTime(1) : 0L)
                .map(new PlayControlListener(requestParams)).onErrorReturn(new K3HomeErrorMapper(requestParams)).subscribeOn(rx.schedulers.Schedulers.io());
        return Observable.concat(Observable.just(new K3HomeResponse("manual", "part_refresh", requestParams.marketParams.requestEvent,
                PuzzleResponse.loading(), null)), feedObservable);
    }

    /**
     * Refreshes only the market side with request event 1. With emitLoading, a placeholder whose
     * market slot is loading comes first; otherwise only the result is emitted.
     */
    public final Observable partRefreshMarket(K3HomeRequestParams requestParams, boolean emitLoading, boolean needOrderData) {
        Observable marketObservable = requestMarketData(requestParams, "part_refresh", 1, needOrderData, HomePageGridAbStrategy.getWaitTime(1))
                .map(new PartMarketResponseMapper(false)).onErrorReturn(new PartMarketResponseMapper(true))
                .subscribeOn(rx.schedulers.Schedulers.io());
        return emitLoading ? Observable.concat(Observable.just(new K3HomeResponse("manual", "part_refresh", 1, null,
                PuzzleResponse.loading())), marketObservable) : marketObservable;
    }

    /**
     * Builds the feed request for any request type. Without feedListParams the stream fails with
     * "FeedListParams is NULL" instead of calling the API. The request is subscribed on the IO
     * scheduler, side actions run on subscription, success and error, and two maps turn the answer
     * into a PuzzleResponse.
     */
    public final Observable<PuzzleResponse> requestFeedList(final K3HomeRequestParams requestParams, @FlashRequestType final String requestType, final long waitTime) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "feed request start: " + requestParams.defaultIndex + ", requestType: " + requestType);
        FeedListParams feedListParams = requestParams.feedListParams;
        final boolean isFirstPage = feedListParams != null && feedListParams.pageNo == 0;
        K3HomePageApi api = RequestManager.createApi(K3HomePageApi.class);
        final boolean isFirstLoad = TextUtils.equals(requestType, "first_load");
        Observable errorObservable = Observable.error(new Exception("FeedListParams is NULL"));
        FeedListParams params = requestParams.feedListParams;
        Observable request = params != null ? api.fetchFeedListData(params, isFirstLoad) : errorObservable;
        // One-element array so the start, success and error action objects share one value that
        // any of them can change; a local long could not be written from inside those objects.
        final long[] requestStartTime = new long[1];
        // Passed only to the success action, one instance per request.
        final AtomicBoolean handled = new AtomicBoolean();
        return request.doOnSubscribe(new RequestStartAction(this, requestStartTime, isFirstLoad, requestType)).subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new FeedSuccessAction(this, isFirstPage, handled, waitTime, requestStartTime, isFirstLoad, requestParams, requestType))
                .doOnError(new FeedErrorAction(this, requestStartTime, isFirstLoad, requestParams, requestType))
                .map(new PuzzleResponseMapFunc()).map(new FeedResponseMapper(this, requestType, isFirstLoad, requestParams));
    }

    /**
     * Builds the market request. It writes expParams and requestEvent into
     * requestParams.marketParams before calling the API, so the caller's params keep the last
     * request event; partRefreshFeed and requestPage later read that field. Without marketParams
     * the stream fails with "MarketParams is NULL".
     */
    public final Observable<PuzzleResponse> requestMarketData(final K3HomeRequestParams requestParams, @FlashRequestType final String requestType, @RequestEvent final int requestEvent, final boolean needOrderData, final long waitTime) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "feed market start: " + requestParams.defaultIndex + ", requestType: " + requestType);
        K3HomePageApi api = RequestManager.createApi(K3HomePageApi.class);
        Observable request = Observable.error(new Exception("MarketParams is NULL"));
        final boolean isFirstLoad = TextUtils.equals(requestType, "first_load");
        MarketParams marketParams = requestParams.marketParams;
        if (marketParams != null) {
            marketParams.expParams = K3HomeUtils.getOrderTechSenseExpList();
            MarketParams params = requestParams.marketParams;
            params.requestEvent = requestEvent;
            request = api.fetchMarketData(params, isFirstLoad, requestEvent);
        }
        final long[] requestStartTime = new long[1];
        // Like requestStartTime, a one-element array so the start, success and error actions share
        // one mutable flag.
        final boolean[] marketFlags = new boolean[1];
        final AtomicBoolean handled = new AtomicBoolean();
        return request.doOnSubscribe(new MarketStartAction(this, requestStartTime, marketFlags, isFirstLoad, requestType, requestEvent, requestParams)).subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new MarketSuccessAction(this, handled, waitTime, requestStartTime, requestParams, requestType, requestEvent, isFirstLoad, marketFlags))
                .doOnError(new MarketErrorAction(this, requestStartTime, requestType, requestEvent, isFirstLoad, marketFlags))
                .map(new PuzzleResponseMapFunc()).map(new MarketResponseProcessor(this, needOrderData, requestType, requestEvent, isFirstLoad));
    }

    public final void updateBizTraceId(PuzzleResponse response) {
        mBizTraceId = PuzzleUtils.getBizTraceId(response);
        androidx.compose.animation.c.a(new StringBuilder("update bizTraceId: "), mBizTraceId, "Flash_K3HomePageRepo");
    }

    /**
     * Runs the first load. Both sides are requested with the same wait time, from getWaitTime(2)
     * for a first page and getWaitTime(1) otherwise. Each side's error is turned into a value, so
     * one failing side does not end the combined stream.
     */
    public final Observable startFirstLoad(K3HomeRequestParams requestParams, @RequestEvent int requestEvent) {
        // The home window id is refreshed before the requests are built; convertHeaderComponents
        // stamps this id into each DaltaVo item.
        K3HomeUtils.refreshHomeWindowId();
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "firstLoad loadParams:" + requestParams.toString() + ", requestType:first_load, requestEvent:" + requestEvent);
        FeedListParams feedListParams = requestParams.feedListParams;
        long waitTime = HomePageGridAbStrategy.getWaitTime(feedListParams != null && feedListParams.pageNo == 0 ? 2 : 1);
        Observable<PuzzleResponse> marketObservable = requestMarketData(requestParams, "first_load", requestEvent, true, waitTime).onErrorReturn(new c1());
        Observable<PuzzleResponse> feedObservable = requestFeedList(requestParams, "first_load", waitTime).onErrorReturn(new f0(requestParams));
        // replay().autoConnect() starts the requests at the first subscription, the internal one
        // below, and replays every emission to later subscribers. The first() returned to the
        // caller therefore still sees the first result without a second request.
        Observable shared = Observable.create(new DualRequestOnSubscribe(this, marketObservable, requestEvent, feedObservable)).replay().autoConnect();
        // Cancels the observer of any earlier first load, so emissions of an older stream no
        // longer reach HomePageResponseObserver.
        Subscription subscription = this.mSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
        }
        // Buffered so a slow observer does not cause backpressure errors; delivery is on IO while
        // a cached first load is running with sInstance set, and on the main thread otherwise.
        this.mSubscription = shared.onBackpressureBuffer()
                .observeOn((sHasCacheFirstLoading && sInstance != null) ? rx.schedulers.Schedulers.io() : MainThreadSchedulers.getMainScheduler())
                .subscribe(new HomePageResponseObserver(this));
        return shared.first();
    }

    @Override
    public Observable requestPage(K3HomeRequestParams requestParams) {
        androidx.camera.core.c.c(new StringBuilder("firstLoad sHasCacheFirstLoading:").append(sHasCacheFirstLoading).append(", loadParams")
                .append(requestParams.toString()).append(",sK3HomePageRepository:").append(sInstance)
                .append(",sMainTabActivityCreateTimes:"), "Flash_K3HomePageRepo", MainTabActivity.createCount);
        synchronized (K3HomePageRepository.class) {
            if (sHasCacheFirstLoading && sInstance != null && MainTabActivity.createCount == 1) {
                return null;
            }
            // The first request when no cached load has claimed it uses request event 2.
            if (!sFirstLoadRequested) {
                sFirstLoadRequested = true;
                CHomepageMeter.recordStep("request_home_data_on_homepage");
                return startFirstLoad(requestParams, 2);
            }
            // Later requests use the event requestMarketData last stored in marketParams, which
            // must be non-null.
            return startFirstLoad(requestParams, requestParams.marketParams.requestEvent);
        }
    }

    @Override // com.sankuai.sailor.flash.ListDataSource
    public Observable requestPageWithEvent(final K3HomeRequestParams requestParams, @RequestEvent int requestEvent, boolean needOrderData) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "refresh loadParams:" + requestParams.toString() + ", needOrderData:" + needOrderData);
        K3HomeUtils.refreshHomeWindowId();
        FeedListParams feedListParams = requestParams.feedListParams;
        long waitTime = HomePageGridAbStrategy.getWaitTime(feedListParams != null && feedListParams.pageNo == 0 ? 2 : 1);
        return Observable.zip(requestMarketData(requestParams, "refresh", requestEvent, needOrderData, waitTime).onErrorReturn(new MarketRefreshErrorHandler()),
                requestFeedList(requestParams, "refresh", waitTime).onErrorReturn(new K3CallHandler(requestParams)), new DualResponseCombiner(requestEvent));
    }

    @Override
    public Pair convertToResult(K3HomeResponse response, @FlashRequestType String requestType) {
        return parseResponse(response, requestType);
    }

    @Override
    public K3HomeResponse mergeData(K3HomeResponse newResponse, @Nullable K3HomeResponse oldResponse, @FlashRequestType String requestType) {
        if (newResponse != null) {
            if (K3HomeResponseUtils.isFirstOrRefreshType(requestType)) {
                return newResponse;
            }
            if (TextUtils.equals(requestType, "load_more")) {
                if (oldResponse == null) {
                    return newResponse;
                }
                K3HomeResponseUtils.mergeModuleBody(oldResponse, newResponse);
            }
        }
        return oldResponse;
    }

    /**
     * Converts a whole response into the four list sections and a change reason. first_load adds
     * market items unless the market side failed, plus feed items or an error item. refresh adds
     * only successful sides plus a feed error item, and load_more adds only feed body items.
     * Reasons: first_load gives 12 for market, 13 for feed, 11 for dual, else 0; refresh gives 21;
     * load_more 30; other types 0 with empty market, header and body sections.
     */
    public final Pair<FlashListWrapper, Integer> parseResponse(K3HomeResponse response, @FlashRequestType String requestType) {
        ArrayList feedHeaderItems = new ArrayList();
        ArrayList marketItems = new ArrayList();
        ArrayList feedBodyItems = new ArrayList();
        ArrayList feedFooterItems = new ArrayList();
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "parseResponse changeReason:0, requestType:" + requestType + ", dataFrom:" + response.dataFrom);
        int changeReason = 0;
        if (TextUtils.equals(requestType, "first_load")) {
            // Raises the converting thread's priority to -16 on Android's scale, where lower is
            // more urgent, for first-load conversion. The end of this branch sets it to 10, not
            // back to whatever it was before.
            android.os.Process.setThreadPriority(-16);
            PuzzleResponse marketData = response.marketData;
            if (marketData != null && !marketData.isError()) {
                // A market side still loading shows one loading item instead of content.
                if (response.marketData.isLoading()) {
                    marketItems.add(FeedListItems.marketLoadingItem());
                } else {
                    marketItems.addAll(convertMarketData(response.marketData));
                    CHomepageMeter.recordStep("requestMarket->convert");
                }
            }
            PuzzleResponse feedListData = response.feedListData;
            if (feedListData != null) {
                if (feedListData.isError()) {
                    PuzzleResponse errorResponse = response.feedListData;
                    // createErrorItem can return null, and then the body gets no error item.
                    FlashData errorItem = createErrorItem(errorResponse.code, errorResponse.msg);
                    if (errorItem != null) {
                        feedBodyItems.add(errorItem);
                    }
                } else if (response.feedListData.isLoading()) {
                    feedBodyItems.add(FeedListItems.feedLoadingItem());
                } else {
                    feedHeaderItems.addAll(convertFeedHeader(response.feedListData));
                    feedBodyItems.addAll(convertFeedBody(response.feedListData));
                    CHomepageMeter.recordStep("requestFeed->convert");
                }
            }
            String dataFrom = response.dataFrom;
            if ("market".equals(dataFrom)) {
                changeReason = 12;
            } else if ("feed".equals(dataFrom)) {
                changeReason = 13;
            } else if ("dual".equals(dataFrom)) {
                CHomepageMeter.recordStep("request_data_map_end");
                changeReason = 11;
            }
            android.os.Process.setThreadPriority(10);
        } else if (TextUtils.equals(requestType, "refresh")) {
            PuzzleResponse marketData = response.marketData;
            // On refresh, a market side that is not successful adds nothing, so the MARKET section
            // is empty.
            if (marketData != null && marketData.isSuccess()) {
                marketItems.addAll(convertMarketData(response.marketData));
            }
            PuzzleResponse feedListData = response.feedListData;
            if (feedListData != null) {
                if (feedListData.isSuccess()) {
                    feedHeaderItems.addAll(convertFeedHeader(response.feedListData));
                    feedBodyItems.addAll(convertFeedBody(response.feedListData));
                } else if (response.feedListData.isError()) {
                    PuzzleResponse errorResponse = response.feedListData;
                    FlashData errorItem = createErrorItem(errorResponse.code, errorResponse.msg);
                    if (errorItem != null) {
                        feedBodyItems.add(errorItem);
                    }
                }
            }
            changeReason = 21;
        } else if (TextUtils.equals(requestType, "load_more")) {
            feedBodyItems.addAll(convertFeedBody(response.feedListData));
            changeReason = 30;
        }
        FlashListWrapper listWrapper = new FlashListWrapper();
        listWrapper.addSection(FlashDataStore.SectionData.create("MARKET", marketItems));
        // Footer rule: one load-more item while more pages exist. Otherwise there is a no-more
        // tip, unless the body already holds a preheat item.
        if (!K3HomeResponseUtils.hasMorePage(response)) {
            if (!ComponentIdLists.hasPreheatItem(feedBodyItems)) {
                feedFooterItems.add(FeedListItems.noMoreTipsItem());
            }
        } else {
            feedFooterItems.add(FeedListItems.loadMoreItem());
        }
        listWrapper.addSection(FlashDataStore.SectionData.create("FEED_HEADER", feedHeaderItems));
        listWrapper.addSection(FlashDataStore.SectionData.create("FEED_BODY", feedBodyItems));
        listWrapper.addSection(FlashDataStore.SectionData.create("FEED_FOOTER", feedFooterItems));
        return new Pair<>(listWrapper, changeReason);
    }

    @Override
    public final void clear() {
        Objects.toString(sInstance);
        HomePageGridAbStrategy.reset();
        resetCache();
        sHasCacheFirstLoading = false;
        sInstance = null;
    }

    /**
     * Builds a feed-slot item. The slot is registered with FeedSlotManager by render type and
     * component id, and the item gets both dynamic layout data and FeedSlotItem info. It returns
     * null after reporting when jsonData is missing, when the preprocessor rejects the data, or
     * when anything else throws. A missing template or a failing preprocessor is reported, but the
     * item is still built.
     */
    public final FlashData buildComponentData(@NonNull Component component, @Nullable JSONObject itemJson) {
        ComponentProperties componentProperties = component.componentProperties;
        String renderType = componentProperties == null ? null : componentProperties.renderType;
        String slotName = FeedSlotManager.getInstance().registerSlot(renderType, component.componentId);
        FlashData flashData = FlashData.createNative(component.dataId, FeedSlotIdUtils.buildSlotId(slotName), component);
        // Both the template key and the slot id come from componentId; an empty id gives the
        // template name "".
        String templateName = TextUtils.isEmpty(component.componentId) ? "" : component.componentId;
        FlexboxTemplateInfo cachedTemplate = getCachedTemplate(templateName);
        if (component.jsonData == null) {
            Objects.toString(cachedTemplate);
            reportBuildFailure(component, templateName, "json_data_missing", null);
            return null;
        }
        try {
            JSONObject jsonData = new JSONObject(component.jsonData.toString());
            // layout_info is added before preprocessing, so a JsonPreprocessor sees the layout
            // too.
            if (component.layoutInfo != null) {
                jsonData.put("layout_info", new JSONObject(GsonUtil.getGson().toJson(component.layoutInfo)));
            }
            try {
                FeedSlotManager feedSlotManager = FeedSlotManager.getInstance();
                // A preprocessor registered for the template name wins; the render type is tried
                // only when none is registered for the name.
                JsonPreprocessor extraProcessor = feedSlotManager.getExtraProcessor(templateName);
                if (extraProcessor == null && component.componentProperties != null) {
                    extraProcessor = feedSlotManager.getExtraProcessor(component.componentProperties.renderType);
                }
                if (extraProcessor != null) {
                    jsonData = extraProcessor.preprocess(jsonData);
                }
            } catch (FeedSlotDataInvalidException e) {
                reportBuildFailure(component, templateName, "data_invalid:" + e.getErrorMessage(), e.getExtras());
                return null;
            } catch (Throwable th) {
                reportBuildFailure(component, templateName, "processor_failed", null);
            }
            // The component's jsonData is replaced by the processed JSON, so later readers of the
            // component see the preprocessed data.
            component.jsonData = GsonUtil.getGson().fromJson(jsonData.toString(), JsonElement.class);
            // itemJson is copied rather than changed, and the processed data goes under json_data
            // in the copy.
            JSONObject layoutData = itemJson == null ? new JSONObject() : new JSONObject(itemJson.toString());
            layoutData.put("json_data", new JSONObject(jsonData.toString()));
            // Without a cached template the url is "" and the path and version are null.
            // template_unavailable is reported only when both path and url are empty, and the item
            // is still built.
            String url = (cachedTemplate == null || TextUtils.isEmpty(cachedTemplate.templateUrl)) ? "" : cachedTemplate.templateUrl;
            String localPath = cachedTemplate == null ? null : cachedTemplate.templateLocalPath;
            String version = cachedTemplate == null ? null : cachedTemplate.templateVersion;
            // A fresh random UUID for every build, so two builds of the same component never share
            // one.
            String uuid = UUID.randomUUID().toString();
            if (cachedTemplate == null || (TextUtils.isEmpty(cachedTemplate.templateLocalPath) && TextUtils.isEmpty(cachedTemplate.templateUrl))) {
                reportBuildFailure(component, templateName, "template_unavailable", null);
            }
            DynamicItemData dynamicItemData = new DynamicItemData(templateName, url, localPath, version, layoutData, uuid, false, false);
            flashData.setDynamicLayoutData(dynamicItemData);
            HashMap hashMap = new HashMap();
            try {
                // Extras carry json_data as a Gson Map, falling back to an empty map when
                // conversion fails or yields null.
                Map map = GsonUtil.getGson().fromJson(jsonData.toString(), Map.class);
                hashMap.put("json_data", map == null ? new HashMap() : map);
            } catch (Throwable th) {
                hashMap.put("json_data", new HashMap());
            }
            hashMap.put("data_id", component.dataId);
            hashMap.put("builder_id", component.builderId);
            hashMap.put("component_id", component.componentId);
            FeedSlotItem.FeedSlotItemBuilder builder = FeedSlotItem.builder();
            builder.setSlotId(component.componentId);
            builder.setActionUrl(renderType);
            builder.setDynamicData(dynamicItemData.dynamicData);
            builder.setExtras(hashMap);
            flashData.setFeedSlotInfo(builder.build());
            return flashData;
        } catch (Throwable th) {
            reportBuildFailure(component, templateName, "wrapper_construct_failed", null);
            return null;
        }
    }

    public final void bindViewModel(K3HomeViewModel$ViewModelCallback viewModelCallback) {
    }

    /**
     * Body conversion; a null response gives an empty list.
     */
    public final ArrayList convertFeedBody(PuzzleResponse puzzleResponse) {
        Objects.toString(puzzleResponse);
        ArrayList arrayList = new ArrayList();
        if (puzzleResponse != null) {
            arrayList.addAll(convertModuleWrapper(puzzleResponse.moduleBody));
        }
        return arrayList;
    }

    /**
     * start and end are inclusive indexes into the body's component list, checked as in
     * convertModuleRange.
     */
    public final ArrayList convertFeedBodyRange(PuzzleResponse puzzleResponse, int start, int end) {
        ArrayList arrayList = new ArrayList();
        if (puzzleResponse != null) {
            arrayList.addAll(convertModuleRange(puzzleResponse.moduleBody, start, end));
        }
        return arrayList;
    }

    public final ArrayList convertFeedHeader(PuzzleResponse puzzleResponse) {
        ArrayList arrayList = new ArrayList();
        if (puzzleResponse != null) {
            arrayList.addAll(convertModuleWrapper(puzzleResponse.moduleHeader));
        }
        return arrayList;
    }

    /**
     * Market items come from the market response's header module through the header conversion,
     * not from a module body.
     */
    public final ArrayList convertMarketData(PuzzleResponse puzzleResponse) {
        ArrayList arrayList = new ArrayList();
        if (puzzleResponse != null) {
            arrayList.addAll(convertHeaderComponents(puzzleResponse));
        }
        return arrayList;
    }

    /**
     * Builds the feed error item on the preheat template. With the flexbox optimisation flag off,
     * it blocks the calling thread while loading that template, caches it, and returns null when
     * the load yields null. With the flag on, getTemplateInfo never returns null, so the item is
     * built even without a cached template.
     */
    @Nullable
    @WorkerThread
    public final FlashData createErrorItem(int code, String msg) {
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            FlexboxTemplateInfo templateInfo = (FlexboxTemplateInfo) loadFlexboxTemplate("kflexbox_sailor_c_area_preheat").toBlocking().first();
            if (templateInfo == null) {
                return null;
            }
            this.mTemplateCache.put("kflexbox_sailor_c_area_preheat", templateInfo);
        }
        return FeedListItems.feedErrorItem(code, msg, getTemplateInfo("kflexbox_sailor_c_area_preheat"));
    }

    /**
     * Builds a flexbox item. When a processor is registered for the template, it adds layoutInfo
     * to the component's jsonData, which must be a JsonObject, and runs processJson. It writes the
     * result into itemJson in place under json_data and uses processJsonObject's output as the
     * item JSON. An exception there leaves itemJson as the item JSON, with any earlier steps
     * already applied. itemJson and componentProperties must be non-null.
     */
    public final FlashData buildFlexboxItem(@NonNull Component component, @NonNull FlexboxTemplateInfo templateInfo, JSONObject itemJson, boolean useSkeleton) {
        JSONObject processedJson = itemJson;
        ComponentProcessor processor = (ComponentProcessor) this.mProcessors.get(templateInfo.templateName);
        System.currentTimeMillis();
        if (processor != null) {
            JsonElement jsonData = component.jsonData;
            try {
                ((JsonObject) jsonData).add("layoutInfo", GsonUtil.getGson().toJsonTree(component.layoutInfo));
                JsonElement processedElement = component.jsonData = processor.processJson(jsonData);
                itemJson.put("json_data", new JSONObject(processedElement.toString()));
                processedJson = processor.processJsonObject(itemJson);
                boolean initialized = BaselineState.initialized;
                BaselineState.getBuild();
            } catch (Exception e) {
                boolean initialized = BaselineState.initialized;
                BaselineState.getBuild();
            }
        }
        // The item is sticky only when stickType is 1. The template url, local path and version
        // come from templateInfo, and all may be null when getTemplateInfo supplied a placeholder.
        FlashData flashData = FlashData.createDynamicLayout(component.dataId, component.componentId, component, component.componentId, templateInfo.templateUrl, templateInfo.templateLocalPath, templateInfo.templateVersion, processedJson, component.componentProperties.stickType == 1, useSkeleton);
        JSONObject jsonDataObject = processedJson.optJSONObject("json_data");
        if (jsonDataObject != null) {
            // The tag is json_data's shopId, or null when absent.
            flashData.setTag(jsonDataObject.optString("shopId", null));
        }
        return flashData;
    }

    /**
     * Converts every component of the module. An empty list gives an end of -1, which the range
     * check rejects, so the result is empty.
     */
    public final ArrayList convertModuleWrapper(ModuleWrapper moduleWrapper) {
        System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        if (moduleWrapper != null) {
            List<Pair<Component, JSONObject>> componentPairs = moduleWrapper.componentPairs;
            if (componentPairs != null) {
                ArrayList converted = convertModuleRange(moduleWrapper, 0, componentPairs.size() - 1);
                System.currentTimeMillis();
                return converted;
            }
        }
        return arrayList;
    }

    /**
     * Converts components start..end, both inclusive, into items. Bounds outside the list give an
     * empty result rather than being clamped: with 5 components, (2, 7) returns nothing and (2, 4)
     * converts three. Components of an unknown kind, or whose builder returns null, are dropped,
     * so the result can be shorter than the range.
     */
    public final ArrayList convertModuleRange(ModuleWrapper moduleWrapper, int start, int end) {
        ArrayList arrayList = new ArrayList();
        if (moduleWrapper != null) {
            List<Pair<Component, JSONObject>> componentPairs = moduleWrapper.componentPairs;
            if (componentPairs != null) {
                int size = componentPairs.size();
                if (start >= 0 && end >= 0 && end < size && start <= end) {
                    for (int index = start; index <= end; index++) {
                        Pair<Component, JSONObject> pair = moduleWrapper.componentPairs.get(index);
                        Component component = pair.first;
                        JSONObject itemJson = pair.second;
                        JsonElement jsonData = component.jsonData;
                        // Every JSON-object jsonData is tagged in place with $pageScene "homepage"
                        // before conversion.
                        if (jsonData != null && jsonData.isJsonObject()) {
                            component.jsonData.getAsJsonObject().addProperty("$pageScene", "homepage");
                        }
                        FlashData flashData;
                        if (PuzzleUtils.isNativeComponent(component)) {
                            flashData = FlashData.createNative(component.dataId, component.componentId, component);
                        } else if (PuzzleUtils.isFlexboxComponent(component)) {
                            // With the optimisation flag on, getTemplateInfo never returns null,
                            // so this report happens only for a template missing from
                            // mTemplateCache while the flag is off.
                            FlexboxTemplateInfo templateInfo = getTemplateInfo(component.componentId);
                            if (templateInfo != null) {
                                DynamicConfig.getInstance().getClass();
                                flashData = buildFlexboxItem(component, templateInfo, itemJson, DynamicConfig.isEnableUseSkeleton());
                            } else {
                                HomePageMonitor.reportPuzzleItemError("Flexbox", component.componentId, "LocalPath is NULL");
                                boolean initialized = BaselineState.initialized;
                                BaselineState.getBuild();
                                flashData = null;
                            }
                        } else if (PuzzleUtils.isFeedslotComponent(component)) {
                            flashData = buildComponentData(component, itemJson);
                        } else {
                            flashData = null;
                        }
                        // Sticky settings and margins are attached only when the component carries
                        // them.
                        if (flashData != null) {
                            ComponentProperties componentProperties = component.componentProperties;
                            if (componentProperties != null) {
                                flashData.featureInfo = new StickyConfig(componentProperties);
                            }
                            LayoutInfo layoutInfo = component.layoutInfo;
                            if (layoutInfo != null) {
                                flashData.layoutInfo = new LayoutMargin(layoutInfo);
                            }
                            arrayList.add(flashData);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Converts a header module, as used for market data. Sticky components and components without
     * properties are skipped. Native components become native items, except the header top view,
     * which is built only if it also counts as custom/sub, flexbox or feed-slot. Flexbox and
     * feed-slot components are built as in convertModuleRange, but never with skeletons.
     */
    public final ArrayList convertHeaderComponents(PuzzleResponse puzzleResponse) {
        System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        ModuleWrapper moduleHeader = puzzleResponse.moduleHeader;
        if (moduleHeader != null) {
            List<Pair<Component, JSONObject>> componentPairs = moduleHeader.componentPairs;
            if (componentPairs != null) {
                // all DaltaVo components of the header are rendered together as one item
                boolean daltaVoItemAdded = false;
                for (Pair<Component, JSONObject> pair : componentPairs) {
                    Component component = pair.first;
                    JSONObject itemJson = pair.second;
                    JsonElement jsonData = component.jsonData;
                    if (jsonData != null && jsonData.isJsonObject()) {
                        component.jsonData.getAsJsonObject().addProperty("$pageScene", "homepage");
                    }
                    if (PuzzleUtils.isStickyComponent(component) || component.componentProperties == null) {
                        continue;
                    }
                    FlashData flashData;
                    if (PuzzleUtils.isNativeComponent(component) && !"native_sailor_c_home_page_header_top_view".equals(component.componentId)) {
                        flashData = FlashData.createNative(component.dataId, component.componentId, component);
                    } else {
                        boolean isCustomOrSub = PuzzleUtils.isCustomOrSubComponent(component);
                        MachMap machMap = null;
                        if (isCustomOrSub) {
                            // Only the first custom or sub component produces the DaltaVo item, at
                            // its own position; later ones add nothing. componentJSONObjectList
                            // must be non-null here.
                            if (!daltaVoItemAdded) {
                                System.currentTimeMillis();
                                // The item's data is a copy of the header module holding only the
                                // custom or sub component JSON objects, serialized with Gson and
                                // turned into a MachMap.
                                ModuleWrapper daltaVoWrapper = new ModuleWrapper();
                                daltaVoWrapper.moduleData = moduleHeader.moduleData;
                                daltaVoWrapper.extraData = moduleHeader.extraData;
                                daltaVoWrapper.layoutInfo = moduleHeader.layoutInfo;
                                daltaVoWrapper.componentJSONObjectList = new ArrayList();
                                for (JsonObject jsonObject : moduleHeader.componentJSONObjectList) {
                                    if (PuzzleUtils.isCustomOrSubJson(jsonObject)) {
                                        daltaVoWrapper.componentJSONObjectList.add(jsonObject);
                                    }
                                }
                                // If the JSON cannot be turned into a MachMap, the failure is
                                // logged and an empty MachMap is used, so the item is still
                                // created.
                                String json = GsonUtil.getGson().toJson(daltaVoWrapper);
                                try {
                                    machMap = DensityUtils2.toMachMap(new JSONObject(json));
                                } catch (Throwable th) {
                                    TunnelLogger.logFormattedThrowable("Flash_K3HomePageRepo", androidx.browser.trusted.h.c("convertMarketData: json parse error, json is ", json), th);
                                }
                                if (machMap == null) {
                                    machMap = new MachMap();
                                }
                                machMap.put("homeWindowId", K3HomeUtils.getHomeWindowId());
                                // The DaltaVo item takes the whole header module plus the map, and
                                // the sticky settings and margins of the component that produced
                                // it.
                                flashData = FlashData.createDaltaVo(moduleHeader, machMap);
                                System.currentTimeMillis();
                                daltaVoItemAdded = true;
                            } else {
                                flashData = null;
                            }
                        } else if (PuzzleUtils.isFlexboxComponent(component)) {
                            FlexboxTemplateInfo templateInfo = getTemplateInfo(component.componentId);
                            if (templateInfo != null) {
                                flashData = buildFlexboxItem(component, templateInfo, itemJson, false);
                            } else {
                                HomePageMonitor.reportPuzzleItemError("Flexbox", component.componentId, "LocalPath is NULL");
                                boolean initialized = BaselineState.initialized;
                                BaselineState.getBuild();
                                flashData = null;
                            }
                        } else if (PuzzleUtils.isFeedslotComponent(component)) {
                            flashData = buildComponentData(component, itemJson);
                        } else {
                            flashData = null;
                        }
                    }
                    if (flashData != null) {
                        ComponentProperties componentProperties = component.componentProperties;
                        if (componentProperties != null) {
                            flashData.featureInfo = new StickyConfig(componentProperties);
                        }
                        LayoutInfo layoutInfo = component.layoutInfo;
                        if (layoutInfo != null) {
                            flashData.layoutInfo = new LayoutMargin(layoutInfo);
                        }
                        arrayList.add(flashData);
                    }
                }
                System.currentTimeMillis();
            }
        }
        return arrayList;
    }

    /**
     * Returns the cached template for a name, or null. With the optimisation flag off it reads
     * mTemplateCache. With it on, it builds a FlexboxTemplateInfo from FlexboxResourceManager's
     * cached resource, named by the resource itself. Unlike getTemplateInfo, it returns null when
     * nothing is cached.
     */
    @Nullable
    public final FlexboxTemplateInfo getCachedTemplate(String templateName) {
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            return (FlexboxTemplateInfo) this.mTemplateCache.get(templateName);
        }
        FlexboxResources cachedResource = FlexboxResourceManager.getInstance().getCachedResource(templateName);
        if (cachedResource != null) {
            return new FlexboxTemplateInfo(cachedResource.getName(), cachedResource.url, cachedResource.version, cachedResource.localPath);
        }
        return null;
    }

    public final String getBizTraceId() {
        return this.mBizTraceId;
    }

    public final long getLastUpdateTime() {
        return this.mLastUpdateTime;
    }

    /**
     * Like getCachedTemplate, but with the flag on it never returns null: a missing resource gives
     * a FlexboxTemplateInfo with the requested name and null url, version and path. With the flag
     * off it can return null.
     */
    public final FlexboxTemplateInfo getTemplateInfo(String templateName) {
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            return (FlexboxTemplateInfo) this.mTemplateCache.get(templateName);
        }
        FlexboxResources cachedResource = FlexboxResourceManager.getInstance().getCachedResource(templateName);
        return cachedResource != null ? new FlexboxTemplateInfo(templateName, cachedResource.url, cachedResource.version, cachedResource.localPath) : new FlexboxTemplateInfo(templateName, null, null, null);
    }

    /**
     * Each subscription runs a new ApiResponseTask for the name on the IO scheduler; nothing
     * happens until something subscribes.
     */
    public final Observable<FlexboxTemplateInfo> loadFlexboxTemplate(String templateName) {
        return Observable.create(new ApiResponseTask(this, templateName)).onErrorReturn(new RenderUtils()).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * Fetches every flexbox and feed-slot template named in the header and body, all subscribed at
     * once on IO, and blocks the calling thread until they finish. It then stores the results in
     * mTemplateCache under their own template names. With no such components it returns at once.
     */
    public final void preloadTemplates(@NonNull PuzzleResponse puzzleResponse) {
        ArraySet arraySet = new ArraySet();
        arraySet.addAll(collectComponentIds(puzzleResponse.moduleHeader));
        arraySet.addAll(collectComponentIds(puzzleResponse.moduleBody));
        arraySet.toString();
        ArrayList templateRequests = new ArrayList();
        Iterator iterator = arraySet.iterator();
        while (iterator.hasNext()) {
            templateRequests.add(loadFlexboxTemplate((String) iterator.next()));
        }
        if (templateRequests.isEmpty()) {
            return;
        }
        for (FlexboxTemplateInfo templateInfo : (List<FlexboxTemplateInfo>) Observable.merge(templateRequests).filter(new p0()).toList().toBlocking().first()) {
            this.mTemplateCache.put(templateInfo.templateName, templateInfo);
            templateInfo.toString();
        }
    }

    /**
     * Requests the next feed page with no wait time and maps it with LoadMoreResponseMapper.
     */
    public final Observable<K3HomeResponse> loadMore(K3HomeRequestParams requestParams) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "loadMore loadParams:" + requestParams.toString());
        return requestFeedList(requestParams, "load_more", 0L).map(new LoadMoreResponseMapper(requestParams));
    }

    /**
     * Converts a one-sided response into only the sections it affects. A "market" response with
     * market data gives a MARKET section, empty when that side failed or is still loading. A
     * "feed" response with feed data gives the three feed sections, with the same error item and
     * footer rules as parseResponse.
     */
    public final FlashListWrapper mapExtraDataToListWrapper(K3HomeResponse response) {
        TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "mapExtraData2ListWrapper isMainThread:" + ThreadUtils.isMainThread());
        String dataFrom = response.dataFrom;
        boolean isMarket = TextUtils.equals(dataFrom, "market");
        String requestType = response.requestType;
        if (isMarket && response.marketData != null) {
            ArrayList marketItems = new ArrayList();
            PuzzleResponse marketData = response.marketData;
            if (!marketData.isError()) {
                if (marketData.isLoading()) {
                    TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "!!!!! ERROR: marketData is Requesting.");
                } else {
                    marketItems.addAll(convertMarketData(marketData));
                    if (TextUtils.equals(requestType, "first_load")) {
                        CHomepageMeter.recordStep("requestMarket->convert");
                    }
                }
            }
            FlashListWrapper listWrapper = new FlashListWrapper();
            listWrapper.addSection(FlashDataStore.SectionData.create("MARKET", marketItems));
            return listWrapper;
        }
        if (TextUtils.equals(dataFrom, "feed") && response.feedListData != null) {
            ArrayList feedHeaderItems = new ArrayList();
            ArrayList feedBodyItems = new ArrayList();
            ArrayList feedFooterItems = new ArrayList();
            PuzzleResponse feedListData = response.feedListData;
            if (feedListData.isError()) {
                FlashData errorItem = createErrorItem(feedListData.code, feedListData.msg);
                if (errorItem != null) {
                    feedBodyItems.add(errorItem);
                }
            } else if (feedListData.isLoading()) {
                TunnelLogger.logRawTagged("Flash_K3HomePageRepo", "!!!!! ERROR: feedListData is Requesting.");
            } else {
                feedHeaderItems.addAll(convertFeedHeader(feedListData));
                feedBodyItems.addAll(convertFeedBody(feedListData));
                if (TextUtils.equals(requestType, "first_load")) {
                    CHomepageMeter.recordStep("requestFeed->convert");
                }
            }
            if (!K3HomeResponseUtils.hasMorePage(response)) {
                if (!ComponentIdLists.hasPreheatItem(feedBodyItems)) {
                    feedFooterItems.add(FeedListItems.noMoreTipsItem());
                }
            } else {
                feedFooterItems.add(FeedListItems.loadMoreItem());
            }
            FlashListWrapper listWrapper = new FlashListWrapper();
            listWrapper.addSection(FlashDataStore.SectionData.create("FEED_HEADER", feedHeaderItems));
            listWrapper.addSection(FlashDataStore.SectionData.create("FEED_BODY", feedBodyItems));
            listWrapper.addSection(FlashDataStore.SectionData.create("FEED_FOOTER", feedFooterItems));
            return listWrapper;
        }
        // Any other response returns this same FlashListWrapper.INSTANCE object on every call.
        return FlashListWrapper.INSTANCE;
    }

    public final Observable<Pair<K3HomeResponse, FlashListWrapper>> getExtraSubject() {
        // asObservable hides the subject, so holders of the result can subscribe but not emit.
        return this.mExtraSubject.asObservable();
    }

    /**
     * The first instance built claims sInstance; the volatile field and the second check under the
     * class lock keep two threads from both claiming it. With the flexbox optimisation flag off,
     * the preheat template loads in the background into mTemplateCache and its errors are ignored.
     * The processors are then registered by template name.
     */
    public K3HomePageRepository() {
        if (sInstance == null) {
            synchronized (K3HomePageRepository.class) {
                if (sInstance == null) {
                    sInstance = this;
                }
            }
        }
        if (!HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext())) {
            loadFlexboxTemplate("kflexbox_sailor_c_area_preheat").subscribe(new Subscriber<FlexboxTemplateInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable th) {
                }

                @Override
                public void onNext(FlexboxTemplateInfo templateInfo) {
                    K3HomePageRepository.this.mTemplateCache.put("kflexbox_sailor_c_area_preheat", templateInfo);
                }
            });
        }
        this.mProcessors.put("kflexbox_sailor_c_home_page_feeds_card_golden", new GoldenCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_feeds_grocery_card", new GroceryCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_feeds_card_with_dishes_golden", new DishesGoldenCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_search_shop_card", new SearchShopCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_feeds_theme_card", new ThemeCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v3", new ShopDishEntranceV3Processor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_header_shop_dish_entrance_v4", new ShopDishEntranceV4Processor());
        this.mProcessors.put("native_sailor_c_home_page_header_new_user_hot_dish_v2", new NewUserHotDishProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_header_shop_banner_v3", new ShopBannerV3Processor());
        this.mProcessors.put("kflexbox_sailor_c_recent_order_entrance", new RecentOrderEntranceProcessor());
        this.mProcessors.put("kflexbox_sailor_c_brand_logo_card_v3", new BrandLogoCardProcessor());
        this.mProcessors.put("kflexbox_sailor_c_home_page_header_gathering_card_v3", new GatheringCardProcessor());
        this.mProcessors.put("kflexbox_sailor_mkt_resources_banner", new MarketBannerProcessor());
        this.mProcessors.put("kflexbox_sailor_mkt_resources_new_vertical_banner", new NewVerticalBannerProcessor());
        this.mProcessors.put("kflexbox_sailor_mkt_resources_vertical_banner_v2", new VerticalBannerV2Processor());
        this.mProcessors.put("kflexbox_sailor_c_old_user_sticky", new OldUserStickyProcessor());
        this.mProcessors.put("kflexbox_sailor_c_feedback_card", new FeedbackCardProcessor());
    }

    /**
     * The market part refresh's steps: an answer becomes a "market" response whose market slot
     * mergeFeedResponse copies into the page, and a failure becomes a "manual" response carrying
     * the error in the market slot, where the refresh's loading placeholder stood. Both go with
     * request event 1, as the part refresh is always sent.
     */
    public static final class PartMarketResponseMapper implements Func1 {
        /** true for the failure step (a Throwable in), false for the answer step (a PuzzleResponse in). */
        public final boolean error;

        public PartMarketResponseMapper(boolean error) {
            this.error = error;
        }

        @Override
        public Object call(Object obj) {
            if (!error) {
                return new K3HomeResponse("market", "part_refresh", 1, null, (PuzzleResponse) obj);
            }
            Throwable th = (Throwable) obj;
            PuzzleResponse failure = PuzzleResponse.error(ThrowableUtils.toErrorCode(th),
                    ErrorUtils.buildMessage("K3HomePageRepository", th));
            return new K3HomeResponse("manual", "part_refresh", 1, null, failure);
        }
    }
}
