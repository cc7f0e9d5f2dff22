/*
 * Stands in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7), which some of the
 * code still names: an androidx LinearLayoutManager under the old name.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }
}
