/*
 * Ordered list of section data for the list, with one shared INSTANCE. addSection appends a
 * section, and findSectionById scans the sections in order and returns the first whose name
 * matches. isEmpty sums the section sizes, and needsClearAndRefresh scans every card of every
 * section for one card type carrying a specific sceneCode. getSections hands out the list itself,
 * so changes made through it change this wrapper.
 */
package com.sankuai.sailor.flash.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.i;
import com.sankuai.sailor.flash.list.data.FlashData;
import com.sankuai.sailor.flash.list.data.FlashDataStore;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 管理Flash列表的分段数据
 */
public final class FlashListWrapper {
    /**
     * The class still has the default public constructor, so other instances can exist beside this
     * one.
     */
    public static final FlashListWrapper INSTANCE = new FlashListWrapper();

    public final ArrayList sections = new ArrayList<FlashDataStore.SectionData>();

    /**
     * There is no duplicate check; with two sections of the same name, findSectionById returns the
     * one added first.
     */
    public final void addSection(FlashDataStore.SectionData sectionData) {
        sections.add(sectionData);
    }

    @Nullable
    public final FlashDataStore.SectionData findSectionById(String sectionId) {
        ArrayList sections = this.sections;
        FlashDataStore.SectionData sectionData;

        for (Iterator it = sections.iterator(); it.hasNext(); ) {
            sectionData = (FlashDataStore.SectionData) it.next();
            // TextUtils.equals treats two nulls as equal, so a null id matches a section whose
            // name is null.
            if (TextUtils.equals(sectionData.getSectionName(), sectionId)) {
                return sectionData;
            }
        }

        return null;
    }

    public final ArrayList getSections() {
        return sections;
    }

    /**
     * True with no sections or when every section is empty; section sizes 0 and 3 sum to 3, giving
     * false.
     */
    public final boolean isEmpty() {
        int totalSize = 0;

        for (Iterator it = sections.iterator(); it.hasNext(); ) {
            totalSize += ((FlashDataStore.SectionData) it.next()).size();
        }

        return totalSize == 0;
    }

    /**
     * Returns at the first matching card. A missing json_data or sceneCode, a non-numeric value or
     * a null dataJson throws inside the try; the error is logged and skipped, and the scan
     * continues with the next card.
     */
    public final boolean needsClearAndRefresh() {
        Iterator dataIterator = sections.iterator();

        while (dataIterator.hasNext()) {
            ArrayList cards = ((FlashDataStore.SectionData) dataIterator.next()).getCards();
            Iterator cardsIterator = cards.iterator();
            while (cardsIterator.hasNext()) {
                FlashData card = (FlashData) cardsIterator.next();
                if (TextUtils.equals(card.getType(), "kflexbox_sailor_c_area_preheat")) {
                    if (card.getDynamicLayoutData() != null) {
                        JSONObject parsedJsonData = card.getDynamicLayoutData().dataJson;
                        try {
                            int sceneCode = parsedJsonData.getJSONObject("json_data").getInt("sceneCode");
                            if (sceneCode == 201003555) {
                                return true;
                            }
                        } catch (Exception e) {
                            i.E("FlashListWrapper", "needClearAndRefresh error");
                        }
                    }
                }
            }
        }

        return false;
    }


    @Override
    public final String toString() {
        return "FlashListWrapper{sectionList=" + this.sections + "}";
    }
}
