package com.sankuai.waimai.touchmatrix.rebuild.biz;

import java.util.Map;

/**
 * A page that says which touch matrix business its popups belong to.
 */
public interface TouchMatrixBiz {

    /** The business name, e.g. "sailor". */
    String getTMatrixBiz();

    /** The page's ids that the touch matrix messages match their pages against, e.g. "page_id". */
    Map<String, String> getIdentifier();
}
