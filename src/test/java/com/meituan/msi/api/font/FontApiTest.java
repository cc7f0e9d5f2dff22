package com.meituan.msi.api.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;
import com.meituan.msi.api.file.FileApi;
import com.meituan.msi.api.file.FileParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontApiTest {

    @Test
    public void aContainerFontIsKnownByItsFamilyAndASourceOutsideTheContainerIsRefused() {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        ContainerContext page = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        FileParam write = new FileParam();
        write.filePath = "msifile://usr/brand.ttf";
        write.data = "font";
        new FileApi().writeFile(write, calls.from(page));
        FontApi api = new FontApi();

        LoadFontFaceParam param = new LoadFontFaceParam();
        param.family = "Brand";
        param.source = "msifile://usr/brand.ttf";
        api.loadFontFace(param, calls.from(page));
        // failed is false, so the first load succeeded.
        assertEquals(false, calls.failed);
        assertNotNull(FontApi.getTypeface("Brand"));

        param.family = "Other";
        param.source = "fonts/brand.ttf";
        api.loadFontFace(param, calls.from(page));
        assertTrue(calls.failed);
        // Lookup is by family name, so "Brand" from the first load is found while "Other" was
        // never added.
        assertNull(FontApi.getTypeface("Other"));
    }
}
