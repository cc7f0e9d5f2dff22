/*
 * Stands in for android.support.v4.app.FragmentActivity (support-fragment), which some of the code
 * still names for the activity of an androidx fragment (only the excluded spawn BaseRecyclerFragment
 * does now: the served androidx FragmentActivity does not extend it).
 */
package android.support.v4.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
