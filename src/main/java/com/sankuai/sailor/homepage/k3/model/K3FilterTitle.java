/*
 * Display data for a filter title: text, image and colour, all plain strings with no defaults.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

@Keep
public class K3FilterTitle {

    public String titleText;

    public String titleImg;

    public String titleColor;
}
