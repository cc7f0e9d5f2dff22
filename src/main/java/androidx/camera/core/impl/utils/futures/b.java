package androidx.camera.core.impl.utils.futures;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.homepage.k3.NotificationResourceCallback;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * The notification bar's data source, under the name the minified build gave it: on subscription it
 * fetches the bar's flexbox template and hands the notification JSON with that template to the
 * subscriber, through NotificationResourceCallback.
 */
public final class b implements Observable.OnSubscribe<DynamicData> {
    public final JSONObject jsonData;

    public b(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public void call(Subscriber<? super DynamicData> subscriber) {
        FlexboxResourceManager.getInstance().fetchResource("kflexbox_sailor_c_notification_bar",
                new NotificationResourceCallback(subscriber, jsonData));
    }
}
