/*
 * Checks how TMatrixUtils.getBizId picks a business id. A message's own showInfo.bizId is used
 * when present; a message without show info, or a null message, falls back to the id given to
 * BizDefaults.registerBiz.
 */
package com.sankuai.waimai.touchmatrix.utils;

import static org.junit.Assert.assertEquals;

import com.sankuai.waimai.touchmatrix.data.TMatrixMessage;
import com.sankuai.waimai.touchmatrix.data.TMatrixShowInfo;
import com.sankuai.waimai.touchmatrix.rebuild.biz.BizDefaults;

import org.junit.Test;

public class TMatrixUtilsTest {

    @Test
    public void aMessageWithoutShowInfoBelongsToTheRegisteredBusiness() {
        // Registration must come first, because both fallback assertions below read this id.
        BizDefaults.registerBiz("sailor");
        TMatrixMessage withShowInfo = new TMatrixMessage();
        withShowInfo.showInfo = new TMatrixShowInfo();
        withShowInfo.showInfo.bizId = "market";

        assertEquals("market", TMatrixUtils.getBizId(withShowInfo));
        assertEquals("sailor", TMatrixUtils.getBizId(new TMatrixMessage()));
        assertEquals("sailor", TMatrixUtils.getBizId(null));
    }
}
