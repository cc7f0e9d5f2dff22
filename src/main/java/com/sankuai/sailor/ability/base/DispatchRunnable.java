/*
 * Does one of three jobs, picked by a kind code. Kind 0 makes a blocking Compass request and posts
 * each outcome back to the main thread for a LionFetchCallback. Kind 1 applies a tab response to a
 * list view model. Any other kind scrolls a shop list to an item. CompassFetchEvent creates kind 0
 * and runs it on a background thread.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.compass.LionFetchCallback;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.kmp.shop.android.component.productlist.list.MPSLShopList;
import com.sankuai.waimai.machpro.base.MachMap;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Kind picks how the fields are read. Kind 0: params, url, listener. Kind 1: the list view model,
 * response, wrapper. Any other kind: shop list and two MachMaps.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object a1, Object a2, Object a3, int kind) {
        this.kind = kind;

        this.first = a1;
        this.second = a2;
        this.third = a3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Map params = (Map) first;
                String url = (String) second;
                LionFetchCallback listener = (LionFetchCallback) third;
                try {
                    Call<ErrorBody> call = I18nCompassTask.createNetService().getCompassInfo(
                            url,
                            com.sankuai.meituan.retrofit2.f0.c(
                                    "application/json; charset=utf-8",
                                    new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8)
                            )
                    );
                    // execute blocks the current thread until the response arrives, so kind 0 has
                    // to run off the main thread.
                    Response<ErrorBody> execute = call.execute();

                    // A null response is not parsed. A runnable built from the listener is posted
                    // to the main thread and the method returns.
                    if (execute == null) {
                        ThreadUtils.postToMain(new androidx.camera.video.l(listener, 1));
                        return;
                    }

                    // try-with-resources closes the body once it has been read, also when parsing
                    // throws.
                    try (ErrorBody body = execute.getBody()) {
                        if (body == null) {
                            ThreadUtils.postToMain(new androidx.camera.video.m(listener, 1));
                            return;
                        }
                        JSONObject object = new JSONObject(body.string());
                        // CallbackRunnable kind 0 calls onLionResult(object, null) on the main
                        // thread.
                        ThreadUtils.postToMain(new CallbackRunnable(listener, object, 0));
                    }
                } catch (Throwable e) {
                    // Any throwable from the call, the body read or the JSON parse becomes
                    // onLionResult(null, e) on the main thread.
                    ThreadUtils.postToMain(() -> listener.onLionResult(null, e));
                }
                break;
            }
            case 1: {
                CommonListActivityViewModel viewModel = (CommonListActivityViewModel) first;
                // Same steps as CallbackRunnable kind 1, except that the response and wrapper
                // arrive directly rather than inside a FlashResult.
                viewModel.onTabResponse((CommonListResponse) second, (FlashListWrapper) third);
                viewModel.loadingLiveData.setValue(false);
                break;
            }
            default: {
                ((MPSLShopList) first).performScrollToItem((MachMap) second, (MachMap) third, true);
                break;
            }
        }

    }
}
