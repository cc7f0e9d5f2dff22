package com.sankuai.meituan.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sankuai.meituan.navigation.common.NavDestination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves between the pages of one graph inside a fragment container: each navigate shows the
 * destination's fragment in the container and puts it on the back stack; popping goes back to the
 * page before it, but never past the first page.
 */
public class NavController {

    /** Told after every change of the current page. */
    public interface OnNavigatedListener {
        void onNavigated(@NonNull NavController controller, @NonNull NavDestination destination);
    }

    private final FragmentActivity activity;
    private final int containerId;
    private final Map<Integer, NavDestination> graph = new HashMap<>();
    private final List<NavDestination> backStack = new ArrayList<>();
    private final List<OnNavigatedListener> listeners = new CopyOnWriteArrayList<>();

    public NavController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addDestination(NavDestination destination) {
        graph.put(destination.getId(), destination);
    }

    public NavDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public void addOnNavigatedListener(@NonNull OnNavigatedListener listener) {
        listeners.add(listener);
        NavDestination current = getCurrentDestination();
        if (current != null) {
            listener.onNavigated(this, current);
        }
    }

    public void navigate(int destinationId, Bundle args) {
        NavDestination destination = graph.get(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("navigation destination " + destinationId + " is unknown to this NavController");
        }
        Fragment fragment = Fragment.instantiate(activity, destination.getFragmentClassName(), args);
        FragmentManager manager = activity.getSupportFragmentManager();
        if (backStack.isEmpty()) {
            manager.beginTransaction().replace(containerId, fragment).commit();
        } else {
            manager.beginTransaction().replace(containerId, fragment).addToBackStack(String.valueOf(destinationId)).commit();
        }
        backStack.add(destination);
        dispatchNavigated(destination);
    }

    /** Goes back one page; false when the current page is the first one. */
    public boolean popBackStack() {
        if (backStack.size() <= 1) {
            return false;
        }
        activity.getSupportFragmentManager().popBackStack();
        backStack.remove(backStack.size() - 1);
        dispatchNavigated(getCurrentDestination());
        return true;
    }

    private void dispatchNavigated(NavDestination destination) {
        for (OnNavigatedListener listener : listeners) {
            listener.onNavigated(this, destination);
        }
    }
}
