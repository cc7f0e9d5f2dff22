/*
 * Prepares a session by running a common-info request and, when ImSessionManager.isImHornEnabled()
 * is true, a rider-info request at the same time. Both subscribers write into one SessionState and
 * call dispatch after each answer; dispatch waits until both are done, except that a failed
 * common-info result shows the error at once. When the rider data names a different positive
 * courier, the screen restarts with that courier; otherwise the common-info response goes to
 * BaseSessionStrategy.j. Each callback first checks the captured token, so answers for an outdated
 * attempt are dropped.
 */
package com.sankuai.sailor.oversea.im.ui.im_loading.strategy;

import android.content.Intent;

import com.android.meituan.multiprocess.i;
import com.facebook.react.uimanager.e0;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.base.network.bean.IMCommonInfo;
import com.sankuai.sailor.oversea.im.api.bean.IMRiderInfo;
import com.sankuai.sailor.oversea.im.api.service.IMRiderInfoApi;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.ui.im_loading.IMLoadingActivity;

public final class CimSessionStrategy extends BaseSessionStrategy {

    /**
     * Per-attempt state shared by both subscribers and dispatch: the parsed inputs are fixed,
     * while the done, valid and result fields fill in as each request answers.
     */
    public static final class SessionState {

        public final IMLoadingActivity activity;

        public final int requestToken;

        public final String userUid;

        public final String oldCourierUid;

        public final String orderViewId;

        public final String deliveryTaskId;

        public final String virtualOrderId;

        public final int from;

        public final long userDxUid;

        public final long courierDxUid;

        /**
         * True once the common-info request has answered, with or without success; commonInfoValid
         * then tells which.
         */
        public boolean commonInfoDone;

        public boolean commonInfoValid;

        public BaseResponse<IMCommonInfo> commonInfo;

        public boolean riderDone;

        /**
         * Stays false on an error or unusable response, in which case dispatch ignores riderInfo
         * and goes on with common info.
         */
        public boolean riderValid;

        public IMRiderInfo riderInfo;

        public SessionState(IMLoadingActivity activity,

                     int requestToken,

                     String userUid,

                     String oldCourierUid,

                     String orderViewId,

                     String deliveryTaskId,

                     String virtualOrderId,

                     int from,

                     long userDxUid,

                     long courierDxUid,

                     long orderId,

                     boolean hasDelivery) {

            this.activity = activity;

            this.requestToken = requestToken;

            this.userUid = userUid;

            this.oldCourierUid = oldCourierUid;

            this.orderViewId = orderViewId;

            this.deliveryTaskId = deliveryTaskId;

            this.virtualOrderId = virtualOrderId;

            this.from = from;

            this.userDxUid = userDxUid;

            this.courierDxUid = courierDxUid;

            // Without a rider request there is nothing to wait for.
            this.riderDone = !hasDelivery;

        }

    }

    @Override
    public final void start(final IMLoadingActivity activity, final Intent intent, final int requestToken) {

        // Either check can end the attempt before any id is parsed: when BaseSessionStrategy.l
        // returns false or BaseSessionStrategy.i returns true.
        if (!BaseSessionStrategy.l(activity, intent, requestToken)) {

            return;

        }

        if (BaseSessionStrategy.i(activity, intent)) {

            return;

        }

        final String userUid = intent.getStringExtra("extra_user_dx_uid");

        final String oldCourierUid = intent.getStringExtra("extra_courier_dx_uid");

        final String orderViewId = intent.getStringExtra("extra_order_view_id");

        final String deliveryTaskId = intent.getStringExtra("extra_delivery_task_id");

        final String virtualOrderId = intent.getStringExtra("extra_virtual_order_id");

        final int from = intent.getIntExtra("extra_from", 0);

        // The ids are parsed with e0.n; the raw uid strings are also kept in state for
        // restartWithCourier and the courier-change message.
        final long userDxUid = e0.n(userUid);

        final long courierDxUid = e0.n(oldCourierUid);

        final long orderId = e0.n(orderViewId);

        // When BaseSessionStrategy.o returns false, the attempt stops before d is called or any
        // request is sent.
        if (!BaseSessionStrategy.o(activity, requestToken, userDxUid, courierDxUid, orderId)) {

            return;

        }

        // Decides both whether a rider request is sent and whether dispatch must wait for it.
        final boolean hasDelivery = ImSessionManager.getInstance().isImHornEnabled();

        BaseSessionStrategy.d(orderViewId, deliveryTaskId);

        final SessionState state = new SessionState(

            activity,

            requestToken,

            userUid,

            oldCourierUid,

            orderViewId,

            deliveryTaskId,

            virtualOrderId,

            from,

            userDxUid,

            courierDxUid,

            orderId,

            hasDelivery);

        // The two requests run independently; whichever answers first calls dispatch, which does
        // nothing further until both are done unless common info failed.
        RequestManager.subscribe(

            RequestManager.createApi(IMServerApi.class)

                .getCIMCommonInfo(userDxUid, courierDxUid, orderId),

            new CommonInfoSubscriber(this, state),

            CimSessionStrategy.class.getSimpleName() + System.currentTimeMillis());

        if (hasDelivery) {

            // The "_rider_" infix keeps this tag distinct from the common-info tag even when both
            // read the same millisecond.
            RequestManager.subscribe(

                RequestManager.createApi(IMRiderInfoApi.class).getRiderInfo(orderId, 0),

                new RiderInfoSubscriber(this, state),

                CimSessionStrategy.class.getSimpleName() + "_rider_" + System.currentTimeMillis());

        } else {

            // Matches the value the constructor already set when there is no rider request.
            state.riderDone = true;

        }

    }

    // Called after each request completes; proceeds once both results are in.
    public static void dispatch(CimSessionStrategy strategy, SessionState state) {

        final IMLoadingActivity activity = state.activity;

        final int requestToken = state.requestToken;

        // An outdated token, from before a Refresh or after close or restart, makes dispatch do
        // nothing.
        if (!activity.isCurrentRequest(requestToken)) {

            return;

        }

        // A failed common-info result shows the error without waiting for rider info; a later
        // rider answer calls dispatch again and repeats the same showError.
        if (state.commonInfoDone && !state.commonInfoValid) {

            activity.showError(requestToken);

            return;

        }

        // Both answers are in only here; rider data is optional, so an invalid or missing rider
        // result falls through to BaseSessionStrategy.j.
        if (state.commonInfoDone && state.riderDone) {

            if (state.riderValid && state.riderInfo != null && state.riderInfo.imEntranceInfo != null) {

                final IMRiderInfo.IMEntranceInfo entranceInfo = state.riderInfo.imEntranceInfo;

                // Restarts only when the rider data names a real courier other than the launch
                // one. Example: launched with courier 100, an entrance courierDxUid of 200
                // restarts with "200", while 0 or 100 continues below.
                if (entranceInfo.courierDxUid > 0 && entranceInfo.courierDxUid != state.courierDxUid) {

                    // Uses the rider data's user id when positive, else the launch user string
                    // unchanged.
                    final String targetUid = entranceInfo.userDxUid > 0
                        ? String.valueOf(entranceInfo.userDxUid)
                        : state.userUid;

                    final String courierUid = String.valueOf(entranceInfo.courierDxUid);

                    i.m(
                        "SailorImSdk",
                        "getRiderInfo courier changed, oldCourierDxUid=" + state.oldCourierUid
                            + ", newCourierDxUid=" + courierUid);

                    // restartWithCourier marks this screen finished, so BaseSessionStrategy.j never runs for this
                    // attempt.
                    activity.restartWithCourier(targetUid, courierUid);

                    return;

                }

            }

            // Also reached when no rider request was sent or it failed.
            final BaseResponse<IMCommonInfo> commonInfo = state.commonInfo;

            BaseSessionStrategy.j(activity, state.requestToken, state.userDxUid, state.courierDxUid, state.orderViewId, state.from, state.deliveryTaskId, state.virtualOrderId, commonInfo);

        }

    }

}
