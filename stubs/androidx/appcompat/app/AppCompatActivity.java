/*
 * Stands in for androidx.appcompat.app.AppCompatActivity (appcompat, an AAR no registry serves): a
 * FragmentActivity whose support action bar is the window's action bar.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        android.app.ActionBar platform = getActionBar();
        if (platform == null) {
            return null;
        }
        if (actionBar == null) {
            actionBar = new ActionBar.PlatformActionBar(platform);
        }
        return actionBar;
    }
}
