package com.sankuai.xm.im.message.api;

import com.sankuai.xm.base.service.Service;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.message.bean.MsgAddition;

import java.util.List;

/**
 * The additions of messages (reactions, edits ...): a query by message ids, and listeners per
 * channel that hear when additions change.
 */
public interface MessageAdditionApi extends Service {

    interface AdditionChangeListener {
        void onAdditionChange(int source, List<MsgAddition> additions);
    }

    void addListener(short channel, AdditionChangeListener listener);

    /**
     * Hands the additions of the messages msgIds of the channel and session category to the
     * callback.
     */
    void queryMsgAddition(List<Long> msgIds, short channel, int category, ResultCallback<List<MsgAddition>> callback);
}
