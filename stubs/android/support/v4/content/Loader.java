/*
 * Stands in for android.support.v4.content.Loader (support-loader), which some of the code still
 * names: an androidx Loader under the old name.
 */
package android.support.v4.content;

import android.content.Context;

public class Loader<D> extends androidx.loader.content.Loader<D> {
    public Loader(Context context) {
        super(context);
    }
}
