/*
 * Prepares a session with a single common-info request that also carries the delivery task id,
 * with no rider lookup. Inputs are checked and parsed as in CimSessionStrategy, and an anonymous
 * subscriber captures the activity, token and parsed ids. On an error or invalid response it shows
 * the error panel; on a valid response it passes the whole response to BaseSessionStrategy.j. Both
 * callbacks first check the token, so answers for a replaced or closed attempt are dropped.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import android.content.Intent;

import com.android.meituan.multiprocess.i;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

public final class DimSessionStrategy extends BaseSessionStrategy {

    @Override
    public final void start(final IMLoadingActivity activity, final Intent intent, final int requestToken) {

        // The attempt ends before any id is parsed when l returns false or i returns true.
        if (!BaseSessionStrategy.l(activity, intent, requestToken)) {

            return;

        }

        if (BaseSessionStrategy.i(activity, intent)) {

            return;

        }

        final String userUid = intent.getStringExtra("extra_user_dx_uid");

        final String courierUid = intent.getStringExtra("extra_courier_dx_uid");

        final String orderViewId = intent.getStringExtra("extra_order_view_id");

        final String deliveryTaskId = intent.getStringExtra("extra_delivery_task_id");

        final String virtualId = intent.getStringExtra("extra_virtual_order_id");

        final int from = intent.getIntExtra("extra_from", 0);

        final long userDxUid = e0.n(userUid);

        final long courierDxUid = e0.n(courierUid);

        final long orderId = e0.n(orderViewId);

        // When BaseSessionStrategy.o returns false, nothing else runs: no call to d and no
        // request.
        if (!BaseSessionStrategy.o(activity, requestToken, userDxUid, courierDxUid, orderId)) {

            return;

        }

        BaseSessionStrategy.d(orderViewId, deliveryTaskId);

        RequestManager.subscribe(

            RequestManager.createApi(IMServerApi.class)

                .getDIMCommonInfo(userDxUid, courierDxUid, orderId, deliveryTaskId),

            new RequestManager.CompletionSubscriber() {

                @Override

                public final void onError(Throwable throwable) {

                    // A stale answer, from before a Refresh or after the screen closed, is dropped
                    // without showing anything.
                    if (!activity.isCurrentRequest(requestToken)) {

                        i.m(

                            "SailorImSdk",

                            "getDIMCommonInfo onError but loading activity canceled");

                        return;

                    }

                    i.f(

                        "SailorImSdk",

                        "getDIMCommonInfo " + (throwable == null ? "throwable is null" : throwable.getMessage()),

                        throwable);

                    // The throwable, possibly null, goes to BaseSessionStrategy.n before the error
                    // panel appears.
                    BaseSessionStrategy.n(throwable);

                    activity.showError(requestToken);

                }

                @Override

                public final void onNext(Object o) {

                    BaseResponse response = (BaseResponse) o;

                    if (!activity.isCurrentRequest(requestToken)) {

                        i.m(

                            "SailorImSdk",

                            "getDIMCommonInfo onNext but loading activity canceled");

                        return;

                    }

                    i.m(

                        "SailorImSdk",

                        "getDIMCommonInfo onNext response" + response);

                    // Uses the same validity check as the CIM path. The whole response is handed
                    // to BaseSessionStrategy.j, not only its payload.
                    if (BaseSessionStrategy.e(response)) {

                        BaseSessionStrategy.j(activity, requestToken, userDxUid, courierDxUid, orderViewId, from, deliveryTaskId, virtualId, response);

                    } else {

                        // An invalid response goes to BaseSessionStrategy.m and then shows the
                        // error; Refresh then starts a new attempt with a new token.
                        BaseSessionStrategy.m(response);

                        activity.showError(requestToken);

                    }

                }

            },

            DimSessionStrategy.class.getSimpleName() + System.currentTimeMillis());

    }

}
