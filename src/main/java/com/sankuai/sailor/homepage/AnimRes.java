package com.sankuai.sailor.homepage;

/**
 * Animation resources of the home page.
 */
public final class AnimRes {
    public static int homepage_def_text_anim_in = R.anim.homepage_def_text_anim_in;
    public static int homepage_def_text_anim_out = R.anim.homepage_def_text_anim_out;
}
