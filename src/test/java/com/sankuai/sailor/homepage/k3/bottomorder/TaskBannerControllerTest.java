package com.sankuai.sailor.homepage.k3.bottomorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;
import com.sankuai.sailor.homepage.k3.model.taskBanner.TaskBannerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The home's task banner: a home response whose float module holds the task banner component
 * hands its launch task to the multi-task resource position, whose data change publishes the
 * banner in the float style that the position resolved (2: no hide window).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class TaskBannerControllerTest {

    @Test
    public void aHomeResponseWithTheTaskBannerPublishesItInItsFloatStyle() {
        // As agreeing does: the consent is stored and the launch tasks (the network among them) run.
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TaskRightBannerView right = new TaskRightBannerView(activity);
        right.setId(HomepageViewIds.task_right_banner);
        root.addView(right);
        TaskBottomBannerView bottom = new TaskBottomBannerView(activity);
        bottom.setId(HomepageViewIds.task_bottom_banner);
        root.addView(bottom);
        TaskBannerController controller = new TaskBannerController();
        controller.init(activity, root, null);

        String slot = "kflexbox_sailor_c_home_page_task_bottom_banner";
        ModuleWrapper floatModule = new ModuleWrapper();
        floatModule.componentJSONObjectList = List.of(JsonParser.parseString("{\"component_id\":\"" + slot
                + "\",\"json_data\":{\"comp\":{\"bundleUrl\":\"" + slot + "\"},"
                + "\"launchTaskList\":[{\"taskName\":\"t1\"}]}}").getAsJsonObject());
        PuzzleResponse market = new PuzzleResponse();
        market.moduleFloat = floatModule;
        K3HomeResponse response = new K3HomeResponse(K3HomeResponse.DataFrom.MARKET, null, 0, null, market);
        controller.handleHomeResponse(response);
        shadowOf(Looper.getMainLooper()).idle();

        TaskBannerData banner = controller.taskViewModel.bannerLiveData.getValue();
        assertNotNull(banner);
        assertEquals(2, banner.floatStyle);
    }
}
