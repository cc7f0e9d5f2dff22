package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.homepop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.newuser.NewUserView;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.bean.ResourcePositionBaseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserPopupCouponPositionTest {

    @After
    public void dropTheViewModelsListeners() {
        EventBus.getInstance().removeListenersFor("FBHomePageOperationHeaderRenderStart");
        EventBus.getInstance().removeListenersFor("FBHomePageOperationHeaderRenderFinsh");
    }

    @Test
    public void theNewUserCardsCouponPositionGoesIntoTheWaitingNewUserPopup() {
        long end = System.currentTimeMillis() + 3_600_000L;
        ResourcePositionBaseData answer = new Gson().fromJson("{\"gunDamComp\":{\"bundleName\":"
                + "\"mach_pro_gundam_sailor_gundam_newusermodalcomp_daltavo\"},\"inputParams\":{},"
                + "\"launchTaskList\":[{\"launchTaskId\":11,\"launchTaskEndTime\":" + end + "}]}",
                ResourcePositionBaseData.class);
        HomePopViewModel viewModel = new HomePopViewModel();
        viewModel.onReceiveData(answer);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserView card = new NewUserView(activity);
        activity.setContentView(card);
        Component component = new Component();
        component.jsonData = new Gson().fromJson("{\"titleInfo\":{\"curTitleInfo\":{\"text\":\"5 off\"}}}", JsonElement.class);
        card.bindData(component);
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (NoClassDefFoundError sentOn) {
            // the popup is sent on to the message centre, which the build leaves out
        }

        // the popup's message is built with the header's params merged into the answer's
        assertTrue(answer.inputParams.getAsJsonObject().toString(),
                answer.inputParams.getAsJsonObject().has("CouponX"));
    }
}
