/*
 * Gathers the resource maps of every RooResourceProvider returned by a_2.a. It checks that
 * ResourceUtils.selectResource picks a registered image's copy for the test screen and that
 * scaleForDensity sizes the copy's width for that screen. An unknown name must give null.
 */
package com.meituan.roodesign.resfetcher.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.meituan.roodesign.resfetcher.plugin.ResourceInfo;
import com.meituan.roodesign.resfetcher.plugin.RooResourceProvider;
import com.sankuai.waimai.router.a_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceUtilsTest {

    /**
     * On a name clash a later provider's entry replaces an earlier one, because putAll overwrites
     * existing keys.
     */
    private static Map<String, List<ResourceInfo>> registeredMaps() {
        Map<String, List<ResourceInfo>> all = new HashMap<>();
        for (RooResourceProvider provider : a_2.a(RooResourceProvider.class)) {
            all.putAll(provider.getResourceMap());
        }
        return all;
    }

    @Test
    public void aRegisteredImageIsFoundAndSizedForTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, List<ResourceInfo>> maps = registeredMaps();

        // Only a 320 dpi copy exists: a 160 dpi screen takes it and draws it at half its pixels.
        ResourceInfo info = ResourceUtils.selectResource(context, "waimai_c_pkg_close", maps);
        assertEquals(320, info.getDensity());
        // scaleForDensity takes the stored pixel width and the copy's density and returns the
        // width for this screen.
        assertEquals(41, ResourceUtils.scaleForDensity(context, info.getWidth(), info.getDensity()));
        // A name with no entry yields null rather than an exception.
        assertNull(ResourceUtils.selectResource(context, "no_such_image", maps));
    }
}
