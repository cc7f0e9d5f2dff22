/*
 * Empty holder whose presence alone lets the far-away banner be shown.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

public final class FarAwayInfo {
}
