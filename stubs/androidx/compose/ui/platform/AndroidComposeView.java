// Stands in for Compose's Android host view (compose-ui for Android, which Compose for desktop does
// not have). The step that the app's callback names under its minified name: c lays the view out
// again.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.ViewGroup;

public class AndroidComposeView extends ViewGroup {
    public AndroidComposeView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    public static void c(AndroidComposeView view) {
        view.requestLayout();
    }
}
