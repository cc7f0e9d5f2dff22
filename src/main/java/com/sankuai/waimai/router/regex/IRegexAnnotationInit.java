package com.sankuai.waimai.router.regex;

/**
 * A generated table of routes matched by regular expression.
 */
public interface IRegexAnnotationInit {
    void init(fes registry);
}
