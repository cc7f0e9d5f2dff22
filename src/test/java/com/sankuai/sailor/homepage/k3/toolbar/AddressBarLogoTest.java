package com.sankuai.sailor.homepage.k3.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The home's address bar with a logo (a toolbar card's logoImageUrl, loaded into the logo view):
 * Toolbar.updateLayoutForLocation sets only the logo's and the address container's vertical
 * constraints, so the address sits beside the logo, not over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class AddressBarLogoTest {

    @Test
    public void theAddressSitsBesideTheLogo() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        LocationAddressManager.getInstance().updateWithAddress(new SimpleAddressInfo("22.2819", "114.1581",
                "Central", "Central, Hong Kong", 2, System.currentTimeMillis()));

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.notifyAppear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        ImageView logo = activity.findViewById(HomepageViewIds.iv_address_logo);
        logo.setImageBitmap(Bitmap.createBitmap(160, 48, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();

        TextView address = activity.findViewById(HomepageViewIds.tv_address);
        assertEquals("Central", address.getText().toString());
        Rect logoRect = new Rect();
        Rect addressRect = new Rect();
        logo.getGlobalVisibleRect(logoRect);
        address.getGlobalVisibleRect(addressRect);
        assertTrue(logoRect.width() > 0 && addressRect.width() > 0);
        assertTrue("address " + addressRect + " over logo " + logoRect, addressRect.left >= logoRect.right);
    }
}
