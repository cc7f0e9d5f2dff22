/*
 * Stands in for android.support.v4.app.FragmentActivity (support-fragment), which some of the code
 * still names for the activity of an androidx fragment: the androidx FragmentActivity extends it,
 * so each is also this.
 */
package android.support.v4.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
