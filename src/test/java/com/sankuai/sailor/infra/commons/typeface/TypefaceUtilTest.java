package com.sankuai.sailor.infra.commons.typeface;

import static org.junit.Assert.assertNotNull;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceUtilTest {

    @Test
    public void thePagesFontsLoadFromTheAppsFontResources() {
        SecurityHelper.setApplication(RuntimeEnvironment.getApplication());
        assertNotNull(TypefaceUtil.getBoldTypeface());
        assertNotNull(TypefaceUtil.getMediumTypeface());
        assertNotNull(TypefaceUtil.getRegularTypeface());
    }
}
