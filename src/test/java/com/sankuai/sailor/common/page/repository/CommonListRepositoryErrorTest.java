package com.sankuai.sailor.common.page.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.sailor.common.page.card.CommonListFlexBoxManager;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.homepage.k3.model.FlexboxTemplateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A list page whose request failed shows the preheat placeholder: its template comes through the
 * flexbox manager's template load (here from the manager's cache) and carries the error's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonListRepositoryErrorTest {

    @Test
    public void aFailedPageShowsThePreheatPlaceholderWithItsTemplate() {
        String templateId = "kflexbox_sailor_c_area_preheat";
        FlexboxTemplateInfo template = new FlexboxTemplateInfo(templateId, "https://t/preheat", "3", null);
        CommonListFlexBoxManager.getInstance().templateCache.put(templateId, template);
        try {
            FlashListWrapper wrapper = new CommonListRepository()
                    .parseResult(CommonListResponse.error(CommonListResponse.CODE_SERVER_ERROR, "busy"), "refresh", false);

            List<FlashDataStore.SectionData> sections = wrapper.getSections();
            assertEquals(1, sections.size());
            assertEquals("FEED_BODY", sections.get(0).getSectionName());
            FlashData item = sections.get(0).getCards().get(0);
            assertEquals("feed-error", item.getId());
            assertEquals(templateId, item.getDynamicLayoutData().cardName);
            assertEquals(CommonListResponse.CODE_SERVER_ERROR,
                    item.getDynamicLayoutData().dataJson.optJSONObject("json_data").optInt("sceneCode"));
        } finally {
            CommonListFlexBoxManager.getInstance().templateCache.remove(templateId);
        }
    }
}
