package com.sankuai.sailor.common.page.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.cipstorage.StoragePaths;
import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * A list page's flexbox card takes its template from the file the template service stored: the
 * failed page's preheat placeholder, loaded through the flexbox manager, points at that file, and
 * the manager's cached template for the same name does too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonListStoredTemplateTest.TestApp.class)
public class CommonListStoredTemplateTest {

    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    @Test
    public void theListPlaceholderPointsAtTheStoredTemplateFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StoragePaths.init(app);
        SecurityHelper.setApplication(app);
        // The template as the template service keeps a download.
        String name = "kflexbox_sailor_c_area_preheat";
        File dir = new File(app.getFilesDir(), "ddd/kflexbox/" + name + "/2");
        dir.mkdirs();
        File stored = new File(dir, name + ".zip");
        try (FileOutputStream out = new FileOutputStream(stored)) {
            out.write("layout".getBytes());
        }

        List<FlashDataStore.SectionData> sections = new CommonListRepository()
                .parseResult(CommonListResponse.error(CommonListResponse.CODE_SERVER_ERROR, "busy"), "refresh", false)
                .getSections();
        FlashData item = sections.get(0).getCards().get(0);

        assertEquals("feed-error", item.getId());
        assertEquals(stored.getAbsolutePath(), item.getDynamicLayoutData().dynamicData.getLocalPath());
        assertEquals("2", item.getDynamicLayoutData().dynamicData.getTemplateVersion());
        assertEquals(stored.getAbsolutePath(), CommonListFlexBoxManager.getInstance().getTemplate(name).templateLocalPath);
    }
}
