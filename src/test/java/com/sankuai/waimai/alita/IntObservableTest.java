/*
 * Checks that an IntObservable tells a weak observer only of real value changes, once for each
 * change.
 */
package com.sankuai.waimai.alita;

import static org.junit.Assert.assertEquals;

import com.sankuai.waimai.alita.core.config.observabledata.IntObservable;
import com.sankuai.waimai.alita.core.config.observabledata.ObservableData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IntObservableTest {

    @Test
    public void weakObserverHearsOnlyRealChangesOfTheSwitch() {
        IntObservable observable = new IntObservable();
        final List<String> updates = new ArrayList<>();
        ObservableData.Observer<Integer> observer = new ObservableData.Observer<Integer>() {
            @Override
            public void update(Integer newValue, Integer oldValue) {
                updates.add(oldValue + "->" + newValue);
            }
        };
        observable.addWeakObserver(observer);
        // Adding the same observer twice must not double its updates.
        observable.addWeakObserver(observer);

        // Setting 0 brings no update, so 0 counts as the current value; of the two sets to 1, only
        // the first is reported.
        observable.setValue(0);
        observable.setValue(1);
        observable.setValue(1);

        assertEquals(1, updates.size());
        assertEquals("0->1", updates.get(0));
    }
}
