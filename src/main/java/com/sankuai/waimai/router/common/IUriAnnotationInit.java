package com.sankuai.waimai.router.common;

/**
 * A generated route table: registers its routes on the annotation handler.
 */
public interface IUriAnnotationInit {
    void init(i registry);
}
