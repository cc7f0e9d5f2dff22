/*
 * Holds the state and data of a sectioned list page and starts its loads. Every load first asks
 * updateState to move a FlashPageFsm state into a loading state, and gives up if the transition is
 * refused. Results come back through Rx chains built on the repository that deliver on a
 * main-thread scheduler. There, subscribers push list changes into listChangeLiveData and final
 * states into stateLiveData. Running work is tracked in loadSubscription, partSubscriptions and
 * subscriptions so that onCleared can cancel it.
 */
package com.sankuai.sailor.flash;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.globalpay.service.container.neo.recce.DeferredActionRunnable;
import com.sankuai.sailor.flash.model.FlashListChangeInfo;
import com.sankuai.sailor.flash.model.FlashListPlaceholder;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.state.FlashPageFsm;
import com.sankuai.sailor.flash.state.FlashPageState;
import com.sankuai.sailor.flash.state.FlashPageStateWrapper;
import com.sankuai.sailor.flash.utils.HomeResponseConverter;
import com.sankuai.sailor.flash.utils.NonStickyLiveData;
import com.sankuai.sailor.flash.event.FlashEventGamma;
import com.sankuai.sailor.homepage.k3.K3HomeViewModel;
import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;
import com.sankuai.sailor.infra.commons.thread.schedulers.MainThreadSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlashBaseListViewModel<A extends FlashListPlaceholder, B extends FlashListSpacer> extends ViewModel {

    private static final String TAG = "Flash_BaseListViewModel";

    /**
     * Starts as (UNKNOWN, INITIAL) so the first updateState has a non-null wrapper to read. Every
     * later value pairs the previous state with the new one.
     */
    public final MutableLiveData<FlashPageStateWrapper> stateLiveData = new MutableLiveData<>(new FlashPageStateWrapper(FlashPageState.UNKNOWN, FlashPageState.INITIAL));

    /**
     * Non-sticky, so a newly attached observer does not replay the last change. The string half is
     * a payload that ListChangeObserver reads for "delete" and "updateCard".
     */
    public final NonStickyLiveData<Pair<FlashListChangeInfo, String>> listChangeLiveData = new NonStickyLiveData<>();

    /**
     * Has no initial value, so getValue returns null until the first merge posts one. The merge
     * helpers therefore receive null as the current response.
     */
    public final MutableLiveData<B> homeResponseLiveData = new MutableLiveData<>();

    public final NonStickyLiveData refreshEventLiveData = new NonStickyLiveData<>();

    public final MutableLiveData<FlashEventGamma> eventLiveData = new MutableLiveData<>();


    public ListDataSource<A, B> repository;

    /**
     * refresh passes the negation of this flag to requestPageWithEvent as isUnited.
     */
    public boolean hasData = false;

    /**
     * Shared by firstLoad and refresh, so starting either one cancels a request of the other that
     * is still in flight.
     */
    @Nullable
    public Subscription loadSubscription;

    /**
     * Keyed by the caller's scene, so a new partUpdate for the same scene cancels the previous one
     * while other scenes keep running. Entries stay until onCleared.
     */
    public final HashMap<String, Subscription> partSubscriptions = new HashMap<>();
    /**
     * Filled only through addSubscription and cancelled only in onCleared.
     */
    public final ArrayList<Subscription> subscriptions = new ArrayList<>();


    public FlashBaseListViewModel(K3HomePageRepository repository) {
        // The double cast lets a K3HomePageRepository stand in as a ListDataSource of any A and B.
        // Because it is unchecked, a type mismatch only fails where a value is used.
        this.repository = (ListDataSource<A, B>) (ListDataSource) repository;
    }

    /**
     * A dry run of updateState: reports whether the FSM would accept next from the current state,
     * without setting anything. A null wrapper counts as refused.
     */
    public final boolean canUpdateState(@NonNull FlashPageState next, @NonNull String scene) {
        final FlashPageStateWrapper flashPageStateWrapper = stateLiveData.getValue();
        if (flashPageStateWrapper == null) {
            return false;
        }
        return FlashPageFsm.isValidTransition(flashPageStateWrapper.currentState, next, scene);
    }

    public final void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public boolean canRefresh() {
        return canUpdateState(FlashPageState.REFRESHING, "refresh");
    }

    public void firstLoad(@NonNull A requestParams) {
        TunnelLogger.logRawTagged(TAG, "firstLoad requestParams:" + requestParams + ", loadSubscription:" + loadSubscription + ", isSubscribed:" + (loadSubscription != null && !loadSubscription.isUnsubscribed()));
        // The FSM check comes before the cancel, so a refused first load leaves any running
        // request alone.
        if (!updateState(FlashPageState.FIRST_LOADING, "firstLoad")) {
            TunnelLogger.logRawTagged(TAG, "firstLoad: updateState FIRST_LOADING fail");
            return;
        }

        // Cancelling the older request keeps its late result from overwriting the state or list of
        // this one.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            TunnelLogger.logRawTagged(TAG, "firstLoad: cancel last request");
            loadSubscription.unsubscribe();
        }

        TunnelLogger.logRawTagged(TAG, "firstLoad: create firstLoad request");

        Observable loadSubscriptionObservable = repository.requestPage(requestParams);

        // A null observable means the repository already has a first load running. Instead of
        // sending a second request, a FirstLoadCallback is registered to receive that load's
        // outcome, and loadSubscription keeps its old, now unsubscribed, value.
        if (loadSubscriptionObservable == null) {
            TunnelLogger.logRawTagged(TAG, "has stared cache first load! so add firstLoadListener.");
            K3HomePageRepository.addFirstLoadListener(repository, new FirstLoadCallback(this));
            return;
        }

        // subscribeOn puts the request and the map conversion on the IO scheduler, unless the
        // source switches threads itself. FirstLoadSubscriber then runs on the main scheduler,
        // where setValue is allowed.
        loadSubscription = loadSubscriptionObservable
                .map(new FirstLoadResponseHandler(this))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.getMainScheduler())
                .subscribe(new FirstLoadSubscriber(this));
    }

    // Call on UIThread
    public final void dispatchListChange(@NonNull FlashListChangeInfo flashListChangeInfo) {
        // When the wrapper asks for clear-and-refresh, the list is first replaced by the shared
        // FlashListWrapper.INSTANCE with reason 50. A DeferredActionRunnable of type 4 then runs
        // at once if a refresh transition is currently allowed. Otherwise ReadyObserver is handed
        // that runnable and is notified of later state changes.
        if (flashListChangeInfo.flashListWrapper.needsClearAndRefresh()) {
            listChangeLiveData.setValue(new Pair<>(new FlashListChangeInfo(FlashListWrapper.INSTANCE, "updateAll", 50), " "));
            final DeferredActionRunnable deferredActionRunnable = new DeferredActionRunnable(this, 4);
            if(canRefresh()) {
                deferredActionRunnable.run();
            } else {
                // observeForever is not tied to any lifecycle, so ReadyObserver stays attached
                // until removeObserver is called for it.
                stateLiveData.observeForever(new ReadyObserver(this, deferredActionRunnable));
            }
        } else {
            listChangeLiveData.setValue(new Pair<>(flashListChangeInfo, ""));
        }
    }

    public final <M> boolean partUpdate(
            @NonNull Observable<M> observable,
            @NonNull  String scene,
            @FlashListChangeInfo.ChangeReason int changeReason,
            HomeResponseConverter<B, M, B> converter,
            Func1<? super M, ? extends FlashListWrapper> mapper,
            @Nullable Runnable runnable
    ) {
        FlashPageStateWrapper flashPageStateWrapper = stateLiveData.getValue();
        // With a null wrapper prevState becomes UNKNOWN, but updateState below then returns false,
        // so that value is never used.
        FlashPageState prevState = flashPageStateWrapper != null ? flashPageStateWrapper.currentState : FlashPageState.UNKNOWN;
        String localScene = "partUpdate_".concat(scene);
        // Returns false with no subscription made when LOADING_MORE is refused. For example, from
        // REFRESH_SUCCESS with scene "coupon", the state goes to LOADING_MORE under
        // "partUpdate_coupon". ListUpdateSubscriber later asks for REFRESH_SUCCESS under the same
        // scene.
        if (!updateState(FlashPageState.LOADING_MORE, localScene)) {
            return false;
        }

        Subscription lastSubscription = partSubscriptions.get(scene);
        if (lastSubscription != null) {
            lastSubscription.unsubscribe();
        }

        // PartMerger and ListUpdateSubscriber both take a K3HomeViewModel, so this method requires
        // the instance to be one.
        K3HomeViewModel model = (K3HomeViewModel) this;
        // doOnNext merges each raw item into the home response through the converter before map
        // turns it into a list wrapper. With no subscribeOn, both steps run on the thread the
        // source emits on, and only the subscriber moves to the main thread.
        Subscription subscription = observable
                .doOnNext(new RefreshResponseHandler.PartMerger(model, converter))
                .map(mapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListUpdateSubscriber(model, prevState, scene, runnable, changeReason));

        // Stored under the caller's scene rather than the prefixed localScene.
        partSubscriptions.put(scene, subscription);
        return true;
    }

    /**
     * Uses the same cancel-and-replace of loadSubscription as firstLoad, but has no
     * null-observable path. RefreshResponseHandler sees each response as a side effect before
     * ResultMapper converts it, and RefreshSubscriber handles the result on the main thread.
     */
    public final void refresh(@NonNull A requestParams, @RequestEvent int requestEvent) {
        if(!updateState(FlashPageState.REFRESHING, "refresh")) {
            return;
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        boolean isUnited = ! hasData;
        loadSubscription = repository
                .requestPageWithEvent(requestParams, requestEvent, isUnited)
                .doOnNext(new RefreshResponseHandler(this))
                .map(new RefreshResponseHandler.ResultMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber(this));
    }

    public final void updateSection(@NonNull final FlashListWrapper flashListWrapper, @FlashListChangeInfo.ChangeReason int changeReason) {
        // Routed through dispatchListChange so that a wrapper asking for clear-and-refresh is
        // handled the same way as any other list change.
        dispatchListChange(new FlashListChangeInfo(flashListWrapper, "updateSection", changeReason));
    }

    /**
     * The single gate for every state change. It reads the current wrapper, asks FlashPageFsm
     * whether the move is valid for this scene, and only then sets the new wrapper. For example,
     * from INITIAL with FIRST_LOADING and "firstLoad", an accepted move sets (INITIAL,
     * FIRST_LOADING) and returns true. Because it uses setValue, callers must be on the main
     * thread.
     */
    public final boolean updateState(@NonNull FlashPageState stateNext, @NonNull String scene) {
        FlashPageStateWrapper flashPageStateWrapper = stateLiveData.getValue();
        if (flashPageStateWrapper == null) {
            return false;
        }

        FlashPageState prev = flashPageStateWrapper.currentState;
        if (!FlashPageFsm.isValidTransition(prev, stateNext, scene)) {
            return false;
        }

        TunnelLogger.logFormattedWithTag(TAG, "Scene: " + scene + ", " + prev + " -> " + stateNext);

        // Keeping the old state in the wrapper lets observers such as FragmentStateObserver branch
        // on where the page came from.
        stateLiveData.setValue(new FlashPageStateWrapper(prev, stateNext));
        return true;
    }


    public final rx.Completable waitRequestDone() {
        // These six are the terminal outcomes of a first load or refresh. Loading states and
        // LOADING_MORE are not in the list.
        final List<FlashPageState> finishState = Arrays.asList(FlashPageState.FIRST_LOAD_SUCCESS,FlashPageState.FIRST_LOAD_EMPTY,
                FlashPageState.FIRST_LOAD_ERROR,FlashPageState.REFRESH_SUCCESS,
                FlashPageState.REFRESH_EMPTY,FlashPageState.REFRESH_ERROR);
        LiveData<FlashPageStateWrapper> liveData = stateLiveData;

        TunnelLogger.logRawTagged(TAG, "waitRequestDone: currentState=" + liveData.getValue());

       // If the current state is already terminal, the Completable completes at once. Otherwise
       // nothing is observed until the caller subscribes.
       if (liveData.getValue() != null && finishState.contains(liveData.getValue().currentState)) {
            return rx.Completable.complete();
        }
       TunnelLogger.logRawTagged(TAG, "waitRequestDone: Need Wait.");

        // Subscribing on the main scheduler is needed because WaitRequestSubscribe calls
        // observeForever, which LiveData only allows on the main thread.
        return rx.Completable.create(new WaitRequestSubscribe(this, finishState)).subscribeOn(MainThreadSchedulers.getMainScheduler());
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Cancels the load, lets the repository clear itself, then cancels every part and extra
        // subscription. The maps are emptied so their cancelled subscriptions are not kept.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        repository.clear();

        for (Map.Entry<String, Subscription> entry : partSubscriptions.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().unsubscribe();
            }
        }
        partSubscriptions.clear();

        for (Subscription s: subscriptions) {
            if (s != null) {
                s.unsubscribe();
            }
        }
        subscriptions.clear();
    }

}
