package com.sankuai.waimai.machpro.container;

public interface IMPTheme {
    com.sankuai.waimai.machpro.container.MPTheme createMPTheme(com.sankuai.waimai.machpro.container.MPLoadThemeParams p0);

    Object getCurrentTheme();

    Object mergeTheme(Object p0, com.sankuai.sailor.bean.SLTheme p1);
}
