/*
 * Contract for a source that maps a geo point to an I18Meta, or to null when it cannot, together
 * with an ordering value from priority().
 */
package com.sankuai.sailor.baseadapter.locate.i18n;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface I18nResolver {
  @Nullable I18Meta resolve(@NotNull GeoPoint input, @NotNull Context context);
  int priority();
}
