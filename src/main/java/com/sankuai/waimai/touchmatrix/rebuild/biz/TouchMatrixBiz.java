package com.sankuai.waimai.touchmatrix.rebuild.biz;

/**
 * A page that says which touch matrix business its popups belong to.
 */
public interface TouchMatrixBiz {

    /** The business name, e.g. "sailor". */
    String getTMatrixBiz();
}
