/*
 * Callback contract whose single method receives an MtLocation value.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.meituan.android.common.locate.MtLocation;

public interface LocationListener {
    void onLocationChanged(MtLocation location);
}
