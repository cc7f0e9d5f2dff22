/*
 * Contract with one query: implementations report whether a feature is enabled.
 */
package com.sankuai.sailor.infra.launcher;

public interface I18nCompassTaskAbTest {

    boolean isEnabled();

}
