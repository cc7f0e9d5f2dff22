/*
 * Builds the nested MachMap and MachArray shape of the shop list payload by hand and checks what
 * parseShopList makes of a single section.
 */
package com.sankuai.sailor.kmp.shop.android.component.productlist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;

import org.junit.Test;

public class ProductListParserTest {

    @Test
    public void aSectionKeepsItsMapItemsInOrderAndReadsEachProductBySpuId() {
        MachMap product = new MachMap();
        product.put("spuId", "7");
        product.put("name", "Noodles");
        product.put("price", "3.50");
        MachMap item = new MachMap();
        item.put("dataKey", "item_7");
        item.put("data", product);
        MachArray listData = new MachArray();
        // A non-map entry comes first; it is dropped, so only the item map after it reaches
        // childList.
        listData.add("not a map");
        listData.add(item);
        MachMap headerInfo = new MachMap();
        headerInfo.put("categoryName", "Hot");
        MachMap headerData = new MachMap();
        // The section has headerData and is expected to report hasHeader true; it has no footer
        // data and reports hasFooter false.
        headerData.put("data", headerInfo);
        MachMap section = new MachMap();
        section.put("key", "hot");
        section.put("headerData", headerData);
        section.put("listData", listData);
        MachArray sections = new MachArray();
        sections.add(section);
        MachMap data = new MachMap();
        data.put("sections", sections);

        ShopListData list = ProductListParserKtKt.parseShopList(data);
        SectionData parsed = list.getSections().get(0);
        assertEquals(1, parsed.getChildList().size());
        // The card id is taken from the product's spuId.
        ProductCardData card = parsed.getChildList().get(0).getData();
        assertEquals("7", card.getId());
        assertEquals("Noodles", card.getName());
        assertTrue(parsed.getHasHeader());
        assertFalse(parsed.getHasFooter());
        // The two items are one header and one child; no footer row is counted.
        assertEquals(2, parsed.getItemCount());
    }
}
