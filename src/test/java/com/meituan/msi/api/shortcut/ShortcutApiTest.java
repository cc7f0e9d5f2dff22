/*
 * Calls addPinShortcut twice with the same parameter and switches Robolectric's ShortcutManager
 * between a launcher that cannot pin and one that can. The first call must fail. After the second
 * call, the pinned shortcut must use the short label as its long label and carry an intent limited
 * to this app's package with the link as its data.
 */
package com.meituan.msi.api.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortcutApiTest {

    @Test
    public void aPinnedShortcutOpensThePageInThisAppAndIsRefusedWhereTheLauncherCannotPin() {
        Application app = RuntimeEnvironment.getApplication();
        MsiContext.setContext(app);
        // The container has no activity, so the API can only reach the application context set
        // just above.
        ContainerContext container = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        AddPinShortcutParam param = new AddPinShortcutParam();
        param.id = "reorder";
        param.shortLabel = "Reorder";
        param.url = "sailorc://order/list";
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);

        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        new ShortcutApi().addPinShortcut(param, calls.from(container));
        assertTrue(calls.failed);

        // The same param object is sent again, and only the launcher's pin support changes between
        // the two calls.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        new ShortcutApi().addPinShortcut(param, calls.from(container));
        // get(0) relies on the refused first call having pinned nothing, so the only pinned
        // shortcut comes from the second call.
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // The parameter sets only shortLabel, yet the long label is expected to equal it.
        assertEquals("Reorder", pinned.getLongLabel().toString());
        assertEquals(app.getPackageName(), pinned.getIntent().getPackage());
        assertEquals(param.url, pinned.getIntent().getDataString());
    }
}
