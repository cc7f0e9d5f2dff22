/*
 * Binds a MultiLinkMessage with two links to a MultiLinkMsgView. It checks that linkContainer gets
 * one child per link and that clicking the second child starts an activity whose data is that
 * link's URL.
 */
package com.sankuai.xm.imui.session.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.im.message.bean.MultiLinkMessage;
import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLinkMsgViewTest {

    @Test
    public void eachLinkGetsARowAndATapOnARowOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        MultiLinkMsgView view = new MultiLinkMsgView(app);
        MultiLinkMessage message = new MultiLinkMessage();
        message.setLinks(Arrays.asList(link("Head", "https://example.com/a"), link("Second", "https://example.com/b")));
        SessionMessageEntity<MultiLinkMessage> entity = new SessionMessageEntity<>();
        entity.setMessage(message);

        view.bindView(entity);
        // One row for each of the two links, in list order, so index 1 belongs to the second link.
        assertEquals(2, view.linkContainer.getChildCount());

        view.linkContainer.getChildAt(1).performClick();
        // The shadow application records started activities, so the click is expected to have
        // started one with the link as its data.
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/b", opened.getDataString());
    }

    /**
     * Builds a LinkMessage holding just a title and a URL.
     */
    private static LinkMessage link(String title, String url) {
        LinkMessage link = new LinkMessage();
        link.setTitle(title);
        link.setLink(url);
        return link;
    }
}
