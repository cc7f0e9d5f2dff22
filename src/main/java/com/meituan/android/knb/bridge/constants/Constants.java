/*
 * Maps bridge button keys to drawable resource ids in one static, mutable HashMap filled by an
 * instance initializer; both back keys share the same up-indicator icon.
 */
package com.meituan.android.knb.bridge.constants;

import com.meituan.android.knb.KnbDrawable;

import java.util.HashMap;
import java.util.Map;

public final class Constants {
  public static final Map<String, Integer> iconByKey = new HashMap<String, Integer>() {
    {
      put("H5_Share", KnbDrawable.standard_knb_action_share);
      put("H5_Back", KnbDrawable.standard_knb_home_as_up_indicator);
      put("H5_Search", KnbDrawable.standard_knb_action_search);
      put("H5_Custom_Back", KnbDrawable.standard_knb_home_as_up_indicator);
    }
  };
}
