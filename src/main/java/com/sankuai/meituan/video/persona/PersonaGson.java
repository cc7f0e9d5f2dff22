/*
 * One shared default Gson instance; Gson is thread-safe, so callers reuse it.
 */
package com.sankuai.meituan.video.persona;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class PersonaGson {
  public static final Gson GSON = new GsonBuilder().create();
}
