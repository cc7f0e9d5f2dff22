/*
 * Stands in for androidx.fragment.app.FragmentActivity (fragment, an AAR no registry serves): a
 * ComponentActivity whose FragmentManager takes its fragments through the activity's lifecycle,
 * pops the fragment back stack on back, and passes results and permission answers back to the
 * fragment that asked. It extends the support library's name for it, which some of the code still
 * uses.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;

public class FragmentActivity extends android.support.v4.app.FragmentActivity {
    private final FragmentManager fragments = new FragmentManager(this);
    private boolean created;
    private int nextRequestIndex = 1;

    public FragmentActivity() {
        getOnBackPressedDispatcher().addCallback(fragments.onBackPressedCallback);
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved Bundle is not used to restore fragments here; androidx's FragmentActivity
        // brings back the fragments saved with the activity, while this stub starts with none.
        fragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!created) {
            created = true;
            fragments.dispatchActivityCreated();
        }
        fragments.executePendingTransactions();
        fragments.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.executePendingTransactions();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only marks the state as saved; androidx also writes the fragments' state into outState,
        // which this stub never does.
        fragments.setStateSaved();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1, options);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        startActivityForResult(intent, (requestIndexFor(fragment) << 16) + (requestCode & 0xffff), options);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        requestPermissions(permissions, (requestIndexFor(fragment) << 16) + (requestCode & 0xffff));
    }

    private int requestIndexFor(Fragment fragment) {
        if (fragment.requestIndex < 0) {
            fragment.requestIndex = nextRequestIndex++;
        }
        return fragment.requestIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            Fragment fragment = fragments.findFragmentByRequestIndex(index);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = (requestCode >> 16) & 0xffff;
        if (index != 0) {
            Fragment fragment = fragments.findFragmentByRequestIndex(index);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
