/*
 * Checks that the installed-apps query answers each package name with whether the package manager
 * knows it. One package is registered through Robolectric's shadow package manager. Three names
 * are then asked for: that package, one that was never registered, and an empty string. The
 * reply's data object is read as a map from each name to a boolean.
 */
package com.meituan.msi.api.appsinstalled;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IsAppsInstalledApiTest {

    @Test
    public void eachNamedPackageIsAnsweredWhetherItIsInstalled() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.example.wallet";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        IsAppsInstalledParam param = new IsAppsInstalledParam();
        param.packageNames = new String[] {"com.example.wallet", "com.example.absent", ""};
        MsiCall calls = new MsiCall();

        new IsAppsInstalledApi().isAppsInstalled(param, calls.from(MsiCall.container(null, null, null)));
        JsonObject installed = calls.reply.getAsJsonObject("data");
        // Two entries, not three, because the empty name gets no key in the answer.
        assertEquals(2, installed.size());
        assertEquals(true, installed.get("com.example.wallet").getAsBoolean());
        assertEquals(false, installed.get("com.example.absent").getAsBoolean());
    }
}
