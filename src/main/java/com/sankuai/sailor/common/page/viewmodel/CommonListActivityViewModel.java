/*
 * Coordinates the first load of a tabbed list page and keeps one result per tab. loadData either
 * waits on a pending pre-request keyed by pageInfo.preRequestSessionId or asks the repository for
 * page 0. Results reach the main thread through handler or the subscribers. onTabResponse then
 * picks the current tab, stores the response and wrapper under that tab's key in resultsByTab, and
 * publishes the tab list. setRepository must run before setPageInfo, and pageInfo must be set
 * before loadData; onCleared cancels every load still held in subscriptions and empties
 * resultsByTab.
 */
package com.sankuai.sailor.common.page.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.meituan.multiprocess.Logger;
import com.alvotia.internal.ViewModelListTask;
import com.meituan.android.internationCashier.bridge.LoadErrorAction;
import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.sankuai.meituan.retrofit2.PageSpeedRequestFactory;
import com.sankuai.sailor.ability.base.DispatchRunnable;
import com.sankuai.sailor.common.page.model.PageExtraInfo;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.common.page.network.CommonListParams;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.repository.CommonListPreRequestManager;
import com.sankuai.sailor.common.page.repository.CommonListRepository;
import com.sankuai.sailor.flash.model.FlashListWrapper;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CommonListActivityViewModel extends ViewModel {
    private static final String TAG = "CommonListActivityViewModel";

    /**
     * Bound to the main looper so posted results run where LiveData.setValue may be called;
     * postAtFrontOfQueue puts a pre-request result ahead of other queued messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CommonListRepository repository;
    /**
     * Collects every load subscription so onCleared can cancel them together.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 不写死tab的key，tab个数随接口返回动态变化
     */
    public final HashMap<String, Pair<CommonListResponse, FlashListWrapper>> resultsByTab = new HashMap<>();
    /**
     * Holds the last tab list passed to onTabResponse; it is null until the first one arrives,
     * which shouldUpdateTabs treats differently from an empty list.
     */
    public final MutableLiveData<List<TabInfo>> tabInfosLiveData = new MutableLiveData<>();
    /**
     * Key into resultsByTab for the tab being shown; it is empty until a tab is picked, and a
     * response with no tabs stores its result under this value as it stands.
     */
    public String currentTab = "";
    public PageExtraInfo pageInfo;
    /**
     * TRUE while a loadData call is in progress; a second call made while it is TRUE returns
     * without loading.
     */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(Boolean.FALSE);

    public PageSpeedRequestFactory requestContext;

    /**
     * Hook for subclasses to add request parameters; this class returns null, which is passed to
     * buildParams unchanged.
     */
    public HashMap<String, String> getExtraParams() {
        return null;
    }

    public final String getCurrentTab() {
        return currentTab;
    }

    public final PageExtraInfo getPageInfo() {
        return pageInfo;
    }

    public final MutableLiveData<List<TabInfo>> getTabInfosLiveData() {
        return tabInfosLiveData;
    }

    /**
     * Returns null for a tab that has no stored result yet.
     */
    public final Pair<CommonListResponse, FlashListWrapper> getResult(String tabKey) {
        return resultsByTab.get(tabKey);
    }

    public final MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * Decides whether a response should replace the tab list by comparing only emptiness, not
     * contents. A null new list gives false. With no current list, any non-null new list gives
     * true, even an empty one. An empty current list gives true only for a non-empty new list, and
     * a non-empty current list gives false, so [a,b] followed by [a,c] is not applied.
     */
    public final boolean shouldUpdateTabs(List<TabInfo> newTabInfos) {
        if (newTabInfos == null) {
            return false;
        }
        List<TabInfo> curTabInfos = tabInfosLiveData.getValue();
        if (curTabInfos != null && curTabInfos.isEmpty() && newTabInfos.isEmpty()) {
            Logger.info(TAG, "new response: newTabInfos is empty, curTabInfos is empty");
            return false;
        } else if (curTabInfos != null && !curTabInfos.isEmpty() && newTabInfos.isEmpty()) {
            Logger.info(TAG, "new response: newTabInfos is empty, curTabInfos is not empty");
            return false;
        } else if (curTabInfos != null && curTabInfos.isEmpty() && !newTabInfos.isEmpty()) {
            Logger.info(TAG, "new response: newTabInfos is not empty, curTabInfos is empty");
            return true;
        } else if (curTabInfos == null) {
            Logger.info(TAG, "new response: curTabInfos == null && newTabInfos != null");
            return true;
        } else {
            Logger.info(TAG, "new response: tabInfos are not changed");
            return false;
        }
    }

    /**
     * Starts the first load; pageInfo and repository must already be set. Both branches end by
     * clearing the session id from pageInfo, so later calls go straight to the network path.
     */
    public final void loadData() {
        Boolean loadingValue = Boolean.TRUE;
        MutableLiveData<Boolean> loadingLiveData = this.loadingLiveData;
        if (loadingValue.equals(loadingLiveData.getValue())) {
            return;
        }
        // Set before branching so any call arriving while the listener waits is dropped by the
        // check above.
        loadingLiveData.setValue(loadingValue);

        // 如果有预请求结果，先使用预请求结果
        if (!TextUtils.isEmpty(pageInfo.preRequestSessionId) &&
                CommonListPreRequestManager.getInstance().isPending(pageInfo.preRequestSessionId)) {
            Logger.infoFormat(TAG, "load: using pre request result, sessionId: {0}", pageInfo.preRequestSessionId);
            // The listener is called when the pending pre-request finishes and unregisters itself
            // after handling the outcome.
            CommonListPreRequestManager.getInstance().addResponseListener(pageInfo.preRequestSessionId, new CommonListPreRequestManager.ResponseListener() {
                @Override
                public void onResponse(CommonListResponse response, FlashListWrapper wrapper) {
                    if (response != null && wrapper != null) {
                        // Posted to the front of the queue so the pre-requested page is applied
                        // before other pending main-thread work; the runnable gets this view
                        // model, both results and the code 1.
                        handler.postAtFrontOfQueue(new DispatchRunnable(CommonListActivityViewModel.this, response, wrapper, 1));
                        Logger.infoFormat(TAG, "load: success to use pre request result, sessionId: {0}", pageInfo.preRequestSessionId);
                    } else {
                        // 预请求失败，走网络请求
                        Subscription subscription = repository.load(
                                CommonListParams.buildParams(0,
                                        CommonListParams.PAGE_SIZE,
                                        null,
                                        null,
                                        pageInfo.extraParams,
                                        getExtraParams()),
                                "first_load", null).subscribe(
                                new ViewModelListTask(CommonListActivityViewModel.this),
                                new LoadErrorAction(CommonListActivityViewModel.this));
                        subscriptions.add(subscription);
                        Logger.warnFormat(TAG, "load: fail to use pre request result, sessionId: {0}", pageInfo.preRequestSessionId);
                    }

                    // Unregistering and clearing the id in both outcomes keeps a later loadData
                    // from waiting on a session that has already answered.
                    CommonListPreRequestManager.getInstance().removeResponseListener(pageInfo.preRequestSessionId);
                    pageInfo.preRequestSessionId = null;
                    pageInfo.extraParams.remove("preRequestSessionId");
                }

                @Override
                public void onLoadDataEnd() {
                    ((MetricsSpeedMeterTask) requestContext.delegate).recordStep("page_load_data_end");
                }
            });
        } else {
            Logger.info(TAG, "load: no pre request result, load from network");

            // With no pending pre-request, the id and its extra parameter are dropped so the
            // network request carries no stale session.
            pageInfo.preRequestSessionId = null;
            pageInfo.extraParams.remove("preRequestSessionId");
            Subscription subscription = repository.load(CommonListParams.buildParams(0, CommonListParams.PAGE_SIZE, null, null, pageInfo.extraParams, getExtraParams()),
                    "first_load", null).subscribe(new ViewModelListTask(this), new LoadErrorAction(this));
            subscriptions.add(subscription);
        }
    }

    /**
     * Picks the current tab from a response and stores the result under it; response.tabInfos must
     * be non-null. The first tab with selected set wins: [a, b*] gives currentTab b. With none
     * selected, a non-empty currentTab is kept and the matching tab is marked selected ([a, b]
     * with current b gives b*). An empty currentTab falls back to the first tab ([a, b] gives a).
     * The result is stored under currentTab even if no tab matches it.
     */
    @CallSuper
    @MainThread
    public void onTabResponse(CommonListResponse response, FlashListWrapper wrapper) {
        List<TabInfo> tabInfos = response.tabInfos;
        for (int i = 0; i < tabInfos.size(); i++) {
            TabInfo tabInfo = tabInfos.get(i);
            if (tabInfo.selected) {
                currentTab = tabInfo.value;
                resultsByTab.put(tabInfo.value, new Pair<>(response, wrapper));
                Logger.infoFormat(TAG, "success to load tab, tab size: {0}, cur tab: {1}", tabInfos.size(), currentTab);
                break;
            } else if (i == tabInfos.size() - 1) {
                Logger.infoFormat(TAG, "not find selected tab, tab size: {0}, cur tab: {1}", tabInfos.size(), currentTab);
                if (!TextUtils.isEmpty(currentTab)) {
                    for (int j = 0; j < tabInfos.size(); j++) {
                        TabInfo curTabInfo = tabInfos.get(j);
                        if (currentTab.equals(curTabInfo.value)) {
                            curTabInfo.selected = true;
                            break;
                        }
                    }
                    resultsByTab.put(currentTab, new Pair<>(response, wrapper));
                } else {
                    TabInfo tabInfo1 = tabInfos.get(0);
                    resultsByTab.put(tabInfo1.value, new Pair<>(response, wrapper));
                    currentTab = tabInfo1.value;
                }
            }
        }

        // An empty list skips the loop, so the result goes under the current key, which may be the
        // empty string.
        if (tabInfos.isEmpty()) {
            Logger.info(TAG, "tabInfos is empty, only one tab");
            resultsByTab.put(currentTab, new Pair<>(response, wrapper));
        }
        // Published after currentTab and resultsByTab are updated, so observers read state that is
        // already consistent.
        tabInfosLiveData.setValue(response.tabInfos);
    }

    /**
     * A null tab is ignored; an empty string is stored.
     */
    public final void setCurrentTab(String tab) {
        if (tab == null) {
            return;
        }
        this.currentTab = tab;
    }

    public final void setRequestContext(PageSpeedRequestFactory requestContext) {
        this.requestContext = requestContext;
    }

    /**
     * Passes the page's subtitle to the repository as its API path, so setRepository must be
     * called first.
     */
    public final void setPageInfo(PageExtraInfo pageExtraInfo) {
        this.pageInfo = pageExtraInfo;
        this.repository.setApiPath(pageExtraInfo.subtitle);
    }

    public final void setRepository(CommonListRepository repository) {
        this.repository = repository;
    }

    /**
     * Cancels all loads still subscribed and drops cached tab results when the view model is
     * destroyed.
     */
    @CallSuper
    @Override
    public final void onCleared() {
        super.onCleared();
        subscriptions.unsubscribe();
        resultsByTab.clear();
    }
}
