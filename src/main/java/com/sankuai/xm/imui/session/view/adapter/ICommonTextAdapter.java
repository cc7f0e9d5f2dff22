package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.imui.session.entity.SessionMessageEntity;

import java.util.Set;

/**
 * The common adapter's part for the links in a text message: their colour, whether they are
 * underlined, and the app's own link schemes (besides web links) that the text should link.
 */
public interface ICommonTextAdapter extends ICommonAdapter {
    int getLinkColor(SessionMessageEntity data);

    boolean hasLinkTextUnderLine(SessionMessageEntity data);

    Set<String> getTextLinkSchema();
}
