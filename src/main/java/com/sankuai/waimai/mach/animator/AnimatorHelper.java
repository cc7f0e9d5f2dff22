/*
 * Helpers that turn animation descriptions into Android animation pieces. Timing names become
 * interpolators, transform names become View property names, and transform strings or lists become
 * a map from property name to value. An instance also holds a target view and a two-entry pivot
 * spec, and applies that spec to the view's pivot point.
 */
package com.sankuai.waimai.mach.animator;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.dianping.base.push.pushservice.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnimatorHelper {

  public View targetView;
  public String[] properties;

  // copies size and margins; the given params must be FrameLayout params
  public static FrameLayout.LayoutParams copyLayoutParams(ViewGroup.LayoutParams params) {
    FrameLayout.LayoutParams copy = new FrameLayout.LayoutParams(params.width, params.height);
    // The cast throws ClassCastException for non-FrameLayout params; only width, height and the
    // four margins are carried over, not gravity.
    FrameLayout.LayoutParams source = (FrameLayout.LayoutParams) params;
    copy.leftMargin = source.leftMargin;
    copy.rightMargin = source.rightMargin;
    copy.topMargin = source.topMargin;
    copy.bottomMargin = source.bottomMargin;
    return copy;
  }

  public final View getTargetView() {
    return targetView;
  }

  public final void setTargetView(View targetView) {
    this.targetView = targetView;
  }

  public final void  applyPivot() {
    // Width and height come from the layout params, not the measured size, and are read before the
    // length check. targetView and its params must therefore be non-null even when properties is
    // too short.
    int width = targetView.getLayoutParams().width;
    int height = targetView.getLayoutParams().height;
    // Needs a horizontal token at index 0 and a vertical one at index 1; with fewer entries the
    // pivot stays unchanged.
    if (properties == null || properties.length < 2) {
      return;
    } else {
      // Example with width 200: "left" gives 0, "right" 200 and "center" 100; any other token is
      // passed to c.j and the result is multiplied by the width.
      if ("left".equals(properties[0])) {
        targetView.setPivotX(0);
      } else if ("right".equals(properties[0])) {
        targetView.setPivotX(width);
      } else if ("center".equals(properties[0])) {
        targetView.setPivotX(width * 0.5f);
      } else {
        targetView.setPivotX(width * com.meituan.android.walle.c.j(properties[0]));
      }
      if ("top".equals(properties[1])) {
        targetView.setPivotY(0);
      } else if ("bottom".equals(properties[1])) {
        targetView.setPivotY(height);
      } else if ("center".equals(properties[1])) {
        targetView.setPivotY(height * 0.5f);
      } else {
        targetView.setPivotY(height * com.meituan.android.walle.c.j(properties[1]));
      }
    }
  }

  public static BaseInterpolator createInterpolator(String interpolator) {
    // A null name throws NullPointerException from the string switch; "ease" and "ease-in-out"
    // share one curve, and unknown names fall back to linear.
    switch (interpolator) {
      case "ease":
        return new AccelerateDecelerateInterpolator();
      case "linear":
        return new LinearInterpolator();
      case "ease-in":
        return new AccelerateInterpolator();
      case "ease-out":
        return new DecelerateInterpolator();
      case "ease-in-out":
        return new AccelerateDecelerateInterpolator();
      default:
        return new LinearInterpolator();
    }
  }

  public static String[] getPropertyNames(String property) {

    // "translate" and "scale" expand to X and Y properties, and "rotate" is the same as "rotateZ".
    // Unknown names return null, which parseProperties skips.
    switch (property) {
      case "translate":
        return new String[] {"translationX", "translationY"};
      case "rotateZ":
      case "rotate":
        return new String[] {"rotation"};
      case "translateX":
        return new String[] {"translationX"};
      case "translateY":
        return new String[] {"translationY"};
      case "translateZ":
        return new String[] {"translationZ"};
      case "scale":
        return new String[] {"scaleX", "scaleY"};
      case "scaleX":
        return new String[] {"scaleX"};
      case "scaleY":
        return new String[] {"scaleY"};
      case "rotateX":
        return new String[] {"rotationX"};
      case "rotateY":
        return new String[] {"rotationY"};
    }
    return null;
  }

  // parses a transform string or a list of single-entry maps into view property values
  public static HashMap parseProperties(Object changes) {
    HashMap value = new HashMap();
    if (changes == null) {
      return value;
    }
    if (changes instanceof String) {
      String[] properties = com.meituan.android.walle.c.l(changes.toString());
      for (int i = 0; i < properties.length; i++) {
        String[] propertyName = AnimatorHelper.getPropertyNames(com.meituan.android.walle.c.g(properties[i]));
        if (propertyName == null) {
          continue;
        }
        // Values are assigned by position, so the array from c.h must be at least as long as the
        // name list. For "translate", index 0 goes to translationX and index 1 to translationY.
        float[] propertyValue = com.meituan.android.walle.c.h(properties[i], m.q(propertyName[0]));
        for (int j = 0; j < propertyName.length; j++) {
            value.put(propertyName[j], propertyValue[j]);
        }
      }
    } else {
        // Any other non-null input must be a list of maps or the cast fails. Only each map's first
        // entry is read, and a later entry for the same property overwrites an earlier one.
        for (Map entry : (ArrayList<Map>) changes) {
            if (entry.isEmpty()) {
                continue;
            }
            Map.Entry<String, Object> entry1 = (Map.Entry) entry.entrySet().iterator().next();
            String[] propertyNames = AnimatorHelper.getPropertyNames(entry1.getKey());
            if (propertyNames == null) {
                continue;
            }
            // Only the first mapped name is set, so a list entry "scale" sets scaleX alone, unlike
            // the string form, which sets both.
            String propertyName = propertyNames[0];
            value.put(propertyName,
                com.meituan.android.walle.c.m(entry1.getValue().toString(), m.q(propertyName)));
        }
    }
    return value;
  }
}
