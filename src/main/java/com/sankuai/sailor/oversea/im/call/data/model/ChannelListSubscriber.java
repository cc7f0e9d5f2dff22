/*
 * Subscriber for the call channel list request. It turns each outcome into a single
 * ChannelListHandler call: the bean on a valid response, and null on an error or on a response
 * that is null, has a non-zero code or has null data. A null handler is allowed, and then the
 * outcome is only logged or dropped.
 */
package com.sankuai.sailor.oversea.im.call.data.model;

import androidx.compose.foundation.c;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.oversea.im.call.api.bean.IMCallChannelBean;
import com.sankuai.sailor.oversea.im.call.entry.ChannelListHandler;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

public final class ChannelListSubscriber extends RequestManager.CompletionSubscriber<BaseResponse<IMCallChannelBean>> {
    public final ChannelListHandler channelListCallback;

    public ChannelListSubscriber(ChannelListHandler channelListHandler) {
        this.channelListCallback = channelListHandler;
    }

    @Override
    public final void onError(Throwable throwable) {
        // The throwable is logged here because the handler receives only null and cannot tell a
        // request error from invalid data.
        TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, c.d("getCallChannelList error ", throwable), throwable);
        ChannelListHandler channelListHandler = this.channelListCallback;
        if (channelListHandler != null) {
            channelListHandler.invoke(null);
        }
    }

    @Override
    public final void onNext(BaseResponse<IMCallChannelBean> baseResponse) {
        ChannelListHandler channelListHandler = this.channelListCallback;
        // Code 0 is the only accepted value; any other code takes the null path even when data is
        // present.
        if (baseResponse == null || baseResponse.code != 0 || baseResponse.data == null) {
            TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "getCallChannelList data invalid");
            if (channelListHandler != null) {
                channelListHandler.invoke(null);
                return;
            }
            return;
        }
        if (channelListHandler != null) {
            channelListHandler.invoke(baseResponse.data);
        }
    }
}
