/*
 * Reports every long click as handled, so the view carries out no further long-press handling.
 */
package com.sankuai.waimai.machpro.component.webview;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {

  @Override
  public final boolean onLongClick(View it) {
    return true;
  }
}
