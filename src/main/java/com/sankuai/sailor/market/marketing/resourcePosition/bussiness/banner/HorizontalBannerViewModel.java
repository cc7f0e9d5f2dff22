/*
 * Horizontal banner view model that adds one controller subscriber: on a horizontalBannerItemClick
 * action it reads the index from the event data and passes it to the base class's click handling.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner;

import android.content.Context;

import androidx.annotation.Keep;

import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//横滑 Banner
@Keep
public class HorizontalBannerViewModel extends AbsBannerViewModel {

    @Override
    public void onReceiveEvent(String eventName, Map<String, Object> eventData) {
        //这里什么都不干
    }

    @Override
    public List<ActionSubscriber> getControllerEventListener(Context context, String controllerId) {
        List<ActionSubscriber> list = new ArrayList<>();
        ActionSubscriber scan = new ActionSubscriber("horizontalBannerItemClick") {
            @Override
            public void onEvent(Event2 event) {
                if (event.getData() != null) {
                    // A missing index defaults to "-1", which onItemClick rejects. A non-numeric
                    // value makes parseInt throw.
                    String index = event.getData().optString("index","-1");
                    if (!index.isEmpty()) {
                        int idx = Integer.parseInt(index);
                        onItemClick(idx);
                    }
                }
            }
        };
        list.add(scan);
        return list;
    }
}
